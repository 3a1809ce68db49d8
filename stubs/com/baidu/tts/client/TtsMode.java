/* Stand-in for the Baidu speech SDK (not served); see SpeechSynthesizer. */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
