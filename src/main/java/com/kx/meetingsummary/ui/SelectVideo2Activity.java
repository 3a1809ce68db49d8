/*
 * Lets the user pick videos from the device in a four-column grid and returns the picked urls to
 * the caller as the "data" extra with RESULT_OK. The caller's "min" and "max" extras (defaults 2
 * and 100) bound the pick. Each tap adds a video's url to the adapter's selectPhoto, and both taps
 * and the adapter's own listener refresh the coloured count line. The grid is filled from a
 * background scan after the screen is built.
 */
package com.kx.meetingsummary.ui;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.meetingsummary.R;
import com.kx.meetingsummary.adapter.SelectVideoAdapter;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.entity.FileEntity;
import com.yc.basis.utils.SystemFindFile;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

public class SelectVideo2Activity extends BasisBaseActivity {

    private RecyclerView rlv;
    private TextView desc;
    private SelectVideoAdapter adapter;
    private List<FileEntity> mData;
    /**
     * Lower bound checked by the confirm button; it is overwritten from the "min" extra in
     * initView and also shown in the count line.
     */
    private int min=2;


    public SelectVideo2Activity(){
        mData = new ArrayList<>();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_photo);
        min=getIntent().getIntExtra("min",2);
        desc = findViewById(R.id.tv_select_photo_desc);

        rlv = findViewById(R.id.rlv_select_photo);
        rlv.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new SelectVideoAdapter(this, mData,R.layout.activity_select_photo_item2);
        // max is kept on the adapter so the tap handler reads one shared limit; with the default
        // of 100, the 101st tap only shows a toast.
        adapter.max = getIntent().getIntExtra("max", 100);
        rlv.setAdapter(adapter);
        setDesc();
        // The adapter calls back into setDesc, so the count line follows selection changes made
        // inside the adapter.
        adapter.setListener(this::setDesc);
        adapter.setRecyclerOnIntemClickListener((itemView, p) -> {
            if(adapter.selectPhoto.size()>=adapter.max){
                Toaster.toast("最多选择"+adapter.max+"个视频");
                return;
            }


            adapter.selectPhoto.add(mData.get(p).url);

            // Single-pick mode: when max is 1, the first tap returns that one video at once and
            // the confirm button is never needed.
            if(adapter.max==1&&adapter.selectPhoto.size()==1){
                Intent data = new Intent();
                data.putExtra("data", adapter.selectPhoto);
                setResult(RESULT_OK, data);
                finish();
                return;
            }
            adapter.notifyDataSetChanged();
            setDesc();

        });

        showLoadLayout();
        // The device scan runs off the main thread. The list is filled and the adapter told on the
        // UI thread.
        new Thread(){
            @Override
            public void run() {
                List<FileEntity> videos = SystemFindFile.getAllVideo();
                runOnUiThread(() -> {
                    mData.clear();
                    mData.addAll(videos);
                    adapter.notifyDataSetChanged();
                    removeLoadLayout();
                });
            }
        }.start();
    }

    @Override
    protected void initData() {
        titleLayout.setRightTvClick(v -> {
            if(adapter.selectPhoto.size()<min){
                Toaster.toast("请选择最少"+min+"个的视频");
                return;
            }
            if(adapter.selectPhoto.size()==0){
                Toaster.toast("请选择视频");
                return;
            }
            Intent data = new Intent();
            data.putExtra("data", adapter.selectPhoto);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /**
     * Fills the select_video string with the selected count and min, then colours the first place
     * where the count's digits appear; with 3 selected, the first "3" in the text is coloured, and
     * if indexOf finds nothing the text is shown plain.
     */
    private void setDesc() {
        String s = getString(R.string.select_video, adapter.selectPhoto.size() + "", min + "");
        int mainColor = getResources().getColor(R.color.main_color);
        SpannableString sp = new SpannableString(s);
        ForegroundColorSpan span = new ForegroundColorSpan(mainColor);
        int i = s.indexOf(adapter.selectPhoto.size() + "");
        if (i != -1) {
            sp.setSpan(span, i, (i + (adapter.selectPhoto.size() + "").length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        desc.setText(sp);
    }


    @Override
    public void baseClick(View view) {

    }

}
