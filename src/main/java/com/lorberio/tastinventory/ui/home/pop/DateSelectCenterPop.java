/*
 * A centred popup that lets the user pick either a single date or a start/end range, using one of
 * two calendar views chosen by isAllDay at construction. onCreate binds the views and click
 * handlers, then initData shows one layout and configures its calendar. Calendar callbacks record
 * the picked day into mSingleYear/mSingleMonth/mSingleDay or into the startDate/endDate arrays.
 * The confirm button hands those values to the registered OnDateSelectConfirmListener. In range
 * mode, the isTabEnd flag, flipped by the start/end tabs, decides which array a tapped day fills.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.DateSplitBean;
import com.lorberio.tastinventory.ui.view.calendar.CalendarUtils;
import com.lorberio.tastinventory.util.DLog;

public class DateSelectCenterPop extends CenterPopupView implements View.OnClickListener, CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnCalendarRangeSelectListener
        , CalendarView.OnMonthChangeListener {
    /**
     * Each array holds year, month and day at indexes 0, 1 and 2. endDate stays {0,0,0} until a
     * day is tapped while the end tab is active, and it is sent as it stands on confirm.
     */
    int[] startDate = new int[3];
    int[] endDate = new int[3];
    LinearLayout lyRange;
    LinearLayout lySingle;
    LinearLayout lyStart;
    LinearLayout lyEnd;
    ImageView ivArrowLeft;
    ImageView ivArrowRight;
    TextView tvSelectYearMonth;
    View vStart;
    View vEnd;
    CalendarView mCalendarViewSingle;
    CalendarView mCalendarViewRange;
    OnDateSelectConfirmListener onConfirmListener;
    /**
     * The single-mode choice, written only by onCalendarSelect when isAllDay is false; they stay 0
     * until that callback runs.
     */
    int mSingleYear, mSingleMonth, mSingleDay;
    /**
     * isAllDay picks range mode over single mode, isEndDate opens range mode with the end tab
     * already active, and isTabEnd tracks which tab is active now.
     */
    boolean isAllDay, isEndDate, isTabEnd;

    DateSplitBean mDateSplitBean;

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_task_add_date_select;
    }

    public DateSelectCenterPop(Context context, boolean isAllDay, boolean isEndDate, DateSplitBean mDateSplitBean) {
        super(context);
        this.isAllDay = isAllDay;
        this.isEndDate = isEndDate;
        this.mDateSplitBean = mDateSplitBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        lyRange = findViewById(R.id.ly_range);
        lySingle = findViewById(R.id.ly_single);
        lyStart = findViewById(R.id.ly_start);
        lyEnd = findViewById(R.id.ly_end);
        tvSelectYearMonth = findViewById(R.id.tv_select);
        vStart = findViewById(R.id.v_start);
        vEnd = findViewById(R.id.v_end);
        ivArrowLeft = findViewById(R.id.iv_arrow_left);
        ivArrowRight = findViewById(R.id.iv_arrow_right);
        mCalendarViewSingle = findViewById(R.id.calendarView);
        mCalendarViewRange = findViewById(R.id.calendarView_range);

        lyStart.setOnClickListener(this);
        lyEnd.setOnClickListener(this);
        ivArrowLeft.setOnClickListener(this);
        ivArrowRight.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // initData must run after the findViewById calls above, because every step in it touches
        // those views.
        initData();

    }

    protected void initData() {
        if (isAllDay) {//范围选择
            lyRange.setVisibility(View.VISIBLE);
            lySingle.setVisibility(View.GONE);
            initRangeCalendarView();

            // isEndDate is only read in range mode; in single mode it has no effect.
            if (isEndDate) {
                vStart.setVisibility(View.INVISIBLE);
                vEnd.setVisibility(View.VISIBLE);
                isTabEnd = true;
            }
        } else {//时间单选
            lySingle.setVisibility(View.VISIBLE);
            lyRange.setVisibility(View.GONE);
            initSingleCalendarView();
        }

    }

    private void initSingleCalendarView() {
        //年月
        tvSelectYearMonth.setText(mCalendarViewSingle.getCurYear() + "." + mCalendarViewSingle.getCurMonth());

        mCalendarViewSingle.setSchemeDate(CalendarUtils.getSchemeCalendar());

        mCalendarViewSingle.setOnCalendarSelectListener(this);
        mCalendarViewSingle.setOnYearChangeListener(this);
        mCalendarViewSingle.setOnMonthChangeListener(this);

        // Start and end are the same day, so the single calendar marks mDateSplitBean's day as a
        // one-day selection. mDateSplitBean is read here without a null check, so single mode
        // needs a non-null bean.
        mCalendarViewSingle.setSelectCalendarRange(mDateSplitBean.getYear(), mDateSplitBean.getMonth(), mDateSplitBean.getDay()
                , mDateSplitBean.getYear(), mDateSplitBean.getMonth(), mDateSplitBean.getDay());

        // Selectable days run from today up to the fixed 2033 bound, so no earlier day can be
        // picked in single mode.
        int startY = mCalendarViewSingle.getCurYear();
        int startM = mCalendarViewSingle.getCurMonth();
        int startD = mCalendarViewSingle.getCurDay();
        int endY = 2033;
        int endM = 1;
        int endD = 1;
        mCalendarViewSingle.setRange(startY, startM, startD, endY, endM, endD);

        // The scroll is posted to the view's message queue, so it runs after this setup has
        // finished rather than in the middle of it.
        mCalendarViewSingle.post(new Runnable() {
            @Override
            public void run() {
                mCalendarViewSingle.scrollToCalendar(mDateSplitBean.getYear(), mDateSplitBean.getMonth(), mDateSplitBean.getDay());
            }
        });
    }

    private void initRangeCalendarView() {
        mCalendarViewRange.setOnCalendarSelectListener(this);
        mCalendarViewRange.setOnYearChangeListener(this);
        mCalendarViewRange.setOnCalendarRangeSelectListener(this);
        mCalendarViewRange.setOnMonthChangeListener(this);
        mCalendarViewRange.setOnCalendarInterceptListener(this);

        // Range mode uses fixed lower and upper bounds instead of starting from today as single
        // mode does.
        int startY = 2000;
        int startM = 1;
        int startD = 1;
        int endY = 2030;
        int endM = 1;
        int endD = 1;
        mCalendarViewRange.setRange(startY, startM, startD, endY, endM, endD);
        // With no bean, the range starts on the calendar's current day, matching the startDate
        // fallback below.
        if (mDateSplitBean != null) {
            mCalendarViewRange.setSelectStartCalendar(mDateSplitBean.getYear(), mDateSplitBean.getMonth(), mDateSplitBean.getDay());
        } else {
            mCalendarViewRange.setSelectStartCalendar(mCalendarViewRange.getCurYear(), mCalendarViewRange.getCurMonth(), mCalendarViewRange.getCurDay());
        }


        mCalendarViewRange.post(new Runnable() {
            @Override
            public void run() {
                if (mDateSplitBean != null) {
                    mCalendarViewRange.scrollToCalendar(mDateSplitBean.getYear(), mDateSplitBean.getMonth(),
                            mDateSplitBean.getDay());
                } else {
                    mCalendarViewRange.scrollToCurrent();
                }

            }
        });

        // startDate starts as the start selected above: mDateSplitBean's day, else the calendar's
        // current day. Only onCalendarRangeSelect changes it afterwards.
        startDate[0] = mDateSplitBean != null ? mDateSplitBean.getYear() : mCalendarViewRange.getCurYear();
        startDate[1] = mDateSplitBean != null ? mDateSplitBean.getMonth() : mCalendarViewRange.getCurMonth();
        startDate[2] = mDateSplitBean != null ? mDateSplitBean.getDay() : mCalendarViewRange.getCurDay();
    }

    @Override
    public void onClick(View view) {
        // The arrows only scroll the single calendar; the range calendar is left untouched.
        switch (view.getId()) {
            case R.id.iv_arrow_left:
                mCalendarViewSingle.scrollToPre();
                break;
            case R.id.iv_arrow_right:
                mCalendarViewSingle.scrollToNext();
                break;
            // Switching tabs only moves the underline and flips isTabEnd; stored dates are kept,
            // and the next tapped day goes into the array for the new tab.
            case R.id.ly_end:
                vStart.setVisibility(View.INVISIBLE);
                vEnd.setVisibility(View.VISIBLE);
                isTabEnd = true;
                break;
            case R.id.ly_start:
                vStart.setVisibility(View.VISIBLE);
                vEnd.setVisibility(View.INVISIBLE);
                isTabEnd = false;
                break;
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_confirm:
                if (onConfirmListener != null) {

                    // Single mode reports zeros for the end fields, so the listener can tell the
                    // two modes apart only by those zeros or by its own knowledge of the mode.
                    if (!isAllDay) {
                        //单选
                        onConfirmListener.onDateSelectConfirm(mSingleYear, mSingleMonth, mSingleDay, 0, 0, 0);
                    } else {
                        //范围选择
                        onConfirmListener.onDateSelectConfirm(startDate[0], startDate[1], startDate[2]
                                , endDate[0], endDate[1], endDate[2]);
                    }
                }
                // The listener runs before the popup closes; with autoDismiss off, confirm leaves
                // the popup open.
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
                break;
        }
    }


    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {

    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {

        // The active tab, not the library's isEnd flag, decides which array is written. For
        // example, with the end tab active, tapping day 20 sets endDate[2] to 20 and leaves
        // startDate alone.
        if (!isTabEnd) {
            startDate[0] = calendar.getYear();
            startDate[1] = calendar.getMonth();
            startDate[2] = calendar.getDay();
        } else {
            endDate[0] = calendar.getYear();
            endDate[1] = calendar.getMonth();
            endDate[2] = calendar.getDay();
        }
        // When the library treats the tap as a range start but the end tab is active, the tapped
        // day, now in endDate, is reapplied as the range end. In the opposite case, the tapped day
        // in startDate restarts the range as its start.
        if (!isEnd) {//开始日期
            DLog.d("DateSelectCenterPop", "选择了开始---》" + calendar.getDay());
            if (isTabEnd) {
                mCalendarViewRange.setSelectEndCalendar(endDate[0], endDate[1], endDate[2]);
            }
        } else {//结束日期
            DLog.d("DateSelectCenterPop", "选择了结束---》" + calendar.getDay());
            if (!isTabEnd) {
                mCalendarViewRange.setSelectStartCalendar(startDate[0], startDate[1], startDate[2]);
            }
        }
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        DLog.d("DateSelectCenterPop", "日期点击了---》" + isClick);
        if (!isAllDay) {
            mSingleYear = calendar.getYear();
            mSingleMonth = calendar.getMonth();
            mSingleDay = calendar.getDay();
        }
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        tvSelectYearMonth.setText(year + "." + month);
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // Returning false for every day means no day is intercepted.
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    /**
     * 事件确认的点击回调
     */
    public interface OnDateSelectConfirmListener {
        void onDateSelectConfirm(int startYear, int startMonth, int startDay
                , int endYear, int endMonth, int endDay);
    }

    /**
     * If this is never set, confirm only dismisses the popup and reports nothing.
     */
    public void setOnDateSelectConfirm(OnDateSelectConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

}
