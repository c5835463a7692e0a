/*
 * Builds solid-colour bitmaps of a given size. Both public methods first turn the colour, given as
 * a colour resource id or as a hex string, into an int, and the private builder then fills every
 * pixel with it.
 */
package com.lorberio.tastinventory.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * 纯色图片（类别颜色块）
 */
public class BitmapUtil {

    /** colorId 为颜色资源 id */
    public static Bitmap createColorBitmap(Context context, Integer colorId, int width, int height) {
        return createBitmap(ContextCompat.getColor(context, colorId), width, height);
    }

    /** color16 为 "#RRGGBB" 或 "#AARRGGBB" */
    public static Bitmap createColorBitmapBy16(Context context, String color16, int width, int height) {
        return createBitmap(Color.parseColor(color16), width, height);
    }

    private static Bitmap createBitmap(int color, int width, int height) {
        // ARGB_8888 takes four bytes a pixel, so a 100×40 block uses 16,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
