/*
 * Immutable holder for the values the speech engine is built from: credentials, TTS mode, a
 * parameter map and a listener. MyKxSyntherizer reads params and listener from it. The map is kept
 * by reference and not copied, so later changes to it are visible here.
 */
package com.kx.meetingsummary.baidu.control;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/** What the engine is built with. */
public class InitConfigKx {
    public final String appId;
    public final String appKey;
    public final String secretKey;
    public final TtsMode ttsMode;
    public final Map<String, String> params;
    public final SpeechSynthesizerListener listener;

    public InitConfigKx(String appId, String appKey, String secretKey, TtsMode ttsMode,
                        Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.params = params;
        this.listener = listener;
    }
}
