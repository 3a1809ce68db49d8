/*
 * Stand-in for the Baidu speech SDK's engine (not served): the sound is made by Debian's
 * espeak-ng (voice from PARAM_SPEAKER, rate from PARAM_SPEED, volume and pitch from theirs),
 * resampled to 16 kHz, handed to the listener in pieces, and played through AudioTrack by speak.
 * Requests run one after another. It checks no key.
 */
package com.baidu.tts.client;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In this stub the class is built with a plain constructor and used without initTts, whereas the
 * real SDK hands out a shared instance through getInstance() and needs initTts before
 * synthesising.
 */
public class SpeechSynthesizer {
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_SPEAKER = "per";
    private static final String[] VOICES = {"cmn+f3", "cmn+m3", "cmn+m5", "cmn+m1", "cmn+f4"};
    private final Map<String, String> params = new HashMap<>();
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private SpeechSynthesizerListener listener;
    private AudioTrack track;
    private int next;

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public int synthesize(String text) {
        return run(text, false);
    }

    public int speak(String text) {
        return run(text, true);
    }

    private int run(String text, boolean play) {
        if (text == null || text.isEmpty()) return -1;
        String id = String.valueOf(next++);
        String[] cmd = {"espeak-ng", "--stdout", "-v", VOICES[Math.floorMod(number(PARAM_SPEAKER, 0), 5)],
                "-s", String.valueOf(80 + number(PARAM_SPEED, 5) * 20), "-a", String.valueOf(number(PARAM_VOLUME, 5) * 13),
                "-p", String.valueOf(number(PARAM_PITCH, 5) * 10), text};
        queue.execute(() -> {
            byte[] pcm;
            try {
                Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                pcm = to16k(p.getInputStream().readAllBytes());
                if (p.waitFor() != 0 || pcm.length == 0) throw new IllegalStateException("espeak-ng failed");
            } catch (Exception e) {
                listener.onError(id, new SpeechError(-1, String.valueOf(e.getMessage())));
                return;
            }
            for (int i = 0; i < pcm.length; i += 6400) {
                byte[] piece = java.util.Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + 6400));
                listener.onSynthesizeDataArrived(id, piece, Math.min(pcm.length, i + 6400) * 100 / pcm.length);
                if (play) play(piece);
            }
            // Only the data, finish and error callbacks are sent here. The real SDK's listener
            // also receives onSynthesizeStart and onSpeechStart, onSpeechProgressChanged and
            // onSpeechFinish.
            listener.onSynthesizeFinish(id);
        });
        return 0;
    }

    private int number(String key, int def) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    /** espeak-ng's WAV (22050 Hz mono 16-bit) to 16 kHz PCM. */
    private static byte[] to16k(byte[] wav) {
        if (wav.length <= 44) return new byte[0];
        ByteBuffer in = ByteBuffer.wrap(wav, 44, wav.length - 44).slice().order(ByteOrder.LITTLE_ENDIAN);
        int rate = ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        int samples = in.remaining() / 2, outSamples = (int) ((long) samples * 16000 / rate);
        ByteBuffer out = ByteBuffer.allocate(outSamples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < outSamples; i++) out.putShort(in.getShort((int) ((long) i * rate / 16000) * 2));
        return out.array();
    }

    private void play(byte[] pcm) {
        if (track == null) {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, 32000, AudioTrack.MODE_STREAM);
            track.play();
        }
        track.write(pcm, 0, pcm.length);
    }

    /**
     * pause, resume and stop return nothing in this stub, whereas the real SDK's versions return
     * an int result code.
     */
    public void pause() {
        if (track != null) track.pause();
    }

    public void resume() {
        if (track != null) track.play();
    }

    public void stop() {
        if (track != null) {
            track.release();
            track = null;
        }
    }

    public void release() {
        stop();
        queue.shutdownNow();
    }
}
