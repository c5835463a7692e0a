// Stand-in for haibin CalendarView (com.haibin.calendarview), which no registry serves: a small
// working replacement written from the app's callers. Base of the view that draws the month grid
// of a CalendarView: 7 columns by 6 weeks; subclasses draw each cell.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * Lays the 42 cells out 7 by 6, asks the subclass to draw the selection, scheme and text of each,
 * and turns taps and horizontal swipes into calls on its CalendarView, which setup() must set
 * before measuring or drawing. Its paints have fixed colours and sizes and each row is 56dp tall,
 * where the library takes these from the CalendarView's theme and calendar_height attributes.
 */
public abstract class MonthView extends View {
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333, 15);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFCFCFCF, 15);
    protected Paint mCurDayTextPaint = textPaint(0xFFFF5252, 15);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333, 15);
    protected Paint mSelectTextPaint = textPaint(0xFF13ACF0, 15);
    protected Paint mSelectedLunarTextPaint = textPaint(0xFF13ACF0, 9);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    private CalendarView calendarView;
    private float downX, downY;

    public MonthView(Context context) {
        super(context);
        mSelectTextPaint.setFakeBoldText(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x3313ACF0);
    }

    private Paint textPaint(int color, float sp) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics()));
        return p;
    }

    void setup(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    /** Whether the day lies in the calendar's setRange. */
    protected final boolean isInRange(Calendar calendar) {
        return calendarView.isInRange(calendar);
    }

    /** Draws the selected state; true when the scheme is to be drawn over it too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(calendarView.dp(56) * 6, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = (w - getPaddingLeft() - getPaddingRight()) / 7;
        mItemHeight = h / 6;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Calendar> cells = calendarView.getCells();
        for (int i = 0; i < cells.size(); i++) {
            Calendar c = cells.get(i);
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = c.hasScheme();
            boolean isSelected = calendarView.isSelected(c);
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, c, x, y, hasScheme) && hasScheme;
            }
            if (drawScheme) {
                onDrawScheme(canvas, c, x, y);
            }
            onDrawText(canvas, c, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // The month turns at once when the finger lifts, with none of the paging animation
                // of the library's pager.
                if (Math.abs(dx) > 3 * slop && Math.abs(dx) > Math.abs(dy)) {
                    // a horizontal swipe turns the month
                    if (dx < 0) {
                        calendarView.scrollToNext();
                    } else {
                        calendarView.scrollToPre();
                    }
                } else if (Math.abs(dx) < slop && Math.abs(dy) < slop && mItemWidth > 0 && mItemHeight > 0) {
                    int col = Math.min(6, Math.max(0, (int) (event.getX() - getPaddingLeft()) / mItemWidth));
                    int row = Math.min(5, Math.max(0, (int) event.getY() / mItemHeight));
                    performClick();
                    calendarView.onCellClick(calendarView.getCells().get(row * 7 + col));
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
