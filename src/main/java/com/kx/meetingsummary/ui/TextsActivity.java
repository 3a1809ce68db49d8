/*
 * Keeps one DBHelper open for the screen's life and closes it in onDestroy. The title's right
 * button saves the text, but an empty field only shows a toast. When the incoming "value" is
 * empty, a new type 1 item stamped by initTime is saved under meeting pid. Otherwise the text of
 * the item whose id is pid is updated. The screen finishes after either save.
 */
package com.kx.meetingsummary.ui;

import android.view.View;
import android.widget.EditText;

import com.kx.meetingsummary.R;
import com.kx.meetingsummary.db.DBHelper;
import com.kx.meetingsummary.entity.DataEntity;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;

/**
 * Edits a text. With an empty "value" it saves a new text item under meeting "pid"; otherwise it
 * updates the text of the item whose id is "pid".
 */
public class TextsActivity extends BasisBaseActivity {
    private EditText et;
    private DBHelper helper;
    private int pid;
    private String value;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_texts);
        et = findViewById(R.id.et_texts);
        // Falls back to -1 when no pid was passed, and that value is handed to the database
        // unchanged.
        pid = getIntent().getIntExtra("pid", -1);
        value = getIntent().getStringExtra("value");
        et.setText(value);
        helper = new DBHelper(this);
    }

    @Override
    protected void initData() {
        titleLayout.setTitleText("文字");
        titleLayout.setRightTvClick(v -> {
            String text = et.getText().toString();
            if (DataUtils.isEmpty(text)) {
                Toaster.toast("请输入内容");
                return;
            }
            if (DataUtils.isEmpty(value)) {
                DataEntity entity = new DataEntity();
                entity.setType(1);
                entity.initTime();
                entity.setText(text);
                helper.saveHistory(entity, pid);
            } else {
                helper.updateText(pid, text);
            }
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        helper.close();
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {
    }
}
