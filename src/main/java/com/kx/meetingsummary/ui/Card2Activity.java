/*
 * Collects two images, one for each side of an ID card, by launching CamerasActivity with "type" 1
 * or 2 under separate request codes. Each returned path is shown as a rounded thumbnail. The title
 * bar's right button opens CardSaveNewsActivity with both paths once both are set, and otherwise
 * shows a toast. Opening the camera and moving to the next step are each gated by a permission
 * check. The screen finishes when a CloseEvent with the matching flag is delivered on the main
 * thread.
 */
package com.kx.meetingsummary.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kx.meetingsummary.R;
import com.kx.meetingsummary.event.CloseEvent;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.utils.CenterCropRoundCornerTransform;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 证件正反面选择界面
 */
public class Card2Activity extends BasisBaseActivity {

    private ImageView back;
    private ImageView front;

    /**
     * Both stay null until the matching camera result arrives; both must be non-empty before the
     * next step opens.
     */
    private String frontPath;
    private String backPath;
    /**
     * These request codes tell front from back in onActivityResult, which decides the path field
     * and ImageView to update.
     */
    private final int frontCode = 2201;
    private final int backCode = 2202;

    /**
     * Shared Glide options: center crop with 5dp rounded corners, a placeholder while loading, an
     * error image on failure, and no animation.
     */
    RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(DeviceUtils.dip2px(5))).error(R.drawable.error_img).placeholder(R.drawable.zwt).dontAnimate();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_card);
    }

    @Override
    protected void initData() {
        back = findViewById(R.id.iv_card_back);
        front = findViewById(R.id.iv_card_front);
        titleLayout.setRightTvClick(this);
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_card_front://正面
                // The camera screen opens only when isPermission returns true; both sides share
                // request code 3301.
                if (PermissionUtils.isPermission(this, "该操作需要相机权限，用于拍照并获取图片", new String[]{Manifest.permission.CAMERA}, 3301)) {
                    Intent intent = new Intent(getApplicationContext(), CamerasActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, frontCode);
                }
                break;
            case R.id.tv_card_back://反面
                if (PermissionUtils.isPermission(this, "该操作需要相机权限，用于拍照并获取图片", new String[]{Manifest.permission.CAMERA}, 3301)) {
                    Intent intent = new Intent(getApplicationContext(), CamerasActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, backCode);
                }
                break;
            case R.id.tv_title_right:
                //读取存储卡权限
                if (PermissionUtils.isPermission(this, "该操作需要存储权限，用于获取本地图片", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3302)) {
                    if (!DataUtils.isEmpty(frontPath) && !DataUtils.isEmpty(backPath)) {
                        //可以下一步
                        Intent intent = new Intent(getApplicationContext(), CardSaveNewsActivity.class);
                        intent.putExtra("zm", frontPath);
                        intent.putExtra("bm", backPath);
                        startActivity(intent);
                    } else {
                        Toaster.toast("请先选择图片");
                    }
                }
                break;
        }
    }

    /**
     * Finishes on the "关闭图片选择界面" flag, which CardSaveNewsActivity posts after a successful save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        if ("关闭图片选择界面".equals(event.flag)) {
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回相机选完的图片
        if (requestCode == backCode && resultCode == RESULT_OK) {
            backPath = data.getStringExtra("path");
            Glide.with(back.getContext()).load(backPath).thumbnail(0.5f).apply(options).into(back);
        }
        if (requestCode == frontCode && resultCode == RESULT_OK) {
            frontPath = data.getStringExtra("path");
            Glide.with(front.getContext()).load(frontPath).thumbnail(0.5f).apply(options).into(front);
        }

    }
}
