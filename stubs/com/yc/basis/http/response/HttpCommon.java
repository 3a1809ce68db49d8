/*
 * Stand-in for the maker's account server (not rebuilt): sign-in always succeeds and the user is
 * kept on the device in SPUtils; it never grants a membership.
 */
package com.yc.basis.http.response;

import android.os.Handler;
import android.os.Looper;

import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;

import java.util.UUID;

public class HttpCommon {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void login(BaseHttpListener listener) {
        User user = new User();
        user.id = UUID.randomUUID().toString();
        user.name = "用户" + user.id.substring(0, 4);
        SPUtils.saveUser(user);
        main.post(() -> listener.success(user));
    }

    public static void getUserInfo(BaseHttpListener listener) {
        User user = SPUtils.getUser();
        main.post(() -> {
            if (user == null) listener.error("未登录");
            else listener.success(user);
        });
    }
}
