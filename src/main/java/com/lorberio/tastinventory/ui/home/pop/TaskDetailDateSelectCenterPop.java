/*
 * Shows a centered month calendar for picking one date, limited to the range from today up to the
 * end date set in initSingleCalendarView. mYear, mMonth and mDay start at today and are
 * overwritten by every onCalendarSelect, so confirming without a tap returns today. The arrow
 * buttons page months, and onMonthChange keeps the year.month header in step with the page shown.
 * Confirm turns the three fields into a Date through DateUtils.getDateByYMD, passes it to the
 * optional listener, and closes the popup only when autoDismiss is on.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.view.calendar.CalendarUtils;
import com.lorberio.tastinventory.util.DateUtils;

import java.util.Date;

public class TaskDetailDateSelectCenterPop extends CenterPopupView
        implements View.OnClickListener, CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {

    CalendarView mCalendarView, mCalendarViewRange;
    TextView tvSelectYearMonth;

    /**
     * These hold the pending selection in the calendar view's own year, month and day numbering,
     * and confirm reads them directly.
     */
    int mYear;
    int mMonth;
    int mDay;


    ImageView ivArrowLeft, ivArrowRight;

    LinearLayout lySingle, lyRange;

    LinearLayout lyStart, lyEnd;
    View vStart, vEnd;

    boolean isTabEnd = false;

    OnDateSelectConfirmListener onConfirmListener;

    boolean isAllDay;

    public TaskDetailDateSelectCenterPop(@NonNull Context context, boolean isAllDay) {
        super(context);

        this.isAllDay = isAllDay;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_task_add_date_select1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        lySingle = findViewById(R.id.ly_single);
        tvSelectYearMonth = findViewById(R.id.tv_select);
        ivArrowLeft = findViewById(R.id.iv_arrow_left);
        ivArrowRight = findViewById(R.id.iv_arrow_right);

        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mCalendarViewRange = (CalendarView) findViewById(R.id.calendarView_range);
        ivArrowLeft.setOnClickListener(this);
        ivArrowRight.setOnClickListener(this);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        initData();
    }

    protected void initData() {
        initSingleCalendarView();
    }

    private void initSingleCalendarView() {
        // Seeding from the view's current day means a confirm with no tap still yields a valid
        // date.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();
        // The header is the year, a dot and the month with no zero padding, so month 7 shows as
        // the year followed by ".7".
        tvSelectYearMonth.setText(mCalendarView.getCurYear() + "." +
                mCalendarView.getCurMonth());
        // Marks days with the scheme calendars that CalendarUtils supplies.
        mCalendarView.setSchemeDate(CalendarUtils.getSchemeCalendar());
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        // Only dates from today on can be selected
        mCalendarView.setRange(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay(),
                2033, 1, 1);
        // Posting defers the scroll until after onCreate has returned and the view has handled its
        // pending work.
        mCalendarView.post(new Runnable() {
            @Override
            public void run() {
                mCalendarView.scrollToCurrent();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow_left:
                // Paging fires onMonthChange, which updates the header text.
                mCalendarView.scrollToPre();
                break;
            case R.id.iv_arrow_right:
                mCalendarView.scrollToNext();
                break;

            case R.id.ly_start:
                vStart.setVisibility(View.VISIBLE);
                vEnd.setVisibility(View.INVISIBLE);
                isTabEnd = false;
                break;
            case R.id.ly_end:
                vStart.setVisibility(View.INVISIBLE);
                vEnd.setVisibility(View.VISIBLE);
                isTabEnd = true;
                break;


            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (onConfirmListener != null) {
                    // With no listener set, confirm sends nothing but can still close the popup.
                    onConfirmListener.onDateSelectConfirm(DateUtils.getDateByYMD(mYear, mMonth, mDay));
                }
                // When autoDismiss is off, the popup stays open after confirm and the caller must
                // dismiss it.
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // This records the day whatever the value of isClick, so a selection made by the view
        // itself also becomes the confirmed date.
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }


    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the header in step with paging by swipe or by the arrow buttons.
        tvSelectYearMonth.setText(year + "." + month);
    }

    public interface OnDateSelectConfirmListener {
        void onDateSelectConfirm(Date date);
    }

    public void setOnDateSelectConfirm(OnDateSelectConfirmListener l) {
        onConfirmListener = l;
    }
}
