/*
 * Read-only pair of a display name and a color resource id; colorRes is an id to resolve, not a
 * color value.
 */
package com.lorberio.tastinventory.bean;

/**
 * 主题：名称和颜色资源 id
 */
public class Theme {

    private String name;
    private int colorRes;

    public Theme(String name, int colorRes) {
        this.name = name;
        this.colorRes = colorRes;
    }

    public String getName() {
        return name;
    }

    public int getColorRes() {
        return colorRes;
    }
}
