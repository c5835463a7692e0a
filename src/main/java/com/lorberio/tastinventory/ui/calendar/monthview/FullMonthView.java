/*
 * Draws each cell of the calendar library's MonthView as a bordered box with the day number raised
 * into the upper part and up to five coloured event bars stacked beneath it. onDrawText draws the
 * border and picks the day-number paint from the selection, event, today and month state.
 * onDrawScheme lays the day's schemes out as rows, each a coloured rectangle with a left-aligned
 * label drawn through drawText, which ellipsizes to the available width and strikes through type 1
 * labels. Running y positions advance by one text height plus two paddings per row. With more than
 * five events, the fifth row is split and a gray half shows how many were left out.
 */
package com.lorberio.tastinventory.ui.calendar.monthview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.lorberio.tastinventory.R;

import java.util.List;

/**
 * 自定义日历 日期下方多事件容器
 */

public class FullMonthView extends MonthView {

    /**
     * Stroke paint for the cell border, set up in the constructor.
     */
    private Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSchemeBasicPaint = new Paint();

    /**
     * Draws nothing for the selection itself and returns true to MonthView; a selected day is told
     * apart only by the text paint chosen in onDrawText.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                     boolean hasScheme) {
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        mSchemeBasicPaint.setColor(calendar.getSchemeColor());

        List<Calendar.Scheme> schemes = calendar.getSchemes();
        // Without schemes nothing goes below the day number, and returning here keeps the loop and
        // the excess count away from a null list.
        if (schemes == null || schemes.size() == 0) {
            return;
        }
        int padding = dipToPx(getContext(), 2);
        //事件字体 占用高度
        int schemeTextHeight = (int) mSelectedLunarTextPaint.getTextSize();
        // The selected lunar text paint is reused as the bar fill paint, so its colour is
        // overwritten with each event's colour.
        Paint paint = mSelectedLunarTextPaint;
        // Three positions start a third of the way down the cell: tempItemHeight is the bar top,
        // drawItemDateHeight the bar bottom (text height plus one padding), and tempItemDateHeight
        // the label baseline, one padding above the bottom. With y = 0, mItemHeight = 90, text
        // size 12 and padding 2, the first bar spans 30 to 44 and its baseline is 42.
        int tempItemDateHeight = y + mItemHeight / 3 + schemeTextHeight;
        int drawItemDateHeight = y + mItemHeight / 3 + schemeTextHeight + padding;
        int tempItemHeight = y + mItemHeight / 3;
        Paint schemePaint = getSchemePaint();

        for (int i = 0; i < schemes.size(); i++) {
            Calendar.Scheme scheme = schemes.get(i);
            // Indexes 0 to 3 each get a full-width bar, and only index 4 is handled after that, so
            // schemes from index 5 on are counted in the +n label but never drawn.
            if (i <= 3) {
                //前四个事件各占满一行
                paint.setColor(scheme.getShcemeColor());
                //事件的背景
                canvas.drawRect(x, tempItemHeight, mItemWidth + x, drawItemDateHeight, paint);
                // 事件文字
                tempItemHeight = tempItemHeight + schemeTextHeight + 2 * padding;
                // Each step is text height plus two paddings while a bar is text height plus one,
                // leaving a one-padding gap; in the example the second bar spans 46 to 60.
                drawItemDateHeight = drawItemDateHeight + schemeTextHeight + 2 * padding;
                schemePaint.setColor(getResources().getColor(R.color.black));
                schemePaint.setTextSize(mSelectedLunarTextPaint.getTextSize());
                // The label uses the baseline saved before the bars advanced, so it sits inside
                // the bar just drawn.
                drawText(scheme.getScheme(), scheme.getType(), false, schemePaint, canvas, x, tempItemDateHeight);
                tempItemDateHeight = tempItemDateHeight + schemeTextHeight + 2 * padding;
            } else if (i == 4) {
                // 事件超过5条时,第五条占半行,另半行显示+(n-5)的字样
                int excess = schemes.size() - 5;
                // excess counts the schemes past the fifth, e.g. seven schemes give 2 and the
                // label +2; with exactly five it is 0 and the last bar takes the full width.
                if (excess > 0) {
                    // 事件大于5条的时候
                    paint.setColor(scheme.getShcemeColor());
                    // Only the left half is filled, and isHalf makes drawText ellipsize the label
                    // to half the cell width.
                    canvas.drawRect(x, tempItemHeight, mItemWidth / 2 + x, drawItemDateHeight, paint);

                    schemePaint.setColor(getResources().getColor(R.color.black));
                    schemePaint.setTextSize(mSelectedLunarTextPaint.getTextSize());
                    drawText(scheme.getScheme(), scheme.getType(), true, schemePaint, canvas, x, tempItemDateHeight);

                    paint.setColor(getResources().getColor(R.color.gray_9a9a9a));
                    canvas.drawRect(mItemWidth / 2 + x, tempItemHeight, mItemWidth + x, drawItemDateHeight, paint);
                    // 事件文字
                    tempItemHeight = tempItemHeight + schemeTextHeight + 2 * padding;
                    drawItemDateHeight = drawItemDateHeight + schemeTextHeight + 2 * padding;
                    String text = "+" + excess;
                    schemePaint.setColor(getResources().getColor(R.color.black));
                    // drawText may have left strike-through on for a type 1 label, so it is
                    // cleared before the count is drawn.
                    schemePaint.setStrikeThruText(false);
                    // The paint is left aligned, so the count starts at the cell's horizontal
                    // midpoint.
                    canvas.drawText(text, mItemWidth / 2 + x, tempItemDateHeight, schemePaint);

                    tempItemDateHeight = tempItemDateHeight + schemeTextHeight + 2 * padding;
                } else {
                    // 只有五条事件的时候 第五条事件占据一整行
                    paint.setColor(scheme.getShcemeColor());
                    canvas.drawRect(x, tempItemHeight, mItemWidth + x, drawItemDateHeight, paint);
                    // 事件文字
                    tempItemHeight = tempItemHeight + schemeTextHeight + 2 * padding;
                    drawItemDateHeight = drawItemDateHeight + schemeTextHeight + 2 * padding;

                    schemePaint.setColor(getResources().getColor(R.color.black));
                    schemePaint.setTextSize(mSelectedLunarTextPaint.getTextSize());
                    drawText(scheme.getScheme(), scheme.getType(), false, schemePaint, canvas, x, tempItemDateHeight);
                    tempItemDateHeight = tempItemDateHeight + schemeTextHeight + 2 * padding;
                }
            }
        }
    }

    /**
     * 事件文字画笔
     *
     * @return paint
     */
    private Paint getSchemePaint() {
        // Left alignment makes the x passed to drawText the cell's left edge, where the bars also
        // start.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(12);
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    /**
     * After setting up the paints, the view is switched to a software layer, because
     * hardware-accelerated canvases on older Android versions ignore mask filters such as the blur
     * put on mSelectedPaint.
     */
    public FullMonthView(Context context) {
        super(context);
        //日历框线样式
        mRectPaint.setStyle(Paint.Style.STROKE);
        // A half-dp line; at density 3, dipToPx gives 0.5 * 3 + 0.5 = 2 px.
        mRectPaint.setStrokeWidth(dipToPx(context, 0.5f));
        // Alpha 0x88 makes the grid lines semi-transparent.
        mRectPaint.setColor(0x88efefef);

        //日历事件背景类型
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);

        //使用软件绘制图层
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);
        // 选中画笔添加模糊效果
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID));

    }

    /**
     * @param canvas     canvas
     * @param isSelected 是否选中
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // 绘制日历方框
        canvas.drawRect(x, y, mItemWidth + x, mItemHeight + y, mRectPaint);
        // cx centres the number; cy lifts the library baseline by a third of the cell height,
        // leaving room for the bars that onDrawScheme starts at y + mItemHeight / 3.
        final int cx = x + mItemWidth / 2;
        final int cy = y - mItemHeight / 3;
        boolean isInRange = isInRange(calendar);
        // Selection takes precedence over events, and events over today's highlight.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + cy,
                    mSelectTextPaint);
        } else if (hasScheme) {
            // An event day outside the current month or the allowed range falls back to the
            // other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy,
                    calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * dp 2 px
     *
     * @param context context
     * @param dpValue dp value
     * @return pixel value
     */
    public static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values, e.g. 2 dp at
        // density 2.75 gives 5.5 + 0.5 = 6 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 绘制事件字体,类型为1时加删除线
     *
     * @param isHalf 是否只占半行宽度
     */
    private void drawText(String content, int labelType, boolean isHalf, Paint schemePaint, Canvas canvas, int x, int y) {
        // Measured with the paint's current text size, so callers set the size first.
        float contentLength = schemePaint.measureText(content);
        if (!isHalf) {
            if (mItemWidth < contentLength) {
                //内容超出宽度时,末尾省略
                TextPaint textPaint = new TextPaint(schemePaint);
                content = TextUtils.ellipsize(content, textPaint, mItemWidth, TextUtils.TruncateAt.END).toString();
            }
        } else {
            if (mItemWidth / 2 < contentLength) {
                //内容超出半行宽度时,末尾省略
                TextPaint textPaint = new TextPaint(schemePaint);
                content = TextUtils.ellipsize(content, textPaint, mItemWidth / 2, TextUtils.TruncateAt.END).toString();
            }
        }

        // The flag stays on the shared paint after this call, which is why the +n path clears it
        // explicitly.
        if (labelType == 1) {
            schemePaint.setStrikeThruText(true);
        } else {
            schemePaint.setStrikeThruText(false);
        }
        canvas.drawText(content, x, y, schemePaint);
    }
}
