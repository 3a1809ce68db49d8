// Stand-in for com.yc.basis.
package com.yc.basis.ui;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yc.basis.R;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.FileEntity;
import com.yc.basis.utils.SystemFindFile;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

/** Picks between "min" and "max" of the device's pictures; returns their paths as "data". */
public class SelectPhotoActivity extends BasisBaseActivity {
    private final List<FileEntity> mData = new ArrayList<>();
    private final ArrayList<String> select = new ArrayList<>();
    private int max;
    private int min;

    @Override
    protected void initView() {
        setContentView(R.layout.basis_select_photo);
        max = getIntent().getIntExtra("max", 9);
        min = getIntent().getIntExtra("min", 1);
        mData.addAll(SystemFindFile.getAllImage());
        GridView grid = findViewById(R.id.gv_basis_photo);
        CommonAdapter<FileEntity> adapter = new CommonAdapter<FileEntity>(this, mData, R.layout.basis_select_photo_item) {
            @Override
            public void convert(ViewHolder holder, FileEntity entity, int position) {
                ImageView iv = (ImageView) holder.getView(R.id.iv_basis_photo);
                Glide.with(iv.getContext()).load(entity.url).into(iv);
                holder.getView(R.id.tv_basis_photo_check).setVisibility(select.contains(entity.url) ? View.VISIBLE : View.GONE);
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String url = mData.get(position).url;
            if (select.contains(url)) {
                select.remove(url);
            } else if (select.size() >= max) {
                Toaster.toast("最多选择" + max + "张图片");
                return;
            } else {
                select.add(url);
            }
            if (max == 1) {
                done();
                return;
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        titleLayout.setTitleText("选择图片");
        titleLayout.setRightTvClick(v -> {
            if (select.size() < min || select.isEmpty()) {
                Toaster.toast("请选择最少" + Math.max(min, 1) + "张图片");
                return;
            }
            done();
        });
    }

    private void done() {
        setResult(RESULT_OK, new Intent().putExtra("data", select));
        finish();
    }

    @Override
    public void baseClick(View v) {
    }
}
