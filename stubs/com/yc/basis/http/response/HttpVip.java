/*
 * Stand-in for the maker's billing server (not rebuilt): it lists the plans and makes an order
 * for the chosen payment method; no payment is ever confirmed, so nobody becomes VIP.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class HttpVip {
    public interface PayTypeListener {
        void weChat(WeChatPayEntity data);

        void aliPay(String url);

        void error();
    }

    /** Which payment methods are open. */
    public static class PayType {
        public boolean isWxPay = true;
        public boolean isZfbPay = true;
    }

    public static List<VipEntity> getVipList() {
        return Arrays.asList(new VipEntity("1", "月度会员", "18", "18"),
                new VipEntity("2", "年度会员", "98", "98"));
    }

    /** payType "wx" or "zfb". */
    public static void pay(VipEntity vip, String payType, PayTypeListener listener) {
        String order = UUID.randomUUID().toString();
        if ("wx".equals(payType)) listener.weChat(new WeChatPayEntity(order, vip.wxMoney));
        else if ("zfb".equals(payType)) listener.aliPay("alipay://pay?order=" + order + "&money=" + vip.zfbMoney);
        else listener.error();
    }
}
