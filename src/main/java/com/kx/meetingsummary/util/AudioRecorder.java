/*
 * Wraps one AudioRecorder2 behind a lazily created, synchronized singleton. stopRecord stops
 * capture and builds a WAV file in memory order: a 44-byte header sized from the captured PCM,
 * then the PCM itself. The file gets a timestamp name, and the method reports its path through
 * success or a message through error.
 */
package com.kx.meetingsummary.util;

import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.File10Util;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/** Records a meeting's audio to a WAV file under "audio". */
public class AudioRecorder {
    private static AudioRecorder instance;
    private final AudioRecorder2 recorder = new AudioRecorder2();

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) instance = new AudioRecorder();
        return instance;
    }

    public void startRecord() {
        recorder.startRecord();
    }

    /** Stops and gives the saved file's path to success. */
    public void stopRecord(BaseHttpListener listener) {
        recorder.stopRecord();
        ByteArrayOutputStream pcm = recorder.getStream();
        // An empty or never-started recording reports an error and writes no file.
        if (pcm == null) {
            listener.error("没有录到声音");
            return;
        }
        String path = File10Util.getFilePath("audio", System.currentTimeMillis() + ".wav");
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new PcmToWavUtil().header(pcm.size()));
            pcm.writeTo(out);
        } catch (Exception e) {
            listener.error(e.getMessage());
            return;
        }
        listener.success(path);
    }

    public void release() {
        recorder.release();
    }
}
