// Stand-in for com.yc.basis.
package com.yc.basis.entity;

/** An order to hand to the WeChat payment SDK. */
public class WeChatPayEntity {
    public String orderId;
    public String money;

    public WeChatPayEntity(String orderId, String money) {
        this.orderId = orderId;
        this.money = money;
    }
}
