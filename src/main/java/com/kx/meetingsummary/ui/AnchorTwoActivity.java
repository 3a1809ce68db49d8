/*
 * Shows a fixed list of five IconType entries in a vertical RecyclerView. Tapping one returns that
 * entry to the caller as the "IconType" extra with RESULT_OK, then closes the screen. The list is
 * built once in initView, and initData and baseClick do nothing.
 */
package com.kx.meetingsummary.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.meetingsummary.R;
import com.kx.meetingsummary.adapter.AnchorAdapter;
import com.kx.meetingsummary.entity.IconType;
import com.yc.basis.base.BasisBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AnchorTwoActivity extends BasisBaseActivity {
    private RecyclerView rlv;
    private AnchorAdapter adapter;
    /**
     * Filled in initView before the adapter is created, so the adapter starts with all five
     * entries and the click handler looks up the tapped entry in this same list by position.
     */
    private List<IconType> mData = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_anchor2);
        rlv = findViewById(R.id.rlv_anchor);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        mData.add(new IconType("度丫丫", R.drawable.dyy, "4"));
        mData.add(new IconType("特别男声", R.drawable.tbns, "2"));
        mData.add(new IconType("度逍遥", R.drawable.dxy, "3"));
        mData.add(new IconType("普通女生", R.drawable.ptnvs, "0"));
        mData.add(new IconType("普通男声", R.drawable.ptns, "1"));
        adapter = new AnchorAdapter(this, mData);
        rlv.setAdapter(adapter);
        //定义点击事件
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("IconType", mData.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
    }


    @Override
    public void baseClick(View v) {

    }

    @Override
    protected void initData() {
    }
}
