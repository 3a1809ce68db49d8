package com.kx.meetingsummary.entity;

import java.io.Serializable;

/** A reading voice: its name, picture and the engine's speaker id. */
public class IconType implements Serializable {
    public String name;
    public int drawable;
    public String id;

    public IconType(String name, int drawable, String id) {
        this.name = name;
        this.drawable = drawable;
        this.id = id;
    }
}
