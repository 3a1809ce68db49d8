/*
 * Shows the two card images received as the "zm" and "bm" extras inside one layout. The title
 * bar's right button renders that layout to a bitmap and saves it. Saving needs a login and VIP
 * status: without a login a LoginDialog opens, and without VIP a dialog offers the VIP screen. On
 * success it opens Share2Activity with the saved path, posts a CloseEvent that makes Card2Activity
 * finish, and then finishes itself.
 */
package com.kx.meetingsummary.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kx.meetingsummary.R;
import com.kx.meetingsummary.dialog.LoginDialog;
import com.kx.meetingsummary.event.CloseEvent;
import com.kx.meetingsummary.util.SaveUtils;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.BitmapUtils;
import com.yc.basis.utils.CenterCropRoundCornerTransform;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

public class CardSaveNewsActivity extends BasisBaseActivity {

    private ImageView back;
    private ImageView front;
    /**
     * The view captured by BitmapUtils.getViewBp, so the saved image is whatever this layout shows
     * at save time, with both photos included.
     */
    private View layout;
    private String frontPath;
    private String backPath;
    /**
     * Matched in onActivityResult to replace the front or back path and reload its image.
     */
    private final int frontCode = 2203;
    private final int backCode = 2204;
    private CommonDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_card_ok);
        // Built once here and reused by every save attempt that fails the VIP check; ok opens
        // VipActivity.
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
        frontPath = getIntent().getStringExtra("zm");
        backPath = getIntent().getStringExtra("bm");
        layout = findViewById(R.id.ll_card_ok);
        front = findViewById(R.id.iv_card_ok_front);
        back = findViewById(R.id.iv_card_ok_back);
        filletPhoto(frontPath, front, 5);//5dp圆角
        filletPhoto(backPath, back, 5);//5dp圆角
    }

    @Override
    protected void initData() {
        titleLayout.setRightTvClick(v -> {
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
            showLoadLayout();
            // Capture and save run on the calling thread between showLoadLayout and
            // removeLoadLayout. A path that DataUtils.isEmpty rejects counts as a failed save.
            String path = SaveUtils.saveBitmap(BitmapUtils.getViewBp(layout));
            if (!DataUtils.isEmpty(path)) {
                Toaster.toast("保存成功");
                removeLoadLayout();
                //跳转至分享界面
                Intent intent = new Intent(getApplicationContext(), Share2Activity.class);
                intent.putExtra("photo", path);
                startActivity(intent);
                //关闭上一个选中图片的页面
                EventBus.getDefault().post(new CloseEvent("关闭图片选择界面"));
                finish();
            } else {
                Toaster.toast("保存失败");
                removeLoadLayout();
            }
        });
    }

    /**
     * Loads url into i with r dp rounded corners, converted to pixels by DeviceUtils.dip2px. For
     * example, r = 5 gives the same 5dp corners that Card2Activity uses.
     */
    public void filletPhoto(Object url, ImageView i, int r) {
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(DeviceUtils.dip2px(r))).placeholder(R.drawable.zwt).error(R.drawable.error_img).dontAnimate();
        Glide.with(i.getContext()).load(url).thumbnail(0.5f).apply(options).into(i);
    }

    @Override
    public void baseClick(View v) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回相机选完的图片
        if (requestCode == frontCode && resultCode == RESULT_OK) {
            frontPath = data.getStringExtra("path");
            filletPhoto(frontPath, front, 5);//5dp圆角
        } else if (requestCode == backCode && resultCode == RESULT_OK) {
            backPath = data.getStringExtra("path");
            filletPhoto(backPath, back, 5);//5dp圆角
        }
    }
}
