package com.kx.meetingsummary.baidu.control;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/** Builds and holds the speech engine. */
public class MyKxSyntherizer {
    private final SpeechSynthesizer engine = new SpeechSynthesizer();

    public MyKxSyntherizer(Context context, InitConfigKx config) {
        engine.setSpeechSynthesizerListener(config.listener);
        setParams(config.params);
    }

    public void setParams(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) engine.setParam(e.getKey(), e.getValue());
    }

    /** Makes the sound of text for the listener; the engine's code, 0 when accepted. */
    public int synthesize(String text) {
        return engine.synthesize(text);
    }

    /** Makes and plays the sound of text. */
    public int speak(String text) {
        return engine.speak(text);
    }

    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    public void stop() {
        engine.stop();
    }

    public void release() {
        engine.release();
    }
}
