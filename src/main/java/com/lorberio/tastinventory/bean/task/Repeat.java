/*
 * Immutable pair of a repeat option's code and display name; neither can change after
 * construction.
 */
package com.lorberio.tastinventory.bean.task;

/**
 * 重复：RepeatEnum 的 code 和名称
 */
public class Repeat {

    private int value;
    private String name;

    public Repeat(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
