/*
 * Shows the text from the "value" extra in a read-only EditText, under the title from the "title"
 * extra. The title bar's right button passes the current text to ReadAloudTwoActivity and
 * finishes. baseClick copies the text only for a logged-in VIP user; otherwise a login dialog or a
 * VIP dialog appears.
 */
package com.kx.meetingsummary.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.kx.meetingsummary.R;
import com.kx.meetingsummary.dialog.LoginDialog;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

public class IdentifyOkNewsActivity extends BasisBaseActivity {
    private EditText tv;
    private CommonDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_identify_ok);
        tv = findViewById(R.id.et_identify_ok_value);
        tv.setText(getIntent().getStringExtra("value"));
        //不可编辑
        tv.setKeyListener(null);
    }

    @Override
    protected void initData() {
        // Built once and shown by each copy attempt from a non-VIP user; ok opens VipActivity.
        dialog = new CommonDialog(this);
        dialog.setOk("立即开通");
        dialog.setcancel("残忍拒绝");
        dialog.setDesc("开通VIP解锁所有功能，快去开通会员获取更多权限吧!");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                //对话框的点击后操作 重写
                startActivity(new Intent(getApplicationContext(), VipActivity.class));
            }
        });
        titleLayout.setTitleText(getIntent().getStringExtra("title"));
        titleLayout.setRightTvClick(view -> {
            Intent intent = new Intent(getApplicationContext(), ReadAloudTwoActivity.class);
            intent.putExtra("value", tv.getText().toString());
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void baseClick(View v) {
        //登陆限制
        if (!SPUtils.isLogin()) {
            LoginDialog.login(this);
            return;
        }
        //会员限制
        if (!SPUtils.isVip()) {
            dialog.myShow();
            return;
        }
        DataUtils.copy(tv.getText().toString());
        Toaster.toast("复制成功");
    }
}
