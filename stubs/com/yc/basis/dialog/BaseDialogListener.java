// Stand-in for com.yc.basis.
package com.yc.basis.dialog;

/** Callbacks of the basis dialogs; both do nothing unless overridden. */
public abstract class BaseDialogListener {
    public void ok(Object object) {
    }

    public void cancel(Object object) {
    }
}
