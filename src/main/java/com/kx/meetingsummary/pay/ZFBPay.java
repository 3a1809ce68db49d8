package com.kx.meetingsummary.pay;

import android.app.Activity;

import com.yc.basis.utils.Toaster;

import paysdk.PaySdk;

/** Hands an order to the Alipay SDK. */
public class ZFBPay {
    public static void startAlipay(Activity activity, String url) {
        if (PaySdk.pay(activity, url) == PaySdk.CANCELLED) Toaster.toast("支付已取消");
    }
}
