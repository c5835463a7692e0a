/*
 * Supplies colour data for pickers: a fixed palette of ColorBean swatches built from colour
 * resources, and a converter from a colour resource to a "#aarrggbb" hex string. Both methods are
 * static and keep no state, so each call reads the resources afresh through the given Context.
 */
package com.lorberio.tastinventory.util.image;

import android.content.Context;
import android.graphics.Color;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.ColorBean;

import java.util.ArrayList;
import java.util.List;

public class ColorUtil {

    /**
     * 常规 颜色色块
     */
    public static List<ColorBean> getNormalBitmap(Context context) {
        // Each call returns a new list of 21 swatches in a fixed order, three groups of seven
        // (color_1_1 to color_3_7), so callers that pick by position depend on this order.
        List<ColorBean> list = new ArrayList<>();
        list.add(new ColorBean(context, R.color.color_1_1));
        list.add(new ColorBean(context, R.color.color_1_2));
        list.add(new ColorBean(context, R.color.color_1_3));
        list.add(new ColorBean(context, R.color.color_1_4));
        list.add(new ColorBean(context, R.color.color_1_5));
        list.add(new ColorBean(context, R.color.color_1_6));
        list.add(new ColorBean(context, R.color.color_1_7));
        list.add(new ColorBean(context, R.color.color_2_1));
        list.add(new ColorBean(context, R.color.color_2_2));
        list.add(new ColorBean(context, R.color.color_2_3));
        list.add(new ColorBean(context, R.color.color_2_4));
        list.add(new ColorBean(context, R.color.color_2_5));
        list.add(new ColorBean(context, R.color.color_2_6));
        list.add(new ColorBean(context, R.color.color_2_7));
        list.add(new ColorBean(context, R.color.color_3_1));
        list.add(new ColorBean(context, R.color.color_3_2));
        list.add(new ColorBean(context, R.color.color_3_3));
        list.add(new ColorBean(context, R.color.color_3_4));
        list.add(new ColorBean(context, R.color.color_3_5));
        list.add(new ColorBean(context, R.color.color_3_6));
        list.add(new ColorBean(context, R.color.color_3_7));
        return list;
    }

    /**
     * 根据颜色的ARGB值得到16进制颜色值
     * 拼接方式：总共为ARGB四个分量，分别每个十进制->16进制，若为个位数则前面加0
     *
     * @param id 颜色资源id
     * @return 十六进制表示的色值，%02x表示不足2位在前面补0
     */
    public static String get16Color(int id, Context context) {
        StringBuffer sb = new StringBuffer();
        // The id resolves to a packed ARGB int; an id naming no colour makes Resources throw
        // NotFoundException.
        int colorValue = context.getResources().getColor(id);
        int alpha = Color.alpha(colorValue);
        int red = Color.red(colorValue);
        int green = Color.green(colorValue);
        int blue = Color.blue(colorValue);
        // Each channel is 0 to 255 and becomes two lowercase hex digits, so the result is always 9
        // characters; e.g. opaque red 0xFFFF0000 gives "ff", "ff", "00", "00", so "#ffff0000".
        return sb.append("#").append(String.format("%02x", alpha)).append(String.format("%02x", red)).append(String.format("%02x", green)).append(String.format("%02x", blue)).toString();
    }
}
