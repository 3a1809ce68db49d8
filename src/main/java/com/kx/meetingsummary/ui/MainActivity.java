/*
 * Starts the app's screens from button taps. Creating a meeting trims the typed name and refuses
 * an empty one with a toast. Otherwise it stores the meeting through SpFile.add and opens
 * CreateNewsActivity with the new id as "pid" and the name as "name". Picture recognition and
 * photo translation both open CamerasActivity for a result. When that result is RESULT_OK,
 * onActivityResult forwards the picture's "path" to IdentifyNewsActivity with type 1 or 2,
 * depending on which request code came back. The other buttons open their screens directly and
 * expect no result.
 */
package com.kx.meetingsummary.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.kx.meetingsummary.R;
import com.kx.meetingsummary.entity.OneEntity;
import com.kx.meetingsummary.util.SpFile;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;

/**
 * Launcher: creates a meeting and opens each of the app's jobs.
 */
public class MainActivity extends BasisBaseActivity {
    /**
     * These request codes are the only thing that tells onActivityResult which camera flow
     * returned, so the two values must stay different.
     */
    private final int identifyCode = 1001;
    private final int translateCode = 1002;
    private EditText name;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        name = findViewById(R.id.et_main_name);
    }

    @Override
    protected void initData() {
        titleLayout.setTitleText(getString(R.string.app_name));
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main_create:
                String text = name.getText().toString().trim();
                if (DataUtils.isEmpty(text)) {
                    Toaster.toast("请输入会议名称");
                    return;
                }
                OneEntity entity = SpFile.add(text);
                Intent intent = new Intent(this, CreateNewsActivity.class);
                intent.putExtra("pid", entity.id);
                intent.putExtra("name", entity.name);
                startActivity(intent);
                break;
            case R.id.tv_main_files:
                startActivity(new Intent(this, FilesActivity.class));
                break;
            case R.id.tv_main_card:
                startActivity(new Intent(this, Card2Activity.class));
                break;
            case R.id.tv_main_identify:
                // Both camera requests send the same "type" extra to CamerasActivity, so only the
                // request code records which job the picture is for.
                startActivityForResult(new Intent(this, CamerasActivity.class).putExtra("type", 0), identifyCode);
                break;
            case R.id.tv_main_translate:
                startActivityForResult(new Intent(this, CamerasActivity.class).putExtra("type", 0), translateCode);
                break;
            case R.id.tv_main_speech:
                startActivity(new Intent(this, SpeechTextTwoActivity.class));
                break;
            case R.id.tv_main_vip:
                startActivity(new Intent(this, VipActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera screen, or a result for any other request, opens nothing.
        if (resultCode == RESULT_OK && (requestCode == identifyCode || requestCode == translateCode)) {
            Intent intent = new Intent(this, IdentifyNewsActivity.class);
            // For example, a result for request 1002 (translateCode) opens IdentifyNewsActivity
            // with type 2, and 1001 gives type 1.
            intent.putExtra("type", requestCode == identifyCode ? 1 : 2);
            intent.putExtra("path", data.getStringExtra("path"));
            startActivity(intent);
        }
    }
}
