/*
 * Membership purchase screen on top of BasisVipActivity. It shows the plans from the inherited
 * mData in a grid, marks the selected plan and the user's current one, and shows the member's
 * remaining time. typeListener hands a WeChat order or an Alipay url to the matching payment
 * helper. Login state comes from SPUtils at start or from a LoginEventEntity event, and both paths
 * redraw the time text.
 */
package com.kx.meetingsummary.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.meetingsummary.R;
import com.kx.meetingsummary.dialog.LoginDialog;
import com.kx.meetingsummary.pay.WeChatPay;
import com.kx.meetingsummary.pay.ZFBPay;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {
    private GridView gv;
    private TextView time;
    /**
     * Cached user from SPUtils; it stays null until login, and the adapter uses it to name the
     * current plan.
     */
    private User user;
    private TextView vipName;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        // All three callbacks hide the loading view, so it does not stay up whichever way the
        // order goes.
        typeListener=new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity data) {
                WeChatPay.pay(VipActivity.this,data);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String url) {
                ZFBPay.startAlipay(VipActivity.this,url);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };

        vipName=findViewById(R.id.tv_vip_name);
        time=findViewById(R.id.tv_vip_time);
        zfbZf=findViewById(R.id.tv_vip_zfb);
        wxZf=findViewById(R.id.tv_vip_wx);
        wxZfLayout=findViewById(R.id.fl_vip_wx);
        zfbZfLayout=findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);
       adapter=new CommonAdapter<VipEntity>(this,mData,R.layout.activity_vip_item) {
           @Override
           public void convert(ViewHolder holder, VipEntity vipEntity, int position) {
               View ll_vip_item = holder.getView(R.id.ll_vip_item);
               TextView vipItemName = (TextView) holder.getView(R.id.tv_vip_item_name);
               TextView vipItemZfb = (TextView) holder.getView(R.id.tv_vip_item_zfb);
               TextView vipItemWx = (TextView) holder.getView(R.id.tv_vip_item_wx);
               ImageView tj = (ImageView) holder.getView(R.id.iv_vip_tj);
               // The cell at the inherited index is drawn selected; the grid click passes the
               // tapped position to setIndex.
               ll_vip_item.setSelected(position==index);
               vipItemName.setText(vipEntity.name);
               vipItemZfb.setText(DataUtils.getYuan()+vipEntity.zfbMoney);
               vipItemWx.setText(DataUtils.getYuan()+vipEntity.wxMoney);
               // Each price line is shown only when payType allows that payment method.
               vipItemWx.setVisibility(payType.isWxPay?View.VISIBLE:View.GONE);
               vipItemZfb.setVisibility(payType.isZfbPay?View.VISIBLE:View.GONE);
               // 显示当前用户已开通的会员名称
               if(user!=null && !DataUtils.isEmpty(user.vipId) && user.vipId.equals(vipEntity.id)){
                   vipName.setText(vipEntity.name);
               }
               tj.setVisibility(View.GONE);
           }
       };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((p,v,i,l)->{
            setIndex(i);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if(!SPUtils.isLogin()){
            LoginDialog.login(this);
        }else{
           // Shows the cached user's time at once, then fetches fresh user info and redraws the
           // time on success; on error the cached text stays.
           setTimeText(user=SPUtils.getUser(),time);
           HttpCommon.getUserInfo(new BaseHttpListener() {
               @Override
               public void success(Object o) {
                   user=SPUtils.getUser();
                   setTimeText(user,time);
               }

               @Override
               public void error(String error) {

               }
           });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity data) {
        // Flag "1" means success and reloads the user; on failure the previous user, possibly
        // null, is kept and its time is still redrawn.
        if("1".equals(data.flag)){
            Toaster.toast("登录成功");
            user=SPUtils.getUser();
        }else{
            Toaster.toast("登录失败");
        }
        setTimeText(user,time);
    }

    @Override
    protected void login() {
        LoginDialog.login(this);
    }

    @Override
    public void baseClick(View v) {

    }

}
