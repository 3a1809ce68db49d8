/*
 * Collects synthesized audio bytes into a file chosen through setFile, appending each chunk in the
 * order the engine delivers it.
 */
package com.kx.meetingsummary.baidu.listener;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.yc.basis.utils.MyLog;

import java.io.FileOutputStream;

/** Appends the synthesized PCM to file. */
public class SaveFileListener implements SpeechSynthesizerListener {
    /**
     * Null until setFile is called, and data that arrives before then is dropped.
     */
    private String file;

    /** Where the next pieces go; the file is emptied. */
    public void setFile(String file) {
        this.file = file;
        try {
            // Opening without append truncates the file to zero length, so each new target starts
            // empty.
            new FileOutputStream(file).close();
        } catch (Exception e) {
            MyLog.e("无法写入 " + file);
        }
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
        if (file == null) return;
        // Each chunk is opened in append mode and closed at once, so a failed write loses only
        // that chunk.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data);
        } catch (Exception e) {
            MyLog.e("写入失败 " + e.getMessage());
        }
    }

    /**
     * Nothing needs flushing, because each chunk's stream is already closed.
     */
    @Override
    public void onSynthesizeFinish(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        MyLog.e("合成错误 " + utteranceId + " " + speechError.code + " " + speechError.description);
    }
}
