/*
 * Recolours whatever drawable an ImageView currently shows by applying a tint.
 */
package com.lorberio.tastinventory.util.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

public class ImageViewUtil {

    /**
     * 修改图片颜色
     */
    public static void imgTint(ImageView iv, int color){
        Drawable drawable = iv.getDrawable();
        // Mutating keeps the tint from spreading to other views that share this drawable's state.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, color);
        iv.setImageDrawable(drawable);
    }
}
