/*
 * A two-choice dialog where both buttons report their label to ok, so the listener tells them
 * apart by the string.
 */
package com.kx.meetingsummary.dialog;

import android.content.Context;

import com.yc.basis.dialog.CommonDialog;

/** Asks "相机" or "相册"; either label goes to ok. */
public class CameraDialog extends CommonDialog {
    public CameraDialog(Context context) {
        this(context, "相机", "相册");
    }

    protected CameraDialog(Context context, String first, String second) {
        super(context);
        setDesc("请选择");
        setOk(first);
        setcancel(second);
        // Replaces the cancel button's handler, so the second choice also reaches ok after
        // dismissing.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (getBaseDialogListener() != null) getBaseDialogListener().ok(second);
        });
    }
}
