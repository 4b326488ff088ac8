/*
 * One live-TV category: its id (spelt classfy by its callers), name and icon.
 */
package com.bx.live.model;

public class TypeBean {
    private int classfyId;
    private String name;
    private String icon;

    public int getClassfyId() {
        return classfyId;
    }

    public void setClassfyId(int classfyId) {
        this.classfyId = classfyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
