/*
 * Name and selection flag, exposed read-only; if never set they are null and false.
 */
package com.lorberio.tastinventory.bean;

/**
 * 类别标签：名称、是否选中
 */
public class Type {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
