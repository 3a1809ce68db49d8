// Stand-in for com.yc.basis.
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entity.User;
import com.yc.basis.http.BasisInfo;

/** The signed-in user and the free-use counts, kept in SharedPreferences. */
public class SPUtils {
    private static SharedPreferences sp() {
        return BasisInfo.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static void saveUser(User user) {
        sp().edit().putString("userId", user.id).putString("userName", user.name)
                .putString("vipId", user.vipId).putLong("vipTime", user.vipTime).apply();
    }

    public static User getUser() {
        if (!isLogin()) return null;
        User user = new User();
        user.id = sp().getString("userId", null);
        user.name = sp().getString("userName", null);
        user.vipId = sp().getString("vipId", null);
        user.vipTime = sp().getLong("vipTime", 0);
        return user;
    }

    public static boolean isLogin() {
        return sp().getString("userId", null) != null;
    }

    public static boolean isVip() {
        User user = getUser();
        return user != null && user.vipTime > System.currentTimeMillis();
    }

    public static int getNumber(String key) {
        return sp().getInt("number_" + key, 0);
    }

    /** Counts one more use of key. */
    public static void saveNumber(String key) {
        sp().edit().putInt("number_" + key, getNumber(key) + 1).apply();
    }
}
