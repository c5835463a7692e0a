/*
 * Mutable holder for one ringtone choice: the platform Ringtone object, its name and a selected
 * flag. There is no constructor with arguments, so a new instance has a null ringtone and name and
 * select false until the setters run.
 */
package com.lorberio.tastinventory.bean.task;

import android.media.Ringtone;

/**
 * 铃声：系统铃声、名称（铃声标题）、是否选中
 */
public class Ring {

    private Ringtone ringtone;
    private String name;
    private boolean select;

    public Ringtone getRingtone() {
        return ringtone;
    }

    public void setRingtone(Ringtone ringtone) {
        this.ringtone = ringtone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
