/*
 * Skin attribute that recolours a CustumShapeBgTextView. When the attribute's value type is
 * "color", it fills the view with the colour SkinManager resolves from attrValueRefId. The
 * "drawable" type only logs. Views of any other type are left unchanged.
 */
package com.lorberio.tastinventory.ui.attr;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;

import com.lorberio.skinlibrary.attr.base.SkinAttr;
import com.lorberio.skinlibrary.loader.SkinManager;
import com.lorberio.tastinventory.ui.view.CustumShapeBgTextView;

public class HomeTypeTextViewAttr extends SkinAttr{
    @Override
    public void applySkin(View view) {
        if (view instanceof CustumShapeBgTextView) {
            CustumShapeBgTextView shapeView = (CustumShapeBgTextView) view;
            if ("color".equals(attrValueTypeName)){
                Log.i("TabLayoutAttr", "apply color");
                shapeView.setSolidColor(SkinManager.getInstance().getColor(attrValueRefId));
            }else if ("drawable".equals(attrValueTypeName)){
                Log.i("TabLayoutAttr", "apply drawable");
            }
        }
    }

    /**
     * Every state maps to the same colour, so the resulting list returns that colour whether or
     * not the view is checked.
     */
    private ColorStateList createSelector(int color){
        int[][] states=new int[4][];
        states[0]=new int[]{android.R.attr.state_checked};
        states[1]=new int[]{-android.R.attr.state_checked};
        states[2]=new int[]{android.R.attr.state_checked};
        states[3]=new int[]{-android.R.attr.state_checked};
        int[] colors = new int[]{
                color, color,
                color,color
        };
        return new ColorStateList(states, colors);
    }
}
