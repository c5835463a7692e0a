/*
 * Draws a row of day columns, each headed by a weekday name and day number, with that day's events
 * stacked below as equal-height coloured bars. Events come from the WeekViewLoader installed by
 * setMonthChangeListener and are cached per period index in mLoadedEvents until
 * notifyDatasetChanged clears them. onMeasure sizes the height to fit the busiest visible day.
 * onDraw stores each bar's rectangle in mEventRects, which the tap and long-press handlers search.
 * A horizontal fling moves mFirstVisibleDay forward or back by mNumberOfVisibleDays through
 * goToDate, which reports the change to the ScrollListener.
 */
package com.lorberio.tastinventory.ui.calendar.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 周视图：每个可见日一列，表头为星期和日期，列内自上而下画当天的事件（已完成的加删除线）。
 * 点击事件回调 EventClickListener；左右快速滑动翻 numberOfVisibleDays 天。
 */
public class WeekView extends View {
    /**
     * Indexed by DAY_OF_WEEK minus 1, since Calendar numbers Sunday 1 through Saturday 7.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final int TODAY_COLOR = 0xFF13ACF0;

    /**
     * Kept at midnight in the default zone, because the initializer and goToDate both pass it
     * through startOfDay; day columns are built by cloning it and adding whole days.
     */
    private Calendar mFirstVisibleDay = startOfDay(Calendar.getInstance());
    private int mNumberOfVisibleDays = 7;
    private int mTextSize;
    private int mEventTextSize;
    /**
     * Height in pixels of every event bar, timed or all-day; 20dp by default.
     */
    private int mAllDayEventHeight;
    /**
     * Spacing in pixels between stacked bars and around the header text lines; 4dp.
     */
    private final int mPadding;
    private final Paint mHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEventBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mEventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private WeekViewLoader mWeekViewLoader;
    /**
     * 按周期序号缓存已加载的事件，数据变化时清空
     */
    private final SparseArray<List<? extends WeekViewEvent>> mLoadedEvents = new SparseArray<>();
    /**
     * 上一次绘制的事件区域，用于点击判断
     */
    private final List<EventRect> mEventRects = new ArrayList<>();
    /**
     * Weekday names come from WEEK_NAMES, day numbers are unpadded, and hours get two digits, so
     * hour 9 gives "09:00".
     */
    private final DateTimeInterpreter mDateTimeInterpreter = new DateTimeInterpreter() {
        @Override
        public String interpretDate(Calendar time) {
            return WEEK_NAMES[time.get(Calendar.DAY_OF_WEEK) - 1];
        }

        @Override
        public String interpretTime(int hour) {
            return String.format(Locale.getDefault(), "%02d:00", hour);
        }

        @Override
        public String interpretday(Calendar date) {
            return String.valueOf(date.get(Calendar.DAY_OF_MONTH));
        }
    };
    private EventClickListener mEventClickListener;
    private EventLongPressListener mEventLongPressListener;
    private EmptyViewLongPressListener mEmptyViewLongPressListener;
    private ScrollListener mScrollListener;
    private View mShadow;
    private final GestureDetector mGestureDetector;

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text uses scaledDensity so it follows the user's font scale, while heights use density:
        // at density 2 a bar is 40px and the padding 8px.
        mTextSize = (int) (12 * getResources().getDisplayMetrics().scaledDensity);
        mEventTextSize = mTextSize;
        mAllDayEventHeight = (int) (20 * getResources().getDisplayMetrics().density);
        mPadding = (int) (4 * getResources().getDisplayMetrics().density);
        mHeaderPaint.setTextAlign(Paint.Align.CENTER);
        mEventTextPaint.setColor(Color.BLACK);
        mLinePaint.setColor(0xFFE0E0E0);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps this gesture's later events coming to the detector,
                // since onTouchEvent passes this result back to the system.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Hit-tests against the rectangles recorded by the last onDraw, so taps match what
                // is on screen.
                EventRect eventRect = findEventRect(e.getX(), e.getY());
                if (eventRect != null && mEventClickListener != null) {
                    mEventClickListener.onEventClick(eventRect.event, eventRect.rectF);
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                EventRect eventRect = findEventRect(e.getX(), e.getY());
                if (eventRect != null) {
                    if (mEventLongPressListener != null) {
                        mEventLongPressListener.onEventLongPress(eventRect.event, eventRect.rectF);
                    }
                } else if (mEmptyViewLongPressListener != null) {
                    Calendar day = (Calendar) mFirstVisibleDay.clone();
                    // Maps x to a column: width 700, 7 days and x 350 give column 3, the fourth
                    // day; the clamp handles x equal to the full width.
                    int column = (int) (e.getX() * mNumberOfVisibleDays / getWidth());
                    day.add(Calendar.DATE, Math.min(column, mNumberOfVisibleDays - 1));
                    mEmptyViewLongPressListener.onEmptyViewLongPress(day);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings page the view; vertical ones return false and are
                // left to other handlers.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // 左滑看后面的日期，右滑看前面的日期
                Calendar day = (Calendar) mFirstVisibleDay.clone();
                // Negative velocityX means the finger moved left, so the view advances by one page
                // of days.
                day.add(Calendar.DATE, velocityX < 0 ? mNumberOfVisibleDays : -mNumberOfVisibleDays);
                goToDate(day);
                return true;
            }
        });
    }

    /**
     * clear() zeroes the time fields, so the result is midnight in the default zone for the year,
     * month and day read from date in its own zone.
     */
    private static Calendar startOfDay(Calendar date) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    /**
     * yyyy*10000 + month(0-11)*100 + day, in the calendar's own time zone
     */
    private static int dayKey(Calendar calendar) {
        // Month is at most 11 and day at most 31, so keys sort in date order and can be compared
        // with < or <=; month index 2, day 5 of year Y gives Y*10000+205.
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某一天的事件：事件在其自身时区内的起止日期包含这一天（结束时刻不含）
     */
    private List<WeekViewEvent> getEvents(Calendar day) {
        List<WeekViewEvent> list = new ArrayList<>();
        if (mWeekViewLoader == null) {
            return list;
        }
        // The cast drops the day fraction of the period index, so every day of a month shares one
        // cached list.
        int periodIndex = (int) mWeekViewLoader.toWeekViewPeriodIndex(day);
        List<? extends WeekViewEvent> events = mLoadedEvents.get(periodIndex);
        // A month is loaded once and cached until notifyDatasetChanged; only events in the list
        // for day's own month are checked.
        if (events == null) {
            events = mWeekViewLoader.onLoad(periodIndex);
            mLoadedEvents.put(periodIndex, events);
        }
        int key = dayKey(day);
        for (WeekViewEvent event : events) {
            int start = dayKey(event.getStartTime());
            // Taking the last millisecond before the end makes the end exclusive: an event ending
            // at midnight after day 4 shows on day 4 but not on day 5.
            Calendar last = (Calendar) event.getEndTime().clone();
            last.add(Calendar.MILLISECOND, -1);
            // Included when the event starts on this day, or started earlier and its last instant
            // falls on or after this day.
            if (start == key || (start < key && key <= dayKey(last))) {
                list.add(event);
            }
        }
        return list;
    }

    private int getHeaderHeight() {
        // Two text lines plus four paddings: 24px text and 8px padding give 80px.
        return 2 * mTextSize + 4 * mPadding;
    }

    private EventRect findEventRect(float x, float y) {
        for (EventRect eventRect : mEventRects) {
            if (eventRect.rectF.contains(x, y)) {
                return eventRect;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one row, so a week without events still leaves room for one bar.
        int rows = 1;
        Calendar day = (Calendar) mFirstVisibleDay.clone();
        for (int i = 0; i < mNumberOfVisibleDays; i++) {
            rows = Math.max(rows, getEvents(day).size());
            day.add(Calendar.DATE, 1);
        }
        // With an 80px header, 40px bars, 8px padding and at most 3 events on a day: 80 + 3 × 48 +
        // 8 = 232px; resolveSize lets the parent's spec cap or replace it.
        int height = getHeaderHeight() + rows * (mAllDayEventHeight + mPadding) + mPadding;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared each frame so stale rectangles from an earlier layout are never hit-tested.
        mEventRects.clear();
        // Float division lets the columns fill the width exactly with no leftover pixels.
        float columnWidth = getWidth() / (float) mNumberOfVisibleDays;
        int headerHeight = getHeaderHeight();
        mHeaderPaint.setTextSize(mTextSize);
        mEventTextPaint.setTextSize(mEventTextSize);
        // Today is matched by day key, so the time of day does not matter.
        int todayKey = dayKey(Calendar.getInstance());
        Calendar day = (Calendar) mFirstVisibleDay.clone();
        for (int i = 0; i < mNumberOfVisibleDays; i++) {
            float left = i * columnWidth;
            // 表头：星期、日期，今天用主题蓝
            mHeaderPaint.setColor(dayKey(day) == todayKey ? TODAY_COLOR : Color.DKGRAY);
            // The weekday baseline sits at padding plus text size and the day number at twice
            // that, both centred in the column.
            canvas.drawText(mDateTimeInterpreter.interpretDate(day), left + columnWidth / 2, mPadding + mTextSize, mHeaderPaint);
            canvas.drawText(mDateTimeInterpreter.interpretday(day), left + columnWidth / 2, 2 * (mPadding + mTextSize), mHeaderPaint);
            canvas.drawLine(left, 0, left, getHeight(), mLinePaint);
            float top = headerHeight;
            for (WeekViewEvent event : getEvents(day)) {
                // Inset by 2px on each side so bars in neighbouring columns do not touch.
                RectF rectF = new RectF(left + 2, top, left + columnWidth - 2, top + mAllDayEventHeight);
                mEventBgPaint.setColor(event.getColor());
                canvas.drawRect(rectF, mEventBgPaint);
                // Timed titles are prefixed with the start hour only, so an event at 9:30 shows as
                // "09:00 name".
                String title = event.isAllDay() ? event.getName()
                        : mDateTimeInterpreter.interpretTime(event.getStartTime().get(Calendar.HOUR_OF_DAY)) + " " + event.getName();
                // The width minus 4 matches the 2px left offset plus a 2px right margin.
                CharSequence text = TextUtils.ellipsize(title, mEventTextPaint, rectF.width() - 4, TextUtils.TruncateAt.END);
                // 已完成（状态 1）加删除线
                mEventTextPaint.setStrikeThruText(event.getType() == 1);
                // Adding a third of the text size to the bar's centre puts the baseline so that
                // the text appears roughly vertically centred.
                canvas.drawText(text, 0, text.length(), rectF.left + 2, rectF.centerY() + mEventTextSize / 3f, mEventTextPaint);
                mEventRects.add(new EventRect(event, rectF));
                top += mAllDayEventHeight + mPadding;
            }
            day.add(Calendar.DATE, 1);
        }
        // The line under the header sits one padding above where the first bar starts.
        canvas.drawLine(0, headerHeight - mPadding, getWidth(), headerHeight - mPadding, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the gesture detector.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * The shadow view shows while this view is shown.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mShadow != null) {
            mShadow.setVisibility(isShown() ? VISIBLE : GONE);
        }
    }

    public void setshadow(View shadow) {
        mShadow = shadow;
        // Applies the current visibility at once, since onVisibilityChanged only runs on later
        // changes.
        mShadow.setVisibility(isShown() ? VISIBLE : GONE);
    }

    /**
     * 以该日期为第一个可见日
     */
    public void goToDate(Calendar date) {
        Calendar oldFirstVisibleDay = mFirstVisibleDay;
        // The listener gets a clone of the new day, so it cannot change this view's state, plus
        // the previous day object itself.
        mFirstVisibleDay = startOfDay(date);
        if (mScrollListener != null) {
            mScrollListener.onFirstVisibleDayChanged((Calendar) mFirstVisibleDay.clone(), oldFirstVisibleDay);
        }
        // A layout pass is needed because the height depends on the events of the newly visible
        // days.
        requestLayout();
        invalidate();
    }

    /**
     * 重新向监听取事件并重绘
     */
    public void notifyDatasetChanged() {
        // Emptying the cache makes the next measure and draw ask the loader again for each month
        // shown.
        mLoadedEvents.clear();
        requestLayout();
        invalidate();
    }

    public void setMonthChangeListener(MonthLoader.MonthChangeListener monthChangeListener) {
        // Replaces any previous loader, and the cache is cleared so no months from the old
        // listener remain.
        mWeekViewLoader = new MonthLoader(monthChangeListener);
        notifyDatasetChanged();
    }

    public void setOnEventClickListener(EventClickListener listener) {
        mEventClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener eventLongPressListener) {
        mEventLongPressListener = eventLongPressListener;
    }

    public void setEmptyViewLongPressListener(EmptyViewLongPressListener emptyViewLongPressListener) {
        mEmptyViewLongPressListener = emptyViewLongPressListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public void setNumberOfVisibleDays(int numberOfVisibleDays) {
        // Also sets the fling page size and the divisor for column width and the long-press
        // column.
        mNumberOfVisibleDays = numberOfVisibleDays;
        requestLayout();
        invalidate();
    }

    public void setTextSize(int textSize) {
        // Header height depends on text size, so a layout pass is requested; setEventTextSize only
        // redraws because layout does not use the event text size.
        mTextSize = textSize;
        requestLayout();
        invalidate();
    }

    public void setEventTextSize(int eventTextSize) {
        mEventTextSize = eventTextSize;
        invalidate();
    }

    public void setAllDayEventHeight(int allDayEventHeight) {
        mAllDayEventHeight = allDayEventHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Pairs an event with the rectangle it was drawn in, for tap and long-press lookup.
     */
    private static class EventRect {
        final WeekViewEvent event;
        final RectF rectF;

        EventRect(WeekViewEvent event, RectF rectF) {
            this.event = event;
            this.rectF = rectF;
        }
    }

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewLongPressListener {
        void onEmptyViewLongPress(Calendar time);
    }

    public interface ScrollListener {
        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);
    }
}
