/*
 * Describes one priority choice for a picker. Its value, label, icon colour resource and icon text
 * are fixed at construction, and only the selected flag changes afterwards.
 */
package com.lorberio.tastinventory.bean.task;

/**
 * 优先级（四象限）：图标颜色资源、图标文字、值 1-4、名称、是否选中
 */
public class Level {

    private int iconResource;
    private String iconValue;
    private int value;
    private String name;
    private boolean select;

    public Level(int iconResource, String iconValue, int value, String name, boolean select) {
        this.iconResource = iconResource;
        this.iconValue = iconValue;
        this.value = value;
        this.name = name;
        this.select = select;
    }

    public int getIconResource() {
        return iconResource;
    }

    public String getIconValue() {
        return iconValue;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The only mutator, so a list of levels can toggle selection in place without rebuilding its
     * entries.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
