/*
 * Skin attribute for a BottomNavigationView. For a "color" value it resolves the skin colour
 * through SkinManager. It then builds one checked/unchecked selector for the item text and another
 * for the icon tint. A "drawable" value only logs, and views of other types are ignored.
 */
package com.lorberio.tastinventory.ui.attr;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorberio.skinlibrary.attr.base.SkinAttr;
import com.lorberio.skinlibrary.loader.SkinManager;

public class NavigationViewBottomAttr extends SkinAttr {
    @Override
    public void applySkin(View view) {
        if (view instanceof BottomNavigationView) {
            Log.i("TabLayoutAttr", "apply");
            BottomNavigationView bottomNavigationView = (BottomNavigationView) view;
            if ("color".equals(attrValueTypeName)) {
                Log.i("TabLayoutAttr", "apply color");
                int color  = SkinManager.getInstance().getColor(attrValueRefId);
                // createSelector is called twice, so text and icon tint each get their own
                // ColorStateList instance with the same content.
                bottomNavigationView.setItemTextColor(createSelector(color));
                bottomNavigationView.setItemIconTintList(createSelector(color));
            }else if ("drawable".equals(attrValueTypeName)){
                Log.i("TabLayoutAttr", "apply drawable");
            }
        }
    }

    /**
     * ColorStateList uses the first entry whose states match. A checked item therefore gets the
     * skin colour from entry 0. Any unchecked item gets the fixed #9f9f9f colour from entry 1, and
     * entries 2 and 3 are never the first match.
     */
    private ColorStateList createSelector(int color){
        int[][] states=new int[4][];
        states[0]=new int[]{android.R.attr.state_checked};
        states[1]=new int[]{-android.R.attr.state_checked};
        states[2]=new int[]{android.R.attr.state_checked};
        states[3]=new int[]{-android.R.attr.state_checked};
        int[] colors = new int[]{
                color,
                Color.parseColor("#9f9f9f"),
                color,
                Color.parseColor("#9f9f9f")
        };
        return new ColorStateList(states, colors);
    }


}
