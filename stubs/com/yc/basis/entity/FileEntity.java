// Stand-in for com.yc.basis.
package com.yc.basis.entity;

/** A file found on the device. */
public class FileEntity {
    public String url;
    public String name;

    public FileEntity(String url, String name) {
        this.url = url;
        this.name = name;
    }
}
