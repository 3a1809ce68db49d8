/*
 * Shows the incoming "value" text in an editable field and reads it aloud with the parent
 * activity's synthesizer, using the voice in iconType and the rate from the seek bar. Choosing a
 * voice opens AnchorTwoActivity for a result, which replaces iconType and the voice label. Saving
 * needs a logged-in VIP user. It splits the text into sentences, points saveListener at a new PCM
 * file, resets number and count, and speaks each part. onSaveFinish then converts that PCM into a
 * WAV with the same base name and shares it.
 */
package com.kx.meetingsummary.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.tts.client.SpeechSynthesizer;
import com.kx.meetingsummary.R;
import com.kx.meetingsummary.dialog.LoginDialog;
import com.kx.meetingsummary.entity.IconType;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reads the "value" text aloud with the chosen voice and speed, and saves it as a WAV to share.
 */
public class ReadAloudTwoActivity extends TtsBasisActivity {
    private final int anchorCode = 1501;
    private EditText et;
    private TextView voice;
    private String pcmPath;
    private String wavPath;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_read_aloud);
        et = findViewById(R.id.et_read_aloud);
        et.setText(getIntent().getStringExtra("value"));
        voice = findViewById(R.id.tv_read_aloud_voice);
        voice.setText(iconType.name);
        SeekBar speed = findViewById(R.id.sb_read_aloud_speed);
        // The bar starts at the current speakingRate and writes every change back to that field,
        // whether the change comes from the user or from code.
        speed.setProgress(speakingRate);
        speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speakingRate = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void initData() {
        titleLayout.setTitleText("朗读");
    }

    @Override
    public void baseClick(View v) {
        // The field is read once per click, so play and save use whatever text it holds at that
        // moment.
        String text = et.getText().toString();
        switch (v.getId()) {
            case R.id.tv_read_aloud_voice:
                startActivityForResult(new Intent(this, AnchorTwoActivity.class), anchorCode);
                break;
            case R.id.tv_read_aloud_play:
                // If the synthesizer was never created, play does nothing and shows no message.
                if (synthesizer == null) break;
                Map<String, String> params = getParams2();
                // The chosen voice's id overrides the speaker entry in the parameters for this
                // utterance.
                params.put(SpeechSynthesizer.PARAM_SPEAKER, iconType.id);
                synthesizer.setParams(params);
                synthesizer.speak(text);
                break;
            case R.id.tv_read_aloud_pause:
                pause();
                break;
            case R.id.tv_read_aloud_resume:
                resume();
                break;
            case R.id.tv_read_aloud_stop:
                stop();
                break;
            case R.id.tv_read_aloud_save:
                save(text);
                break;
        }
    }

    /** Synthesizes text part by part into one PCM file; onSaveFinish runs after the last part. */
    private void save(String text) {
        // Login is checked before VIP, so a logged-out user sees only the login dialog and never
        // the VIP prompt.
        if (!SPUtils.isLogin()) {
            LoginDialog.login(this);
            return;
        }
        if (!SPUtils.isVip()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setDesc("开通VIP解锁所有功能，快去开通会员获取更多权限吧!");
            dialog.setOk("立即开通");
            dialog.setBaseDialogListener(new BaseDialogListener() {
                @Override
                public void ok(Object o) {
                    startActivity(new Intent(getApplicationContext(), VipActivity.class));
                }
            });
            dialog.myShow();
            return;
        }
        ArrayList<String> parts = new ArrayList<>();
        // Splits on line breaks and on Chinese or ASCII sentence ends, and the separators are
        // dropped. For example, "Hi. Bye!" splits into "Hi" and " Bye", which is trimmed to "Bye".
        for (String part : text.split("[\\n。！？.!?]")) {
            if (!DataUtils.isEmpty(part)) parts.add(part.trim());
        }
        if (parts.isEmpty()) {
            Toaster.toast("没有可朗读的文字");
            return;
        }
        // This check comes after the login, VIP and empty-text gates, so those prompts still
        // appear when no synthesizer exists.
        if (synthesizer == null) return;
        // One timestamp names both files, so the PCM file and its WAV share a base name in the
        // "tts" folder.
        String name = String.valueOf(System.currentTimeMillis());
        pcmPath = File10Util.getFilePath("tts", name + ".pcm");
        wavPath = File10Util.getFilePath("tts", name + ".wav");
        saveListener.setFile(pcmPath);
        // Both counters are reset before the first speak call, and count is set to the number of
        // parts about to be synthesized.
        number = 0;
        count = parts.size();
        showLoadLayout();
        for (String part : parts) speak(part);
    }

    @Override
    protected void onSaveFinish() {
        // Runs on the UI thread because it removes the loading layout and shows toasts.
        runOnUiThread(() -> {
            removeLoadLayout();
            try {
                // If conversion throws, the user gets a failure toast and the method returns
                // before sharing.
                pcmToWavUtil.pcmToWav(pcmPath, wavPath);
            } catch (Exception e) {
                Toaster.toast("保存失败");
                return;
            }
            Toaster.toast("保存成功");
            SystemShareUtils.shareFile(wavPath);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == anchorCode && resultCode == RESULT_OK) {
            // Only a RESULT_OK from the voice picker replaces the voice, so backing out keeps the
            // current one.
            iconType = (IconType) data.getSerializableExtra("IconType");
            voice.setText(iconType.name);
        }
    }
}
