/* Stand-in for the Baidu speech SDK (not served); see SpeechSynthesizer. */
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    /** A piece of 16 kHz mono 16-bit PCM of utteranceId. */
    void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress);

    void onSynthesizeFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
