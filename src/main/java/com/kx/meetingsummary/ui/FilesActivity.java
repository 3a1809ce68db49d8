/*
 * Lists the OneEntity records returned by SpFile.get in a vertical RecyclerView and shows the
 * empty-state view when there are none.
 */
package com.kx.meetingsummary.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.meetingsummary.R;
import com.kx.meetingsummary.adapter.FileAdapter;
import com.kx.meetingsummary.entity.OneEntity;
import com.kx.meetingsummary.util.SpFile;
import com.yc.basis.base.BasisBaseActivity;

import java.util.ArrayList;

public class FilesActivity extends BasisBaseActivity {
    private RecyclerView rlv;
    private FileAdapter adapter;
    private ArrayList<OneEntity> mData = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_file);

    }

    @Override
    protected void initData() {
        rlv = findViewById(R.id.rlv_file);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileAdapter(this, mData);
        rlv.setAdapter(adapter);
        // mData is cleared and refilled after the adapter is attached, then notifyDataSetChanged
        // redraws, so a second call would replace the entries rather than append to them.
        mData.clear();
        mData.addAll(SpFile.get());
        adapter.notifyDataSetChanged();
        if (mData.size() == 0) {
            showNoMessage();
        } else {
            removeNoMessage();
        }
    }

    @Override
    public void baseClick(View v) {

    }
}
