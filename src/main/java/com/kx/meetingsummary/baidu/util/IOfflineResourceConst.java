/*
 * Holds the default TTS mode, which is set to online synthesis.
 */
package com.kx.meetingsummary.baidu.util;

import com.baidu.tts.client.TtsMode;

public interface IOfflineResourceConst {
    TtsMode DEFAULT_SDK_TTS_MODE = TtsMode.ONLINE;
}
