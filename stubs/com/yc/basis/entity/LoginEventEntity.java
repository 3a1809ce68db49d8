// Stand-in for com.yc.basis.
package com.yc.basis.entity;

/** Posted on EventBus after a sign-in: flag "1" is success. */
public class LoginEventEntity {
    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
