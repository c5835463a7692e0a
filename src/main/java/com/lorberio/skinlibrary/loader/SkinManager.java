/*
 * Singleton holding the active skin as a map from color resource entry name to ARGB int, read from
 * a text file in assets. init stores the application context and restores the skin name saved in
 * preferences, and it must run before loadSkin, restoreDefaultTheme or getColor, which all use
 * that context. loadSkin and restoreDefaultTheme replace the map, persist the choice and call
 * applySkin on each attached SkinInflaterFactory; the attribute registry tells those factories
 * which layout attributes to skin.
 */
package com.lorberio.skinlibrary.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.lorberio.skinlibrary.SkinLoaderListener;
import com.lorberio.skinlibrary.attr.base.SkinAttr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 皮肤管理：皮肤文件是 assets 里的文本，每行 "颜色名=#RRGGBB"，覆盖 app 同名颜色。
 * 选中的皮肤文件名保存在自己的 SharedPreferences 里，下次启动时恢复。
 */
public class SkinManager {
    private static final String PREF_NAME = "skin_library";
    private static final String KEY_SKIN_NAME = "skin_name";

    private static SkinManager instance;

    private Context context;
    /** 当前皮肤的颜色，null 表示默认主题 */
    private Map<String, Integer> skinColors;
    private final Map<String, Class<? extends SkinAttr>> supportAttrs = new HashMap<>();
    private final List<SkinInflaterFactory> observers = new ArrayList<>();

    public static SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept because this static singleton outlives any activity.
        this.context = context.getApplicationContext();
        // Reset first so a failed read leaves the default theme, not an older skin.
        skinColors = null;
        String skinName = getPreferences().getString(KEY_SKIN_NAME, null);
        if (skinName != null) {
            try {
                skinColors = readSkin(skinName);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册布局里可用的换肤属性名
     */
    public void addSupportAttr(String attrName, Class<? extends SkinAttr> attrClass) {
        supportAttrs.put(attrName, attrClass);
    }

    Class<? extends SkinAttr> getSupportAttr(String attrName) {
        return supportAttrs.get(attrName);
    }

    public void attach(SkinInflaterFactory observer) {
        observers.add(observer);
    }

    public void detach(SkinInflaterFactory observer) {
        observers.remove(observer);
    }

    public void loadSkin(String fileName, SkinLoaderListener listener) {
        listener.onStart();
        try {
            skinColors = readSkin(fileName);
        } catch (IOException | RuntimeException e) {
            listener.onFailed(e.toString());
            return;
        }
        getPreferences().edit().putString(KEY_SKIN_NAME, fileName).apply();
        notifySkinUpdate();
        listener.onSuccess();
    }

    public void restoreDefaultTheme() {
        skinColors = null;
        getPreferences().edit().remove(KEY_SKIN_NAME).apply();
        notifySkinUpdate();
    }

    /**
     * 当前皮肤里与该颜色资源同名的颜色，皮肤没有时用 app 自己的颜色
     */
    public int getColor(int colorResId) {
        // Example: with a skin line theme_color=#FF0000, a colorResId whose entry name is
        // theme_color yields 0xFFFF0000; any other name falls through to the app's own value.
        if (skinColors != null) {
            Integer color = skinColors.get(context.getResources().getResourceEntryName(colorResId));
            if (color != null) {
                return color;
            }
        }
        return context.getResources().getColor(colorResId);
    }

    private Map<String, Integer> readSkin(String fileName) throws IOException {
        Map<String, Integer> colors = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Example: " colorPrimary = #3F51B5 " stores colorPrimary as 0xFF3F51B5. Lines
                // with no '=' or a leading '=' are skipped, and a repeated name keeps the last
                // value. An empty file gives an empty map, so a skin is active but every color
                // falls back. One bad color aborts the whole read.
                int index = line.indexOf('=');
                if (index > 0) {
                    colors.put(line.substring(0, index).trim(), Color.parseColor(line.substring(index + 1).trim()));
                }
            }
        }
        return colors;
    }

    private void notifySkinUpdate() {
        for (SkinInflaterFactory observer : observers) {
            observer.applySkin();
        }
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
