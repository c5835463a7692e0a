/*
 * Each tag goes through the AppCompat delegate first, and only then are its attributes matched by
 * name against SkinManager's registry, one SkinAttr per match. Recorded views are repainted by
 * applySkin, which SkinManager calls on factories passed to attach, so a factory that is never
 * attached skins only at inflation time.
 */
package com.lorberio.skinlibrary.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.lorberio.skinlibrary.attr.base.SkinAttr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 换肤 Activity 的 LayoutInflater.Factory2：视图仍由 AppCompat 创建，
 * 带有已注册换肤属性（如 skin:navigationViewBottom="@color/colorPrimary"）的视图被记录下来，
 * 创建时和每次换肤时应用皮肤。
 */
public class SkinInflaterFactory implements LayoutInflater.Factory2 {
    private final AppCompatDelegate delegate;
    /**
     * Insertion order keeps repaints in inflation order; entries are only added, so recorded views
     * live as long as this factory.
     */
    private final Map<View, List<SkinAttr>> skinViews = new LinkedHashMap<>();

    public SkinInflaterFactory(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // AppCompatDelegate.createView may return null for a tag it does not handle; views without
        // skin attributes are returned as is, null included.
        View view = delegate.createView(parent, name, context, attrs);
        List<SkinAttr> skinAttrs = parseSkinAttrs(context, attrs);
        if (skinAttrs.isEmpty()) {
            return view;
        }
        if (view == null) {
            // The name is loaded as a full class name with no prefix; if that fails, returning
            // null lets LayoutInflater create the view itself, unskinned.
            try {
                view = LayoutInflater.from(context).createView(name, null, attrs);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        skinViews.put(view, skinAttrs);
        for (SkinAttr skinAttr : skinAttrs) {
            skinAttr.applySkin(view);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    /**
     * aapt 把 skin 命名空间里的 "@color/名字" 编译成资源引用
     */
    private List<SkinAttr> parseSkinAttrs(Context context, AttributeSet attrs) {
        List<SkinAttr> skinAttrs = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            Class<? extends SkinAttr> attrClass = SkinManager.getInstance().getSupportAttr(attrs.getAttributeName(i));
            if (attrClass == null) {
                continue;
            }
            try {
                // newInstance needs a public no-arg constructor on the SkinAttr subclass; if that
                // fails, the attribute is logged and skipped.
                SkinAttr skinAttr = attrClass.newInstance();
                skinAttr.attrValueRefId = attrs.getAttributeResourceValue(i, 0);
                skinAttr.attrValueTypeName = context.getResources().getResourceTypeName(skinAttr.attrValueRefId);
                skinAttrs.add(skinAttr);
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return skinAttrs;
    }

    public void applySkin() {
        for (Map.Entry<View, List<SkinAttr>> entry : skinViews.entrySet()) {
            for (SkinAttr skinAttr : entry.getValue()) {
                skinAttr.applySkin(entry.getKey());
            }
        }
    }
}
