// Stand-in for com.yc.basis.
package com.yc.basis.ui;

import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Membership screen: the plans (mData), the chosen one (index) and the two payment buttons, which
 * ask the billing server for an order and hand it to typeListener.
 */
public abstract class BasisVipActivity extends BasisBaseActivity {
    protected HttpVip.PayTypeListener typeListener;
    protected TextView zfbZf;
    protected TextView wxZf;
    protected View wxZfLayout;
    protected View zfbZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    protected HttpVip.PayType payType = new HttpVip.PayType();
    protected int index = 0;

    protected abstract void login();

    @Override
    protected void initData() {
        mData.clear();
        mData.addAll(HttpVip.getVipList());
        adapter.notifyDataSetChanged();
        wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
        zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
        wxZfLayout.setOnClickListener(v -> pay("wx"));
        zfbZfLayout.setOnClickListener(v -> pay("zfb"));
    }

    private void pay(String type) {
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        showLoadLayout();
        HttpVip.pay(mData.get(index), type, typeListener);
    }

    protected void setIndex(int index) {
        this.index = index;
        adapter.notifyDataSetChanged();
    }

    protected void setTimeText(User user, TextView tv) {
        if (user == null) {
            tv.setText("未登录");
        } else if (user.vipTime > System.currentTimeMillis()) {
            tv.setText("会员到期：" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(user.vipTime)));
        } else {
            tv.setText(user.name + "：未开通会员");
        }
    }
}
