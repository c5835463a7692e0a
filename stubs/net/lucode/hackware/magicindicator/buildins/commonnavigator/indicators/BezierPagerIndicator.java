// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: a small
// working replacement written from the app's callers. A round marker under the selected title, in that page's colour from setColors; it slides
// between titles as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a dot under the title being scrolled from, sliding linearly toward the next title and
 * taking that title's colour past halfway.
 */
public class BezierPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> mColors = new ArrayList<>();
    private List<Rect> mBounds = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public BezierPagerIndicator(Context context) {
        super(context);
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPosition >= mBounds.size()) {
            return;
        }
        int next = Math.min(mPosition + 1, mBounds.size() - 1);
        float x = mBounds.get(mPosition).exactCenterX() * (1 - mOffset) + mBounds.get(next).exactCenterX() * mOffset;
        int index = mOffset < 0.5f ? mPosition : next;
        if (index < mColors.size()) {
            mPaint.setColor(mColors.get(index));
        }
        float radius = 3.5f * getResources().getDisplayMetrics().density;
        // Draws one circle only, unlike MagicIndicator's indicator, which joins two circles with
        // Bezier curves.
        canvas.drawCircle(x, getHeight() - 2 * radius, radius, mPaint);
    }
}
