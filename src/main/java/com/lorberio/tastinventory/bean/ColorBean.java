/*
 * Pairs a color resource id with a 50×50 bitmap filled from it, built once in the constructor by
 * BitmapUtil.createColorBitmap; setColorId leaves that bitmap unchanged, so use setBitmap when
 * both must match.
 */
package com.lorberio.tastinventory.bean;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorberio.tastinventory.util.image.BitmapUtil;

public class ColorBean {

    private Bitmap bitmap;
    private Integer colorId;

    public ColorBean(Context context, Integer colorId) {
        this.bitmap = BitmapUtil.createColorBitmap(context, colorId, 50,50);
        this.colorId = colorId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Integer getColorId() {
        return colorId;
    }

    public void setColorId(Integer colorId) {
        this.colorId = colorId;
    }
}
