/*
 * Bottom popup that collects a task's scheduling settings: either one calendar day with an
 * optional time, or a period (a start date with start and end hours, or an all-day date range),
 * plus reminders, a repeat rule and a repeat end date. Each row opens a centre popup through
 * XPopup, and that popup calls back into one of the confirm listeners implemented here. The
 * callback stores the choice in a field and refreshes the row's text and its close/arrow icons. On
 * confirm, mDateType decides which tab's fields go to onPopSaveListener. Reminder state lives both
 * in the reminds list and in tvRemind's text, and checkRemindValue reads that text back, so the
 * text must be set before it is called.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.DateSplitBean;
import com.lorberio.tastinventory.bean.task.Remind;
import com.lorberio.tastinventory.bean.task.Repeat;
import com.lorberio.tastinventory.bean.task.Time;
import com.lorberio.tastinventory.enums.RemindEnum;
import com.lorberio.tastinventory.enums.RepeatEnum;
import com.lorberio.tastinventory.ui.view.calendar.CalendarUtils;
import com.lorberio.tastinventory.util.DateUtils;
import com.lorberio.tastinventory.util.EmptyUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Acts as its own listener for every click target, for the calendar and for each child popup, so
 * all results land directly in this instance's fields.
 */
public class DateTimeBottomPop extends BottomPopupView implements View.OnClickListener,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarInterceptListener,
        CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener,
        RemindCenterPop.onConfirmListener, RepeatCenterPop.onConfirmListener,
        TimeSelectV2CenterPop.OnTimeSelectConfirmListener, EndRepeatSelectCenterPop.onEndRepeatDateConfirmListener,
        DateSelectCenterPop.OnDateSelectConfirmListener, PeriodTimeSelectCenterPop.OnPeriodTimeSelectConfirmListener {

    /**
     * Calendar of the single-date tab; a tap on a day reaches onCalendarSelect, which copies it
     * into mYear/mMonth/mDay for the confirm button.
     */
    CalendarView mCalendarView;
    TextView tvSelectYearMonth;
    /**
     * Set only by the two tab clicks in onClick and passed unchanged as the first argument of
     * onPopSave.
     */
    int mDateType = 0;//日期选择类型 0=普通选择  1=时间段

    /**
     * In the period tab, the "date" row holds the start date, and the "time" row holds either an
     * hour range or, when all-day is on, the end date.
     */
    TextView tvPeriodDate, tvPeriodDateValue, tvPeriodDateInfo;
    TextView tvPeriodTime, tvPeriodTimeValue, tvPeriodTimeInfo;
    TextView tvTime, tvRemind, tvRepeat, tvEndRepeat;
    ImageView ivTimeArrow, ivTimeClose, ivRemindArrow, ivRemindClose, ivRepeatArrow, ivRepeatClose, ivEndRepeatArrow, ivEndRepeatClose;
    ImageView ivArrowLeft, ivArrowRight;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before it.
     */
    @BindView(R.id.ly_calendar_content)
    LinearLayout lyDateContent;
    @BindView(R.id.ly_period_content)
    LinearLayout lyPeriodContent;
    @BindView(R.id.v_date)
    View lineDate;
    @BindView(R.id.v_period)
    View linePeriod;

    @BindView(R.id.ly_date)
    LinearLayout lyDate;
    @BindView(R.id.ly_period)
    LinearLayout lyPeriod;
    @BindView(R.id.ly_period_date)
    LinearLayout lyPeriodDate;
    @BindView(R.id.ly_period_time)
    LinearLayout lyPeriodTime;
    @BindView(R.id.ly_time)
    LinearLayout lyTime;
    @BindView(R.id.ly_end_repeat)
    LinearLayout lyEndRepeat;

    @BindView(R.id.sw)
    Switch sw;

    Context context;
    public DateTimeBottomPop(Context context) {
        super(context);
        this.context=context;
    }

    //需要选择的时间值
    int mYear,mMonth,mDay;
    //提醒时间
    Time mRemindInnerTime;
    //提醒更多列表
    List<Remind> reminds = new ArrayList<>();
    //重复
    Repeat repeat;
    //结束重复时间
    String mEndRepeatDate;
    //时间段选择值
    Date periodStartDate, periodEndDate;
    //是否全天时间段
    boolean isAllDay;
    //时间
    Time mTimeSelect;
    //是否设置提醒
    boolean isRemind;

    //时间段选择
    DateSplitBean mNoAllDayDateSplitBean;
    /**
     * Start and end hours of a non-all-day period; they are also what onPopSave receives as the
     * time and end time of any period.
     */
    Time mNoAllDayStartTime,mNoAllDayEndTime;

    /**
     * Every view must be looked up and every listener attached before initData runs, because
     * initData reads mCalendarView, sw and tvRemind.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        mCalendarView = findViewById(R.id.calendarView);
        tvSelectYearMonth = findViewById(R.id.tv_select);

        tvPeriodDate = findViewById(R.id.tv_period_date);
        tvPeriodDateValue = findViewById(R.id.tv_period_date_value);
        tvPeriodDateInfo = findViewById(R.id.tv_period_date_info);
        tvPeriodTime = findViewById(R.id.tv_period_time);
        tvPeriodTimeValue = findViewById(R.id.tv_period_time_value);
        tvPeriodTimeInfo = findViewById(R.id.tv_period_time_info);

        tvTime = findViewById(R.id.tv_time);
        tvRemind = findViewById(R.id.tv_remind);
        tvRepeat = findViewById(R.id.tv_repeat);
        tvEndRepeat = findViewById(R.id.tv_end_repeat);

        ivTimeArrow = findViewById(R.id.iv_time_arrow);
        ivTimeClose = findViewById(R.id.iv_time_close);
        ivRemindArrow = findViewById(R.id.iv_remind_arrow);
        ivRemindClose = findViewById(R.id.iv_remind_close);
        ivRepeatArrow = findViewById(R.id.iv_repeat_arrow);
        ivRepeatClose = findViewById(R.id.iv_repeat_close);
        ivEndRepeatClose = findViewById(R.id.iv_end_repeat_close);
        ivEndRepeatArrow = findViewById(R.id.iv_end_repeat_arrow);

        ivArrowLeft = findViewById(R.id.iv_arrow_left);
        ivArrowRight = findViewById(R.id.iv_arrow_right);

        //头部选择
        lyDate.setOnClickListener(this);
        lyPeriod.setOnClickListener(this);

        //时间段
        lyPeriodDate.setOnClickListener(this);
        lyPeriodTime.setOnClickListener(this);

        lyEndRepeat.setOnClickListener(this);
        lyTime.setOnClickListener(this);
        findViewById(R.id.ly_remind).setOnClickListener(this);
        findViewById(R.id.ly_repeat).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        ivArrowLeft.setOnClickListener(this);
        ivArrowRight.setOnClickListener(this);

        ivTimeClose.setOnClickListener(this);
        ivRemindClose.setOnClickListener(this);
        ivRepeatClose.setOnClickListener(this);
        ivEndRepeatClose.setOnClickListener(this);
        initData();
    }

    /**
     * Seeds the selected day and the first period start with the calendar's current day, wires the
     * calendar callbacks and the all-day switch, and sets the default reminder time, repeat rule
     * and reminder state.
     */
    protected void initData() {

        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();

        mNoAllDayDateSplitBean=new DateSplitBean(mYear,mMonth,mDay);
        // The month is not zero-padded, so month 5 of a year shows as the year followed by ".5";
        // onMonthChange keeps this title in the same form.
        tvSelectYearMonth.setText(mYear + "." + mMonth);

        mCalendarView.setSchemeDate(CalendarUtils.getSchemeCalendar());
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarRangeSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);

        // Start and end of the range are the same day, today, so the calendar opens with a single
        // day selected.
        mCalendarView.setSelectCalendarRange(mCalendarView.getCurYear(), mCalendarView.getCurMonth(),
                mCalendarView.getCurDay(), mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
        // Posted to the view's queue so the scroll runs after the current setup pass rather than
        // during onCreate.
        mCalendarView.post(new Runnable() {
            @Override
            public void run() {
                mCalendarView.scrollToCurrent();
            }
        });


        // All-day toggle for the period tab. On: labels become start/end, the end date is the start
        // date with a 1-day duration, reminders are cleared and no time is kept. Off: the end date is
        // dropped and the times reset to the next hour, with a single on-time reminder.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAllDay = b;
                if (isAllDay) {
                    tvPeriodDate.setText("开始");
                    tvPeriodTime.setText("结束");
                    periodEndDate = periodStartDate;
                    tvPeriodTimeValue.setText(DateUtils.SDF_MMdd_CHINESE.format(periodStartDate) + "," + DateUtils.getInWeekByDate(periodStartDate));
                    tvPeriodTimeInfo.setText("持续时间：1天");

                    tvRemind.setText("无");
                    tvRemind.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                    checkRemindValue();
                    mTimeSelect = null;
                } else {
                    tvPeriodDate.setText("日期");
                    tvPeriodTime.setText("时间");

                    periodEndDate = null;
                    // The hour wraps with % 24; for example at 22:xx the start is 23 and the end
                    // is 0, and at 23:xx they are 0 and 1.
                    mNoAllDayStartTime = new Time((DateUtils.getCurrHour() + 1) % 24, 0);
                    mNoAllDayEndTime = new Time((DateUtils.getCurrHour() + 2) % 24, 0);
                    tvPeriodTimeValue.setText(mNoAllDayStartTime.getHour() + "点-" + mNoAllDayEndTime.getHour() + "点");
                    tvPeriodTimeInfo.setText("持续时间：1小时");

                    remindShowRighttime();
                    mTimeSelect = mNoAllDayStartTime;
                }
            }
        });

        // mTimeSelect has no value yet on first creation, so day-based reminders default to 09:00.
        if (mTimeSelect == null) {
            mRemindInnerTime = new Time(9, 0);
            DateUtils.getDateByHourAndMinute(mRemindInnerTime.getHour(), mRemindInnerTime.getMinute());
        }

        // The repeat rule starts as NEVER, which keeps the end-repeat row hidden until a real rule
        // is chosen.
        repeat = new Repeat(RepeatEnum.NEVER.getCode(), RepeatEnum.NEVER.getDesc());

        if (mEndRepeatDate != null) {
            tvEndRepeat.setText(mEndRepeatDate);
        }

        // The first reminder state comes from whatever text tvRemind has in the layout.
        checkRemindValue();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Runs for both the cancel and the confirm button, since both call dismiss();
     * onDissmissListener has to be set before the popup closes.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        onDissmissListener.onDissmiss();
    }

    /**
     * Dispatches on the clicked view's id; each case either switches tab, opens a child popup, or
     * clears one setting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching back to the single-date tab only changes visibility; period values chosen
            // earlier are kept but are ignored on confirm.
            case R.id.ly_date:
                mDateType = 0;
                lineDate.setVisibility(View.VISIBLE);
                linePeriod.setVisibility(View.INVISIBLE);
                lyPeriodContent.setVisibility(View.GONE);
                lyDateContent.setVisibility(View.VISIBLE);

                lyTime.setVisibility(View.VISIBLE);
                break;
            // Each click on the period tab resets the start date to today and the hours to the
            // next hour, so earlier period choices are discarded.
            case R.id.ly_period:
                mDateType = 1;
                lineDate.setVisibility(View.INVISIBLE);
                linePeriod.setVisibility(View.VISIBLE);
                lyPeriodContent.setVisibility(View.VISIBLE);
                lyDateContent.setVisibility(View.GONE);

                lyTime.setVisibility(View.GONE);
                periodStartDate = new Date();
                tvPeriodDateValue.setText(DateUtils.SDF_MMdd_CHINESE.format(new Date()) + "," + DateUtils.getInWeekByDate(new Date()));

                mNoAllDayStartTime = new Time((DateUtils.getCurrHour() + 1) % 24, 0);
                mNoAllDayEndTime = new Time((DateUtils.getCurrHour() + 2) % 24, 0);
                tvPeriodTimeValue.setText(mNoAllDayStartTime.getHour() + "点-" + mNoAllDayEndTime.getHour() + "点");

                // The reminder default follows the all-day switch: with set hours, one on-time
                // reminder; all-day, no reminder and no time.
                if (!isAllDay) {
                    remindShowRighttime();
                    mTimeSelect = mNoAllDayStartTime;
                } else {
                    tvRemind.setText("无");
                    tvRemind.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                    checkRemindValue();
                    mTimeSelect = null;
                }
                break;

                //日期段-选择日期
            case R.id.ly_period_date:
                // isEnd false opens the date picker for the start date.
                showDateSelectCenterPop(false);
                break;

            //日期段-选择时间
            case R.id.ly_period_time:
                // A non-all-day period picks a start/end time. An all-day period picks its date
                // range instead (isEnd true).
                if (!isAllDay) {
                    PeriodTimeSelectCenterPop pop = new PeriodTimeSelectCenterPop(getContext(), mNoAllDayStartTime, mNoAllDayEndTime);
                    pop.setOnConfirm(this);
                    new XPopup.Builder(getContext()).autoOpenSoftInput(false).asCustom(pop).show();
                } else {
                    //全天
                    showDateSelectCenterPop(true);
                }
                break;

            // The picker is seeded with the current time, which may be null when no time is set.
            case R.id.ly_time:
                TimeSelectV2CenterPop pop = new TimeSelectV2CenterPop(getContext(), mTimeSelect);
                pop.setOnConfirm(this);
                new XPopup.Builder(getContext()).autoOpenSoftInput(false).asCustom(pop).show();
                break;
            case R.id.ly_remind:
                // The third argument tells the reminder popup whether a time is set; without one,
                // reminders are day offsets at mRemindInnerTime.
                RemindCenterPop remindCenterPop = new RemindCenterPop(getContext(), reminds, mTimeSelect == null ? false : true, mRemindInnerTime);
                remindCenterPop.setOnConfirm(this);
                new XPopup.Builder(getContext()).autoOpenSoftInput(false).asCustom(remindCenterPop).show();
                break;
            case R.id.ly_repeat:
                RepeatCenterPop repeatCenterPop = new RepeatCenterPop(getContext(), repeat);
                repeatCenterPop.setOnConfirm(this);
                new XPopup.Builder(getContext()).autoOpenSoftInput(false).asCustom(repeatCenterPop).show();
                break;
            // The picker opens at the current end date, which is null until a repeat rule other
            // than NEVER has been chosen.
            case R.id.ly_end_repeat:
                EndRepeatSelectCenterPop endRepeatPop = new EndRepeatSelectCenterPop(getContext(), mEndRepeatDate);
                endRepeatPop.setOnConfirm(this);
                new XPopup.Builder(getContext()).autoOpenSoftInput(false).asCustom(endRepeatPop).show();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            // Single-date mode sends the calendar day and a flag of 0, with null end date and end
            // time. Period mode sends the period fields instead.
            case R.id.tv_confirm:
                dismiss();
                if (mDateType == 0) {
                    onPopSaveListener.onPopSave(mDateType, 0, DateUtils.getDateByYMD(mYear, mMonth, mDay), mTimeSelect, mRemindInnerTime, reminds, repeat, mEndRepeatDate, null, null);
                } else {
                    // With all-day off, the end date is forced to equal the start date, so the
                    // saved period is one day with an hour range. For example, a start of today
                    // with hours 9 to 10 is saved with today as both dates.
                    int allDayFlag = isAllDay ? 1 : 0;
                    if (allDayFlag == 0) {
                        periodEndDate = periodStartDate;
                    }
                    onPopSaveListener.onPopSave(mDateType, allDayFlag, periodStartDate, mNoAllDayStartTime, mRemindInnerTime, reminds, repeat, mEndRepeatDate, periodEndDate, mNoAllDayEndTime);
                }
                break;
            // Setting the text to none first makes checkRemindValue empty the reminds list and
            // hide the close icon.
            case R.id.iv_remind_close:
                tvRemind.setText("无");
                tvRemind.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                checkRemindValue();
                break;
            // Clearing the time also clears reminders, because time-offset reminders have no
            // anchor without a time.
            case R.id.iv_time_close:
                ivTimeClose.setVisibility(GONE);
                ivTimeArrow.setVisibility(View.VISIBLE);
                tvTime.setText("无");
                tvTime.setTextColor(getResources().getColor(R.color.gray_d4d4d4));

                mTimeSelect = null;
                tvRemind.setText("无");
                tvRemind.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                checkRemindValue();
                break;
            // Dropping the repeat rule also forgets the end date and hides its row, matching the
            // NEVER branch of onRepeatConfirm.
            case R.id.iv_repeat_close:
                repeat = new Repeat(RepeatEnum.NEVER.getCode(), RepeatEnum.NEVER.getDesc());
                mEndRepeatDate = null;
                ivRepeatClose.setVisibility(GONE);
                ivRepeatArrow.setVisibility(View.VISIBLE);
                tvRepeat.setText("永不");
                tvRepeat.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                lyEndRepeat.setVisibility(GONE);
                break;
            case R.id.iv_end_repeat_close:
                ivEndRepeatClose.setVisibility(GONE);
                ivEndRepeatArrow.setVisibility(View.VISIBLE);
                tvEndRepeat.setText("无");
                tvEndRepeat.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                break;
            // Paging the calendar fires onMonthChange, which updates the year/month title.
            case R.id.iv_arrow_left:
                mCalendarView.scrollToPre();
                break;
            case R.id.iv_arrow_right:
                mCalendarView.scrollToNext();
                break;
        }
    }

    onPopSaveListener onPopSaveListener;

    public void setOnPopSaveListener(onPopSaveListener onPopSaveListener) {
        this.onPopSaveListener = onPopSaveListener;
    }

    /**
     * dateType is 0 or 1 as in mDateType and isAllDay is 0 or 1; in single-date mode
     * periodStartDate holds the calendar day, and periodEndDate and mNoAllDayEndTime are null.
     */
    public interface onPopSaveListener {
        void onPopSave(int dateType, int isAllDay, Date periodStartDate, Time mTimeSelect, Time mRemindInnerTime, List<Remind> reminds,
                       Repeat repeat, String mEndRepeatDate, Date periodEndDate, Time mNoAllDayEndTime);
    }

    onDissmissListener onDissmissListener;

    public void setOnDissmissListener(onDissmissListener onDissmissListener) {
        this.onDissmissListener = onDissmissListener;
    }

    public interface onDissmissListener {
        void onDissmiss();
    }

    /**
     * isEnd tells the picker which end of the period is being chosen. The picker opens at
     * mNoAllDayDateSplitBean, the last non-all-day start date, or today if none was picked yet.
     */
    private void showDateSelectCenterPop(boolean isEnd){
        DateSelectCenterPop pop = new DateSelectCenterPop(getContext(),isAllDay,isEnd,mNoAllDayDateSplitBean);
        pop.setOnDateSelectConfirm(this);
        new XPopup.Builder(getContext()).autoOpenSoftInput(false).asCustom(pop).show();
    }

    /**********************************日历 实现监听******************************************************/
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    /**
     * Only records the selection; nothing is shown until confirm reads these fields.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {

    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {

    }

    @Override
    public void onYearChange(int year) {

    }

    /**********************************提醒选择实现监听******************************************************/

    @Override
    public void onRemindConfirm(List<Remind> reminds, Time timeSelf) {
        // The list object itself is kept, so the clearing done later by checkRemindValue also
        // empties the list the popup passed in.
        mRemindInnerTime = timeSelf;
        this.reminds = reminds;
        List<Remind> list = reminds.stream().filter(x -> x.getBeforeValue() == -1).collect(Collectors.toList());
        // A list that holds any entry with beforeValue -1, or no entries at all, counts as no
        // reminder. For example, values -1 and 10 together still show none and clear the list.
        if (list.size() > 0 || reminds.isEmpty()) {
            tvRemind.setText("无");
            tvRemind.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
            checkRemindValue();
        } else {
            showRemindText();
        }
    }

    /**
     * Builds the reminder label by appending one comma-ended piece per reminder and then cutting
     * off the last comma. Which codes apply depends on the tab and on whether a time is set.
     */
    private void showRemindText() {
        String value = "";
        for (Remind remind : reminds) {
            // The date-tab underline is visible only while the single-date tab is active, so this
            // tells the two tabs apart.
            if (lineDate.isShown()) {
                if (mTimeSelect != null) {
                    //7=提前1周，10=准时，11/12/13=提前5分钟/30分钟/1小时，其余按天数
                    if (remind.getBeforeValue() == 7) {
                        value += "提前1周,";
                    } else if (remind.getBeforeValue() == 10) {
                        value += "准时,";
                    } else if (remind.getBeforeValue() == 11) {
                        value += "提前5分钟,";
                    } else if (remind.getBeforeValue() == 12) {
                        value += "提前30分钟,";
                    } else if (remind.getBeforeValue() == 13) {
                        value += "提前1小时,";
                    } else {
                        value += "提前" + remind.getBeforeValue() + "天,";
                    }
                } else {
                    // Without a time, each reminder is a day offset fired at mRemindInnerTime,
                    // which is shown in parentheses after every piece.
                    String timeStr = "(" + DateUtils.timeFormatFill0("" + mRemindInnerTime.getHour()) + ":" + DateUtils.timeFormatFill0("" + mRemindInnerTime.getMinute()) + ")";
                    // A beforeValue of 0 means on the day itself; for example, 2 becomes the "2
                    // days ahead" text followed by the reminder time.
                    if (remind.getBeforeValue() == 0) {
                        value += "当天" + timeStr + ",";
                    } else if (remind.getBeforeValue() == 7) {
                        value += "提前1周" + timeStr + ",";
                    } else {
                        value += "提前" + remind.getBeforeValue() + "天" + timeStr + ",";
                    }
                }

            } else {
                // In the period tab, the same offset codes as a timed single date are used,
                // whatever the all-day setting.
                if (remind.getBeforeValue() == 7) {
                    value += "提前1周,";
                } else if (remind.getBeforeValue() == 10) {
                    value += "准时,";
                } else if (remind.getBeforeValue() == 11) {
                    value += "提前5分钟,";
                } else if (remind.getBeforeValue() == 12) {
                    value += "提前30分钟,";
                } else if (remind.getBeforeValue() == 13) {
                    value += "提前1小时,";
                } else {
                    value += "提前" + remind.getBeforeValue() + "天,";
                }
            }
        }
        // Both callers reach this line with at least one reminder: remindShowRighttime adds one,
        // and onRemindConfirm comes here only for a non-empty list, so the cut never meets an
        // empty string.
        tvRemind.setText(value.substring(0, value.length() - 1));
        tvRemind.setTextColor(getResources().getColor(R.color.black_333333));
    }


    /**********************************时间选择******************************************************/
    @Override
    public void onTimeSelectConfirm(Time time) {
        // A null result means the picker closed without a choice, and all state is left as it was.
        if (time != null) {
            mTimeSelect = time;
            tvTime.setText(DateUtils.timeFormat(time));
            tvTime.setTextColor(getResources().getColor(R.color.black_333333));
            ivTimeClose.setVisibility(VISIBLE);
            ivTimeArrow.setVisibility(View.GONE);
            // Picking a time replaces any earlier reminders with a single on-time reminder.
            remindShowRighttime();
        }
    }

    /**
     * Replaces the whole reminder list with one RIGHTTIME entry and rebuilds the label from it.
     */
    private void remindShowRighttime() {
        //如果选择了时间，默认设置为准时
        ivRemindClose.setVisibility(VISIBLE);
        ivRemindArrow.setVisibility(View.GONE);
        reminds.clear();
        reminds.add(new Remind(RemindEnum.RIGHTTIME.getCode()));
        showRemindText();
    }

    /**********************************重复选择实现监听******************************************************/

    @Override
    public void onRepeatConfirm(Repeat repeat) {
        this.repeat = repeat;
        if (repeat != null) {
            tvRepeat.setText(repeat.getName());
        }

        // Any rule other than NEVER shows the end-repeat row; NEVER hides it and forgets the end
        // date.
        if (repeat.getValue() != RepeatEnum.NEVER.getCode()) {
            tvRepeat.setTextColor(getResources().getColor(R.color.black_333333));

            ivRepeatClose.setVisibility(VISIBLE);
            ivRepeatArrow.setVisibility(View.GONE);

            lyEndRepeat.setVisibility(View.VISIBLE);
            if (mEndRepeatDate == null) {
                // The default end date is six months after today and is set only when none exists,
                // so switching between two non-NEVER rules keeps the date already chosen.
                mEndRepeatDate = DateUtils.getAfterMonth(new Date(), 6);
            }
            tvEndRepeat.setText(mEndRepeatDate);
            tvEndRepeat.setTextColor(getResources().getColor(R.color.black_333333));
        } else {
            ivRepeatClose.setVisibility(GONE);
            ivRepeatArrow.setVisibility(View.VISIBLE);

            mEndRepeatDate = null;
            lyEndRepeat.setVisibility(View.GONE);
        }
    }

    /**********************************结束重复选择实现监听******************************************************/
    @Override
    public void onEndRepeatDateConfirm(String date) {
        // An empty or null result is ignored, so this popup can change the end date but never
        // clear it.
        if (EmptyUtil.isNotEmpty(date)) {
            mEndRepeatDate = date;
            tvEndRepeat.setText(date);
            tvEndRepeat.setTextColor(getResources().getColor(R.color.black_333333));
        }
    }

    /**********************************日期选择实现监听******************************************************/
    @Override
    public void onDateSelectConfirm(int startYear, int startMonth, int startDay, int endYear, int endMoth, int endDay) {
        // Three cases: not all-day uses only the start date; all-day with an all-zero end is a
        // single day; otherwise it is a start-to-end range.
        if (!isAllDay) {

            // Kept so that the next date picker opens at this start date.
            mNoAllDayDateSplitBean=new DateSplitBean(startYear,startMonth,startDay);
            String startMonthStr = DateUtils.monthOrDayFormatDouble(startMonth);
            String startDayStr = DateUtils.monthOrDayFormatDouble(startDay);
            String dateStr = startYear + "年" + startMonthStr + "月" + startDayStr + "日";

            String startWeekStr = "";
            String days = "";
            try {
                // The string is built with zero-padded month and day to match the Chinese-format
                // parser. If parsing fails, the error is swallowed: periodStartDate keeps its
                // earlier value and the weekday and day-count labels stay empty.
                periodStartDate = DateUtils.SDF_yyyyMMdd_CHINESE.parse(dateStr);
                startWeekStr = DateUtils.getInWeekByDate(periodStartDate);
                days = DateUtils.fewDaysFromToday(periodStartDate);
            } catch (Exception e) {
            }
            tvPeriodDateValue.setText(startMonthStr + "月" + startDayStr + "日," + startWeekStr);
            tvPeriodDateInfo.setText(days);
        } else {
            //全天
            if (endYear == 0 && endMoth == 0 && endDay == 0) {
                String days = "";
                try {
                    // If parsing fails, periodStartDate keeps its earlier value, such as today
                    // from the tab click, and the null check below then sees that value.
                    periodStartDate = DateUtils.SDF_yyyyMMdd.parse(startYear + "-" + startMonth + "-" + startDay);
                    days = DateUtils.fewDaysFromToday(periodStartDate);
                } catch (Exception e) {
                }
                if (periodStartDate != null) {
                    tvPeriodDateValue.setText(DateUtils.SDF_MMdd_CHINESE.format(periodStartDate) + "," + DateUtils.getInWeekByDate(periodStartDate));
                    tvPeriodDateInfo.setText(days);

                    // A single all-day date mirrors the start into the end date and row with a
                    // 1-day duration.
                    periodEndDate = periodStartDate;
                    tvPeriodTimeValue.setText(DateUtils.SDF_MMdd_CHINESE.format(periodStartDate) + "," + DateUtils.getInWeekByDate(periodStartDate));
                    tvPeriodTimeInfo.setText("持续时间：1天");
                }
            } else {
                String days = "";
                try {
                    periodStartDate = DateUtils.SDF_yyyyMMdd.parse(startYear + "-" + startMonth + "-" + startDay);
                    // If only the end fails to parse, the start is already set and periodEndDate
                    // keeps its earlier value.
                    periodEndDate = DateUtils.SDF_yyyyMMdd.parse(endYear + "-" + endMoth + "-" + endDay);
                    days = DateUtils.fewDaysFromToday(periodStartDate);
                } catch (Exception e) {
                }
                if (periodStartDate != null) {
                    tvPeriodDateValue.setText(DateUtils.SDF_MMdd_CHINESE.format(periodStartDate) + "," + DateUtils.getInWeekByDate(periodStartDate));
                    tvPeriodDateInfo.setText(days);
                }
                if (periodEndDate != null) {
                    tvPeriodTimeValue.setText(DateUtils.SDF_MMdd_CHINESE.format(periodEndDate) + "," + DateUtils.getInWeekByDate(periodEndDate));
                    // The duration is computed from the same unpadded year-month-day strings that
                    // were parsed above.
                    tvPeriodTimeInfo.setText("持续时间：" + DateUtils.getDateDifferenceValue(startYear + "-" + startMonth + "-" + startDay,
                            endYear + "-" + endMoth + "-" + endDay));

                }
            }
        }
    }

    /**********************************日历选择实现监听******************************************************/
    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the title in step with the calendar, whether it was paged by the arrows or by a
        // swipe.
        tvSelectYearMonth.setText(year + "." + month);
    }

    /**********************************时间段 - 时间选择实现监听********************************************************/
    @Override
    public void onPeriodTimeSelectConfirm(Time startTime, Time endTime) {
        // Only the period hours change here; mTimeSelect and the reminders are left alone.
        mNoAllDayStartTime = startTime;
        mNoAllDayEndTime = endTime;
        // The label drops the minutes, but the duration uses them unpadded; for example, 9:30 to
        // 11:00 shows as 9 to 11 and is measured from "9:30" to "11:0".
        tvPeriodTimeValue.setText(mNoAllDayStartTime.getHour() + "点-" + mNoAllDayEndTime.getHour() + "点");
        tvPeriodTimeInfo.setText("持续时间：" + DateUtils.getTimeDifferenceValue(mNoAllDayStartTime.getHour() + ":" + mNoAllDayStartTime.getMinute(),
                mNoAllDayEndTime.getHour() + ":" + mNoAllDayEndTime.getMinute()));
    }

    /**
     * Treats tvRemind's text as the source of truth: the none text empties reminds and sets
     * isRemind to false, and any other text sets isRemind to true and shows the close icon.
     */
    private void checkRemindValue() {
        if (tvRemind.getText().toString().equals("无")) {
            isRemind = false;
            reminds.clear();

            ivRemindClose.setVisibility(GONE);
            ivRemindArrow.setVisibility(View.VISIBLE);
            tvRemind.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
        } else {
            isRemind = true;
            ivRemindClose.setVisibility(VISIBLE);
            ivRemindArrow.setVisibility(View.GONE);
            tvRemind.setTextColor(getResources().getColor(R.color.black_333333));
        }
    }

    @Override
    protected int getImplLayoutId() {
        // BottomPopupView inflates this layout, so every id looked up in onCreate and bound by
        // ButterKnife must exist in it.
        return R.layout.home_task_add_bottom_popup_date;
    }
}
