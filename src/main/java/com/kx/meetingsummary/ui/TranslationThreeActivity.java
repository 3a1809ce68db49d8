/*
 * Shows an original text and its translation, both passed in as extras, in two read-only boxes
 * with copy buttons and a title button that reads the original aloud. Copying is gated: a user who
 * is not logged in gets the login dialog, and a logged-in non-VIP user gets the VIP offer.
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

public class TranslationThreeActivity extends BasisBaseActivity {

    private EditText yw;
    private EditText fy;
    private CommonDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_translation);
        yw = findViewById(R.id.et_translation_yw);
        fy = findViewById(R.id.et_translation_fy);
        yw.setText(getIntent().getStringExtra("yw"));
        fy.setText(getIntent().getStringExtra("fy"));
        // A null key listener stops keyboard editing while keeping the text visible.
        yw.setKeyListener(null);
        fy.setKeyListener(null);
    }

    @Override
    protected void initData() {
        dialog=new CommonDialog(this);
        dialog.setOk("立即开通");
        dialog.setcancel("残忍拒绝");
        dialog.setDesc("开通VIP解锁所有功能，快去开通会员获取更多权限吧!");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object object) {
                startActivity(new Intent(getApplicationContext(),VipActivity.class));
            }
        });

        // The read-aloud button is not behind the login or VIP check; it passes the original text
        // as "value".
        titleLayout.setRightTvClick(v->{
            Intent intent = new Intent(getApplicationContext(), ReadAloudTwoActivity.class);
            intent.putExtra("value",yw.getText().toString());
            startActivity(intent);
        });
    }

    @Override
    public void baseClick(View v) {
        // These checks run before the view id is read, so every click routed to baseClick is
        // gated, not only the two copy buttons.
        if(!SPUtils.isLogin()){
            LoginDialog.login(this);
            return;
        }

        if(!SPUtils.isVip()){
            dialog.myShow();
            return;
        }
        switch (v.getId()){
            case R.id.iv_translation_fy_fz:
                DataUtils.copy(fy.getText().toString());
                Toaster.toast("复制成功");
                break;
            case R.id.iv_translation_yw_fz:
                DataUtils.copy(yw.getText().toString());
                Toaster.toast("复制成功");
                break;


        }
    }
}
