// Stand-in for com.yc.basis.
package com.yc.basis.entity;

/** The signed-in user; vipTime is when the membership ends (ms), 0 for none. */
public class User {
    public String id;
    public String name;
    public String vipId;
    public long vipTime;
}
