package com.kx.meetingsummary.pay;

import android.app.Activity;

import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.utils.Toaster;

import paysdk.PaySdk;

/** Hands an order to the WeChat payment SDK. */
public class WeChatPay {
    public static void pay(Activity activity, WeChatPayEntity entity) {
        if (PaySdk.pay(activity, entity.orderId) == PaySdk.CANCELLED) Toaster.toast("支付已取消");
    }
}
