// Stand-in for com.yc.basis.
package com.yc.basis.entity;

/** A membership plan and its price for each payment method. */
public class VipEntity {
    public String id;
    public String name;
    public String zfbMoney;
    public String wxMoney;

    public VipEntity(String id, String name, String zfbMoney, String wxMoney) {
        this.id = id;
        this.name = name;
        this.zfbMoney = zfbMoney;
        this.wxMoney = wxMoney;
    }
}
