/*
 * startRecord opens the microphone and starts a thread that copies each read into a fresh byte
 * stream while the volatile recording flag is set. stopRecord clears the flag, waits for that
 * thread, then stops and releases the AudioRecord. The stream is kept after stopping, so getStream
 * can read it afterwards, and release discards it.
 */
package com.kx.meetingsummary.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;

/** Records the microphone as 16 kHz mono 16-bit PCM into a stream. */
public class AudioRecorder2 {
    private static AudioRecorder2 instance;
    private AudioRecord record;
    private ByteArrayOutputStream stream;
    private Thread thread;
    private volatile boolean recording;

    public static synchronized AudioRecorder2 getInstance() {
        if (instance == null) instance = new AudioRecorder2();
        return instance;
    }

    public void startRecord() {
        // The buffer is at least 3200 bytes, which is 100 ms of 16 kHz 16-bit mono audio (16000 ×
        // 2 × 0.1).
        int size = Math.max(AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        stream = out;
        recording = true;
        record.startRecording();
        // The thread works on local copies of the recorder and stream, so a later startRecord that
        // replaces the fields does not redirect it.
        AudioRecord r = record;
        thread = new Thread(() -> {
            byte[] buf = new byte[size];
            while (recording) {
                int n = r.read(buf, 0, buf.length);
                if (n > 0) out.write(buf, 0, n);
            }
        });
        thread.start();
    }

    public void stopRecord() {
        // This makes a second stop, or a stop without a start, do nothing.
        if (record == null) return;
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
        record.stop();
        record.release();
        record = null;
    }

    /** What the last recording captured, or null if nothing. */
    public ByteArrayOutputStream getStream() {
        return stream == null || stream.size() == 0 ? null : stream;
    }

    public void release() {
        stopRecord();
        stream = null;
    }
}
