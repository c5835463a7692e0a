/*
 * Decodes a raw resource into a bitmap at 2 bytes per pixel. RGB_565 drops the alpha channel, so a
 * 100×100 image takes 20,000 bytes instead of 40,000.
 */
package com.lorberio.tastinventory.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片读取
 */
public class ImageUtil {

    /** 以较省内存的方式（RGB_565）读取图片资源 */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
    }
}
