/*
 * Draws a pill-shaped, solid-colour background behind the text: the view owns one
 * GradientDrawable, fills it with the primary colour on construction, recolours it through
 * setSolidColor and rounds it to half the height on every size change.
 */
package com.lorberio.tastinventory.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorberio.tastinventory.R;

/**
 * 圆角纯色背景的 TextView（胶囊形标签），默认主题色，换肤时由 HomeTypeTextViewAttr 调用 setSolidColor
 */
public class CustumShapeBgTextView extends TextView {
    private final GradientDrawable shape = new GradientDrawable();

    public CustumShapeBgTextView(Context context) {
        this(context, null);
    }

    public CustumShapeBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setColor(context.getResources().getColor(R.color.colorPrimary, null));
        setBackground(shape);
    }

    public void setSolidColor(int color) {
        shape.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height rounds both ends fully, so for h = 60 the radius is 30.
        shape.setCornerRadius(h / 2f);
    }
}
