/*
 * A two-state dialog: start is 0 while idle and holds the elapsed-realtime start moment while
 * recording. The ok button either starts a recording, telling the listener's ok, or stops it.
 * Cancel stops a running recording or simply closes an idle dialog. Stopping reports the length
 * through the listener's cancel.
 */
package com.kx.meetingsummary.dialog;

import android.content.Context;
import android.os.SystemClock;

import com.yc.basis.dialog.CommonDialog;

import java.util.Locale;

/** Starts (ok) and stops (cancel, with the length as "HH:mm:ss") a recording. */
public class AudioDialog extends CommonDialog {
    private long start;

    public AudioDialog(Context context) {
        super(context);
        setDesc("点击开始录音");
        setOk("开始");
        setcancel("取消");
        // Back and outside taps do not close it, so a recording ends only through stop.
        setCancelable(false);
        ok.setOnClickListener(v -> {
            if (start == 0) {
                // elapsedRealtime is monotonic, so changing the wall clock does not skew the
                // length.
                start = SystemClock.elapsedRealtime();
                setDesc("录音中…");
                setOk("停止");
                if (getBaseDialogListener() != null) getBaseDialogListener().ok(null);
            } else {
                stop();
            }
        });
        cancel.setOnClickListener(v -> {
            if (start != 0) stop();
            else dismiss();
        });
    }

    private void stop() {
        // Length in whole seconds, truncated. For example, 3725 s gives 01:02:05 (3725/3600=1,
        // 3725/60%60=2, 3725%60=5).
        long s = (SystemClock.elapsedRealtime() - start) / 1000;
        // Resetting to 0 returns the dialog to the idle state.
        start = 0;
        setDesc("点击开始录音");
        setOk("开始");
        dismiss();
        if (getBaseDialogListener() != null) {
            // Locale.US keeps the digits ASCII whatever the device language.
            getBaseDialogListener().cancel(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        }
    }
}
