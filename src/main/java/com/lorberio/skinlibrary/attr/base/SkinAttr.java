package com.lorberio.skinlibrary.attr.base;

import android.view.View;

/**
 * 一个可换肤的属性：布局里 skin 命名空间的属性值所引用的资源（如 @color/theme_color）
 */
public abstract class SkinAttr {
    /** 引用资源的 id */
    public int attrValueRefId;
    /** 引用资源的类型名，如 "color" */
    public String attrValueTypeName;

    public abstract void applySkin(View view);
}
