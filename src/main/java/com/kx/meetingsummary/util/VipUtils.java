/*
 * Answers whether the user is a VIP by delegating to SPUtils.
 */
package com.kx.meetingsummary.util;

import com.yc.basis.utils.SPUtils;

public class VipUtils {
    public static boolean isVip() {
        return SPUtils.isVip();
    }
}
