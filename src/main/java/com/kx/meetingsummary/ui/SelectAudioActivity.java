/*
 * Loads every audio file found by SystemFindFile once and lists each file's name and url. Tapping
 * an entry returns that entry's url as "audioPath" with RESULT_OK and closes the screen. Backing
 * out sets no result.
 */
package com.kx.meetingsummary.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kx.meetingsummary.R;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.FileEntity;
import com.yc.basis.utils.SystemFindFile;

import java.util.List;

/** Lists the device's audio files and returns the tapped one as "audioPath". */
public class SelectAudioActivity extends BasisBaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_audio);
    }

    @Override
    protected void initData() {
        titleLayout.setTitleText("选择音频");
        List<FileEntity> mData = SystemFindFile.getAllAudio();
        ListView lv = findViewById(R.id.lv_select_audio);
        lv.setAdapter(new CommonAdapter<FileEntity>(this, mData, R.layout.activity_file_item) {
            @Override
            public void convert(ViewHolder holder, FileEntity entity, int position) {
                ((TextView) holder.getView(R.id.tv_file_item_name)).setText(entity.name);
                ((TextView) holder.getView(R.id.tv_file_item_time)).setText(entity.url);
            }
        });
        lv.setOnItemClickListener((p, v, i, l) -> {
            // The tapped index can be used directly on mData because the adapter shows that same
            // list in the same order.
            setResult(RESULT_OK, new Intent().putExtra("audioPath", mData.get(i).url));
            finish();
        });
    }

    @Override
    public void baseClick(View v) {
    }
}
