/*
 * Shows a picture whose path comes in the "photo" extra, and shares that same path through the
 * system share sheet when the share button is tapped.
 */
package com.kx.meetingsummary.ui;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kx.meetingsummary.R;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.DataUtils;

public class Share2Activity extends BasisBaseActivity {
    private ImageView photo;
    private String path;
    /**
     * Glide shows the zwt drawable while loading and error_img on failure, with no animation,
     * fitted inside the view.
     */
    RequestOptions options = RequestOptions.errorOf(R.drawable.error_img)
            .placeholder(R.drawable.zwt)
            .dontAnimate()
            .centerInside();
    @Override
    protected void initView() {
        setContentView(R.layout.activity_share);
        photo = findViewById(R.id.iv_share_photo);
        path = getIntent().getStringExtra("photo");
    }

    @Override
    protected void initData() {
        if(!DataUtils.isEmpty(path)){
            // thumbnail(0.5f) draws a half-size version first while the full image loads.
            Glide.with(photo.getContext()).load(path).thumbnail(0.5f).apply(options).into(photo);
        }
    }

    @Override
    public void baseClick(View v) {
        if(v.getId()== R.id.tv_share){
            SystemShareUtils.shareFile(path);
        }
    }
}
