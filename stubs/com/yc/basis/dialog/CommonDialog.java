// Stand-in for com.yc.basis.
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.yc.basis.R;

/** Message dialog with two buttons; each closes it and tells baseDialogListener its label. */
public class CommonDialog extends Dialog {
    private BaseDialogListener baseDialogListener;
    protected TextView desc;
    protected TextView ok;
    protected TextView cancel;

    public CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.basis_dialog);
        desc = findViewById(R.id.tv_dialog_desc);
        ok = findViewById(R.id.tv_dialog_ok);
        cancel = findViewById(R.id.tv_dialog_cancel);
        ok.setOnClickListener(v -> {
            dismiss();
            if (baseDialogListener != null) baseDialogListener.ok(ok.getText().toString());
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            if (baseDialogListener != null) baseDialogListener.cancel(cancel.getText().toString());
        });
    }

    public void setOk(String text) {
        ok.setText(text);
    }

    public void setcancel(String text) {
        cancel.setText(text);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public BaseDialogListener getBaseDialogListener() {
        return baseDialogListener;
    }

    public void setBaseDialogListener(BaseDialogListener baseDialogListener) {
        this.baseDialogListener = baseDialogListener;
    }

    public void myShow() {
        show();
    }
}
