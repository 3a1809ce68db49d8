/*
 * A one-button dialog that installs its own listener. Tapping ok runs HttpCommon.login and posts a
 * LoginEventEntity on the default EventBus, "1" on success and "0" on error, for subscribers to
 * act on.
 */
package com.kx.meetingsummary.dialog;

import android.app.Activity;
import android.content.Context;

import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;

import org.greenrobot.eventbus.EventBus;

/** Signs in through the account server and posts LoginEventEntity ("1" on success). */
public class LoginDialog extends CommonDialog {
    public LoginDialog(Context context) {
        super(context);
        setDesc("登录后即可使用该功能");
        setOk("登录");
        // Installed in the constructor, so ok always triggers the login call.
        setBaseDialogListener(new com.yc.basis.dialog.BaseDialogListener() {
            @Override
            public void ok(Object object) {
                // The dialog neither waits for nor shows the result; the outcome is known only
                // through the posted event.
                HttpCommon.login(new BaseHttpListener() {
                    @Override
                    public void success(Object o) {
                        EventBus.getDefault().post(new LoginEventEntity("1"));
                    }

                    @Override
                    public void error(String error) {
                        EventBus.getDefault().post(new LoginEventEntity("0"));
                    }
                });
            }
        });
    }

    public static void login(Activity activity) {
        // Builds a new dialog on every call.
        new LoginDialog(activity).myShow();
    }
}
