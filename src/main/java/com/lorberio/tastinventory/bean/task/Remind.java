/*
 * Holds one reminder offset, beforeValue, as an int; the no-argument constructor leaves it at 0.
 */
package com.lorberio.tastinventory.bean.task;

/**
 * 提醒
 */

public class Remind {

    private int beforeValue;

    public Remind(){

    }

    public Remind(int beforeValue) {
        this.beforeValue = beforeValue;
    }

    public int getBeforeValue() {
        return beforeValue;
    }

    public void setBeforeValue(int beforeValue) {
        this.beforeValue = beforeValue;
    }
}
