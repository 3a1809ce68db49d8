package com.kx.meetingsummary.entity;

/** A meeting: its id (the pid of its items), name and creation time. */
public class OneEntity {
    public int id;
    public String name;
    public long time;

    public OneEntity(int id, String name, long time) {
        this.id = id;
        this.name = name;
        this.time = time;
    }
}
