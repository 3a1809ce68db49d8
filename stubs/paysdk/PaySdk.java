/*
 * Stand-in for the WeChat and Alipay payment SDKs (not rebuilt): every payment handed to it ends
 * as cancelled, so nothing is ever paid.
 */
package paysdk;

import android.app.Activity;

public class PaySdk {
    public static final int CANCELLED = -2;

    /** Shows nothing and answers CANCELLED for order. */
    public static int pay(Activity activity, String order) {
        return CANCELLED;
    }
}
