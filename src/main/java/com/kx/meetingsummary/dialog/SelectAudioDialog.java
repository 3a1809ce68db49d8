package com.kx.meetingsummary.dialog;

import android.content.Context;

/** Asks "录制" or "本地"; either label goes to ok. */
public class SelectAudioDialog extends CameraDialog {
    public SelectAudioDialog(Context context) {
        super(context, "录制", "本地");
    }
}
