/*
 * Shows the image from the "path" extra under a scan line that moves down the screen over and
 * over, while the image is sent to BaiDuUtils.ImageToTxt. With "type" 1 the recognized text goes
 * to IdentifyOkNewsActivity under the title "文字识别". With "type" 2 the text is first translated
 * with target "en", and both the original and the translation go to TranslationThreeActivity. On
 * success the screen finishes; on an error it shows a toast, stops the animation and stays open.
 */
package com.kx.meetingsummary.ui;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kx.meetingsummary.HttpBaiDu.BaiDuUtils;
import com.kx.meetingsummary.R;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.Toaster;

public class IdentifyNewsActivity extends BasisBaseActivity {


    private ImageView icon;
    private ImageView dh;
    /**
     * Defaults to 1 when the extra is absent; a value other than 1 or 2 keeps the default title
     * and starts no request.
     */
    private int type;
    private String path;
    private RequestOptions options = RequestOptions.errorOf(R.drawable.error_img).placeholder(R.drawable.zwt).dontAnimate();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_identify);
        icon = findViewById(R.id.iv_identify_icon);
        dh = findViewById(R.id.iv_identify_dh);
        type = getIntent().getIntExtra("type", 1);
        path = getIntent().getStringExtra("path");
        Glide.with(icon.getContext()).load(path).thumbnail(0.5f).apply(options).into(icon);
    }


    @Override
    protected void initData() {
        // Moves dh vertically from 160dp above the top, shifted down by the status bar height, to
        // 40dp above the screen bottom over 3000 ms, repeating without end.
        Animation a = new TranslateAnimation(0, 0, -DeviceUtils.dip2px(160) + StatusBarUtil.getStatusBarHeight(this), DeviceUtils.getScreenHeight() - DeviceUtils.dip2px(40));
        a.setDuration(3000);//设置动画持续时间
        a.setRepeatCount(Animation.INFINITE);
        dh.setAnimation(a);
        //开始 动画
        a.startNow();
        if (type == 1) {
            titleLayout.setTitleText("文字识别");
        } else if (type == 2) {
            titleLayout.setTitleText("拍照翻译");
        }


        //文字识别
        if (type == 1 || type == 2) {
            BaiDuUtils.ImageToTxt(path, new BaseHttpListener() {
                @Override
                public void success(Object o) {
                    if (type == 1) {
                        cancel();
                        startIdentifyOkActivity((String) o, "文字识别");
                    } else if (type == 2) {
                        // The translation starts only after recognition succeeds. The outer o, the
                        // recognized text, is kept for the "yw" extra next to o1 as "fy".
                        BaiDuUtils.translation((String) o, "en", new BaseHttpListener() {
                            @Override
                            public void success(Object o1) {
                                cancel();
                                Intent intent = new Intent(getApplicationContext(), TranslationThreeActivity.class);
                                intent.putExtra("yw", (String) o);
                                intent.putExtra("fy", (String) o1);
                                startActivity(intent);
                                IdentifyNewsActivity.this.finish();
                            }

                            @Override
                            public void error(String s) {
                                Toaster.toast(s);
                                cancel();
                            }
                        });

                    }
                }

                @Override
                public void error(String s) {
                    Toaster.toast(s);
                    cancel();
                }
            });
        }

    }


    /**
     * Stops the scan animation and swallows any exception, for example when dh has no animation,
     * so success, error and onDestroy can all call it.
     */
    private void cancel() {
        try {
            dh.getAnimation().cancel();
        } catch (Exception e) {

        }
    }

    /**
     * Finishes after starting the result screen, so going back skips this scanning screen.
     */
    private void startIdentifyOkActivity(String s, String title) {
        Intent intent = new Intent(getApplicationContext(), IdentifyOkNewsActivity.class);
        intent.putExtra("value", s);
        intent.putExtra("title", title);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        cancel();
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {

    }
}
