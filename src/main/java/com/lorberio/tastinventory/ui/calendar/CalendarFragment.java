/*
 * Shows the user's repeat tasks in three switchable layouts: a day list under a calendar strip, a
 * month grid with per-day marks, and a seven-day week grid. Picking a date on either calendar
 * updates the header labels and selectDateStr, which setListViewData turns into a database query
 * for that day's tasks. The week grid gets its events through onMonthChange, which reads two
 * date-keyed maps of linked EventInfo chains: alleventlist, filled from month scheme marks or from
 * the phone calendar, and montheventlist, which holds multi-day events carried onto the 1st of
 * later months. The phone calendar path asks for READ_CALENDAR with request code 200 and finishes
 * in onRequestPermissionsResult once it is granted.
 */
package com.lorberio.tastinventory.ui.calendar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;
import com.lorberio.tastinventory.ui.adapter.HomeTaskRvAdapter;
import com.lorberio.tastinventory.ui.base.BaseFragment;
import com.lorberio.tastinventory.ui.calendar.weekview.MonthLoader;
import com.lorberio.tastinventory.ui.calendar.weekview.WeekView;
import com.lorberio.tastinventory.ui.calendar.weekview.WeekViewEvent;
import com.lorberio.tastinventory.ui.home.TaskDetailActivity;
import com.lorberio.tastinventory.ui.view.SpacesItemDecoration;
import com.lorberio.tastinventory.ui.view.calendar.CalendarUtils;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.DateUtils;
import com.lorberio.tastinventory.util.ViewAnimUtils;
import com.lorberio.tastinventory.util.user.LoginUserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Registers itself as the listener for the list calendar, the task adapter, the view-switch
 * buttons and the week grid, so most user actions arrive through the overridden callbacks below.
 */
public class CalendarFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, View.OnClickListener, HomeTaskRvAdapter.OnItemClickLitener, HomeTaskRvAdapter.OnRadioClickLitener,
        WeekView.EventClickListener, MonthLoader.MonthChangeListener,
        WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener, WeekView.ScrollListener {
    public static final String TAG = "CalendarFragment";

    @BindView(R.id.iv_view)
    ImageView mIvView;//视图图标
    @BindView(R.id.tv_year)
    TextView mTextYear;//年
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;//月日
    @BindView(R.id.tv_current_day)
    TextView mTextCurrentDay;//返回今天
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;//日历布局
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;//日历列表
    @BindView(R.id.calendarView_month)
    CalendarView mCalendarMonthView;//日历月份视图
    @BindView(R.id.weekView)
    WeekView mWeekView;//日历周视图
    @BindView(R.id.rl_tool)
    RelativeLayout mRelativeTool;//日历工具栏，标题
    @BindView(R.id.weekViewcontainer)
    ScrollView mSvWeekView;//周视图容器
    @BindView(R.id.ly_view_select)
    LinearLayout mLyViewSelect;//试图选择布局
    @BindView(R.id.ly_list)
    LinearLayout mLyList;//列表
    @BindView(R.id.ly_month_view)
    LinearLayout mLyMonthView;//月视图
    @BindView(R.id.ly_week_view)
    LinearLayout mLyWeekView;//周视图
    @BindView(R.id.rv)
    RecyclerView rv;//任务列表
    /**
     * Rebuilt on every setListViewData call; onRadioClick notifies whichever adapter is current.
     */
    HomeTaskRvAdapter taskAdapter;
    /**
     * Replaced by each day query; onItemClick and onRadioClick index into it by adapter position,
     * so it must stay the same list the current adapter was built from.
     */
    List<TaskRepeatModel> taskRepeatModels = new ArrayList<>();
    @BindView(R.id.myshadow)
    View myshadow;
    @BindView(R.id.ly_nodata)
    LinearLayout lyNodata;

    /**
     * Last picked date with the month in 1–12, written by calendarSelectDataSet; initData also
     * seeds mYear.
     */
    int mYear, mMonth, mDay;
    /**
     * Unpadded "year-month-day" text of the picked day, so month 3 and day 5 of year Y give
     * "Y-3-5"; setListViewData converts it into a query period.
     */
    String selectDateStr;

    /**
     * Reloads the day list and the month marks, but only for a logged-in user; otherwise both keep
     * their old contents.
     */
    public void refreshData() {
        if (LoginUserUtil.isLogin()) {
            setListViewData();
            setMonthViewData();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.calendar_fragment;
    }

    /**
     * selectDateStr is filled with today before the first setListViewData call, so the list opens
     * on today's tasks.
     */
    @Override
    protected void initData() {
        //设置日历全年标记列表
        mCalendarView.setSchemeDate(CalendarUtils.getSchemeCalendar());
        mCalendarView.setOnCalendarSelectListener(this);//选择日期监听事件
        mCalendarView.setOnYearChangeListener(this);//改变年份时，监听事件
        mTextYear.setText(mCalendarView.getCurYear() + "年");//设置当前年份文本
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月");
        //禁止内部滑动，避免RecyclerView卡顿
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        //  `RecyclerView` 中 `item` 之间的间隔
        rv.addItemDecoration(new SpacesItemDecoration(5));
        selectDateStr = mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth() + "-" + mCalendarView.getCurDay();
        setListViewData();
        // The month grid has its own listener: any selection updates the header and the picked
        // date, but only a user tap (isClick true) opens MonthViewDetailActivity, passing the date
        // as an unpadded "year-month-day" extra named "date".
        mCalendarMonthView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                calendarSelectDataSet(calendar);
                if (isClick) {
                    String dateStr = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                    Intent intent = new Intent(getActivity(), MonthViewDetailActivity.class);
                    intent.putExtra("date", dateStr);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Queries the tasks for the period derived from selectDateStr, installs a fresh adapter with
     * this fragment as both click listeners, and shows either the list or the empty-state layout
     * depending on whether the result has rows.
     */
    private void setListViewData() {
        taskRepeatModels = RepeatQueryBuilder.getByDate(DateUtils.getPeroidByDateV2(selectDateStr), 0, 0).list();
        DLog.d(TAG, "日历任务重复数据----->：" + taskRepeatModels.size() + "条-明细：" + JSON.toJSONString(taskRepeatModels));
        taskAdapter = new HomeTaskRvAdapter(getActivity(), taskRepeatModels);
        taskAdapter.setOnItemClickLitener(this);
        taskAdapter.setOnRadioClickLitener(this);
        rv.setAdapter(taskAdapter);
        if (taskRepeatModels.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same query shape as the day list, but over the month containing the given date; the
     * parameter shadows the field, so the picked day is not changed.
     */
    private List<TaskRepeatModel> getMonthData(String selectDateStr) {
        List<TaskRepeatModel> list = RepeatQueryBuilder.getByDate(DateUtils.getPeroidByMonth(selectDateStr), 0, 0).list();
        DLog.d(TAG, "月视图-日历任务重复数据----->：" + list.size() + "条-明细：" + JSON.toJSONString(list));
        return list;
    }


    @Override
    protected void initListener() {
        super.initListener();
        // All five views share onClick, which dispatches on the view id.
        mTextCurrentDay.setOnClickListener(this);
        mIvView.setOnClickListener(this);//导航栏视图按钮
        mLyList.setOnClickListener(this);
        mLyMonthView.setOnClickListener(this);
        mLyWeekView.setOnClickListener(this);
    }

    /**
     * The header and selectDateStr must be updated first, because setListViewData reads
     * selectDateStr for its query.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        calendarSelectDataSet(calendar);
        setListViewData();
    }

    /**
     * 切换年份
     *
     * @param year
     */
    @Override
    public void onYearChange(int year) {
        // Puts the bare year number into the month/day label, not the year label.
        mTextMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the current adapter, which was built on taskRepeatModels, so both
        // refer to the same rows.
        TaskRepeatModel taskRepeatModel = taskRepeatModels.get(position);
        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
        intent.putExtra("bean", taskRepeatModel);
        startActivity(intent);
    }

    @Override
    public void onRadioClick(View view, int position) {
        TaskRepeatModel taskRepeatModel = taskRepeatModels.get(position);
        // Status 0 becomes 1; any other value, not only 1, becomes 0. The change is written to the
        // database before the adapter redraws, so the row and the stored record match.
        if (taskRepeatModel.getStatus() == 0) {
            taskRepeatModel.setStatus(1);
        } else {
            taskRepeatModel.setStatus(0);
        }
        TaskRepeatDao.getInstance().getDaoUtils().update(taskRepeatModel);
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Measuring with spec 0 (UNSPECIFIED) gives the selector's natural height even while it is
        // hidden, and the show and hide animations use that height as their distance.
        mLyViewSelect.measure(0, 0);
        int tempHeight = mLyViewSelect.getMeasuredHeight();
        switch (v.getId()) {
            case R.id.iv_view: {
                // The view icon toggles the selector; the other three view cases always hide it
                // after switching.
                if (mLyViewSelect.isShown()) {
                    ViewAnimUtils.hideViewWithAnim(mLyViewSelect, 200, tempHeight);
                } else {
                    ViewAnimUtils.showViewWithAnim(mLyViewSelect, 200, tempHeight);
                }
            }
            break;
            // Day list mode shows the calendar strip and the task list and hides the month grid
            // and the week container.
            case R.id.ly_list: {
                mCalendarLayout.setVisibility(View.VISIBLE);
                mIvView.setImageResource(R.drawable.ic_calendar_list);
                mCalendarView.setVisibility(View.VISIBLE);
                rv.setVisibility(View.VISIBLE);
                mCalendarMonthView.setVisibility(View.GONE);
                mSvWeekView.setVisibility(View.GONE);
                ViewAnimUtils.hideViewWithAnim(mLyViewSelect, 200, tempHeight);
            }
            break;
            // Month mode reloads the marks every time it is chosen, so the grid reflects task
            // changes made since the last switch.
            case R.id.ly_month_view: {
                mCalendarLayout.setVisibility(View.VISIBLE);
                mIvView.setImageResource(R.drawable.ic_calendar_month);
                mCalendarView.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                mCalendarMonthView.setVisibility(View.VISIBLE);
                mSvWeekView.setVisibility(View.GONE);
                ViewAnimUtils.hideViewWithAnim(mLyViewSelect, 200, tempHeight);
                setMonthViewData();
            }
            break;
            // Week mode hides the whole calendar layout instead of single calendars, and rebuilds
            // the week data on every switch.
            case R.id.ly_week_view:
                mIvView.setImageResource(R.drawable.ic_calendar_week);
                mSvWeekView.setVisibility(View.VISIBLE);
                mCalendarLayout.setVisibility(View.GONE);
                ViewAnimUtils.hideViewWithAnim(mLyViewSelect, 200, tempHeight);
                setWeekViewData();
                break;
            // Both calendars return to today, whichever one is visible.
            case R.id.tv_current_day:
                mCalendarView.scrollToCurrent();
                mCalendarMonthView.scrollToCurrent();
                break;
        }
    }

    /**
     * 月视图数据，
     */
    private void setMonthViewData() {
        // Built from the calendar's current day (getCur*), not the picked one, so the marks cover
        // the month that contains today.
        String selectDateStr = mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth() + "-" + mCalendarView.getCurDay();
        Map<String, Calendar> scheme = CalendarUtils.getSchemeCalendar(getMonthData(selectDateStr));
        mCalendarMonthView.setSchemeDate(scheme);
    }

    /**
     * 周视图数据
     */
    private void setWeekViewData() {
        // getWeekTask has to run first: it fills alleventlist, which onMonthChange reads whenever
        // the week view asks for a month.
        getWeekTask();
        mWeekView.setshadow(myshadow);
        mWeekView.setOnEventClickListener(this);
        mWeekView.setMonthChangeListener(this);
        mWeekView.setEventLongPressListener(this);
        mWeekView.setEmptyViewLongPressListener(this);
        mWeekView.setScrollListener(this);
        // Seven visible days make the grid show a full week.
        mWeekView.setNumberOfVisibleDays(7);
        // Lets change some dimensions to best fit the view.
        mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // Sizes are converted from sp and dp to pixels with the display metrics, so text stays at
        // 12sp and all-day rows at 20dp on any screen density.
        mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mWeekView.setAllDayEventHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        // Joda months run 1–12 and java.util.Calendar months 0–11, hence the minus one; the
        // time-of-day fields keep the current time.
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.set(java.util.Calendar.DAY_OF_MONTH, lastdate.getDayOfMonth());
        date.set(java.util.Calendar.MONTH, lastdate.getMonthOfYear() - 1);
        date.set(java.util.Calendar.YEAR, lastdate.getYear());
        mWeekView.goToDate(date);
    }

    /**
     * Copies the picked date into the header labels, the m* fields and selectDateStr; both
     * calendars' selection handlers share it.
     */
    private void calendarSelectDataSet(Calendar calendar) {
        mTextMonthDay.setText(calendar.getMonth() + "月");
        mTextYear.setText(String.valueOf(calendar.getYear()) + "年");
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        selectDateStr = mYear + "-" + mMonth + "-" + mDay;
        int curYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 makes it comparable with the library calendar's
        // 1–12 month.
        int curMonth = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
        // INVISIBLE rather than GONE keeps the header layout from shifting.
        if (mYear == curYear) {
            mTextYear.setVisibility(View.INVISIBLE);
        } else {
            mTextYear.setVisibility(View.VISIBLE);
        }
        // The back-to-today button is hidden when the selected month is the current month of the
        // current year.
        if (mYear == curYear && mMonth == curMonth) {
            mTextCurrentDay.setVisibility(View.INVISIBLE);
        } else {
            mTextCurrentDay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a date to the head of a linked EventInfo chain (nextnode); it is the week view's event
     * source and is rebuilt by getWeekTask or by the phone calendar read.
     */
    private HashMap<LocalDate, EventInfo> alleventlist;
    /**
     * Multi-day events stored again on the 1st of each later month they reach; it starts empty so
     * that onMonthChange can query it before any phone read.
     */
    private HashMap<LocalDate, EventInfo> montheventlist = new HashMap<>();
    /**
     * Set only when the calendar permission was already held at read time.
     */
    private boolean isgivepermission;
    /**
     * Static, so every instance shares it; setWeekViewData opens the week grid on this date.
     */
    public static LocalDate lastdate = LocalDate.now();

    /**
     * Event taps and long presses on the week grid are accepted but do nothing.
     */
    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onEmptyViewLongPress(java.util.Calendar time) {
    }

    @Override
    public void onFirstVisibleDayChanged(java.util.Calendar newFirstVisibleDay, java.util.Calendar oldFirstVisibleDay) {

    }

    /**
     * Builds the week grid's events for one month by walking every day from 1 to the month's
     * length and expanding each day's chain into WeekViewEvent objects. Only the 1st can merge
     * carried-over events from montheventlist; every other day uses alleventlist alone.
     */
    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        // A shallow copy of the map: the chains inside are the same objects, which is why day 1
        // rebuilds its nodes before relinking them.
        HashMap<LocalDate, EventInfo> tempmontheventlist = new HashMap<>(montheventlist);
        // Length of the month (28 to 31); it also sets the cut-off for events that end after the
        // month.
        int maxday = new LocalDate(newYear, newMonth, 1).dayOfMonth().getMaximumValue();
        List<WeekViewEvent> events = new ArrayList<>();
        for (int count = 1; count <= maxday; count++) {
            LocalDate tempdate = new LocalDate(newYear, newMonth, count);
            if (alleventlist.containsKey(tempdate) || tempmontheventlist.containsKey(tempdate)) {
                EventInfo eventInfo = null;
                if (alleventlist.containsKey(tempdate))
                    eventInfo = alleventlist.get(tempdate);
                if (count == 1 && tempmontheventlist.containsKey(tempdate)) {
                    // 每月1号：先放入从上月延续过来的事件，再追加当天本身的事件（按ID去重）
                    HashMap<String, String> repeatlist = new HashMap<>(); //检查是否在同一月中有重复数据出现
                    EventInfo tempeventInfo = tempmontheventlist.get(tempdate);
                    // Each node is re-created with new EventInfo(...), so assigning nextnode
                    // changes only the new chain and leaves the chains kept in the maps untouched.
                    EventInfo firsteventInfo = new EventInfo(tempeventInfo);
                    EventInfo currenteventInfo = firsteventInfo;
                    // The ids of carried events are kept as strings, so a same-day event with the
                    // same id is not drawn twice.
                    repeatlist.put("" + tempeventInfo.id, "1");
                    while (tempeventInfo.nextnode != null) {
                        tempeventInfo = tempeventInfo.nextnode;
                        currenteventInfo.nextnode = new EventInfo(tempeventInfo);
                        currenteventInfo = currenteventInfo.nextnode;
                        repeatlist.put("" + tempeventInfo.id, "1");
                    }
                    tempeventInfo = alleventlist.get(tempdate);
                    List<EventInfo> temlist = new ArrayList<>();
                    while (tempeventInfo != null) {
                        if (!repeatlist.containsKey("" + tempeventInfo.id)) //检查是否在同一月中有重复数据出现
                            temlist.add(tempeventInfo);
                        tempeventInfo = tempeventInfo.nextnode;
                    }
                    // Same-day events are appended after the carried ones, in their original
                    // order.
                    for (EventInfo eventInfo1 : temlist) {
                        currenteventInfo.nextnode = new EventInfo(eventInfo1);
                        currenteventInfo = currenteventInfo.nextnode;
                    }
                    eventInfo = firsteventInfo;
                    Log.e("jeventinfo", eventInfo.title + tempdate);
                }
                while (eventInfo != null) {
                    java.util.Calendar startTime = java.util.Calendar.getInstance(TimeZone.getTimeZone(eventInfo.timezone));
                    // Carried nodes (isalreadyset) start at midnight of this month's 1st in the
                    // event's own zone, so the grid draws only the part inside this month; every
                    // other node keeps its real start.
                    if (eventInfo.isalreadyset) {
                        startTime.setTimeInMillis(tempdate.toDateTimeAtStartOfDay(DateTimeZone.forTimeZone(startTime.getTimeZone())).getMillis());
                    } else startTime.setTimeInMillis(eventInfo.starttime);
                    java.util.Calendar endTime = java.util.Calendar.getInstance(TimeZone.getTimeZone(eventInfo.timezone));
                    endTime.setTimeInMillis(eventInfo.endtime);
                    if (new LocalDate(endTime).isAfter(new LocalDate(newYear, newMonth, maxday))) //如果时间是多天的情况，并且第二月会延续过去，就让所有假日时间都标记在这月的最后一天
                    {
                        // 23:59:59 plus 1000 ms is the first instant after the month's last day,
                        // in the default zone because toDateTime() takes no zone; for example, an
                        // event ending on the 3rd of next month is cut to end at that boundary.
                        LocalDateTime lastdt = new LocalDateTime(newYear, newMonth, maxday, 23, 59, 59);
                        endTime.setTimeInMillis(lastdt.toDateTime().getMillis() + 1000);
                    }
                    Log.e("title:" + eventInfo.title, new LocalDate(eventInfo.starttime).toString());
                    Days.daysBetween(new LocalDate(eventInfo.endtime), new LocalDate(eventInfo.starttime)).getDays();
                    // The event keeps the source id, so carried copies and the original share one
                    // id.
                    WeekViewEvent event = new WeekViewEvent(eventInfo.id, eventInfo.title, startTime, endTime, eventInfo.accountname);
                    // noofdayevent reaches the week view through setMyday; for carried nodes it is
                    // the weekday offset plus the remaining days, computed when montheventlist was
                    // built.
                    event.setMyday(eventInfo.noofdayevent);
                    event.setAllDay(eventInfo.isallday);
                    event.setColor(eventInfo.eventcolor);
                    event.setType(eventInfo.type);
                    events.add(event);
                    eventInfo = eventInfo.nextnode;
                }
            }
        }
        return events;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Events are read from five years before today to five years after it.
            LocalDate startdate = new LocalDate().minusYears(5);
            LocalDate enddate = new LocalDate().plusYears(5);
            alleventlist = Utility.readCalendarEvent(getContext(), startdate, enddate);
            // montheventlist is rebuilt from scratch, so carry-overs from an earlier read do not
            // pile up.
            montheventlist = new HashMap<>();
            for (LocalDate key : alleventlist.keySet()) {
                EventInfo eventInfo = alleventlist.get(key);
                while (eventInfo != null) {
                    if (eventInfo.noofdayevent > 1) //处理延续到下个月份的数据
                    {
                        // The first candidate is the 1st of the month after the event's key date;
                        // the loop then steps month by month while the end date is still after
                        // that 1st, so an event that ends exactly on a 1st is not carried onto it.
                        LocalDate startmothdate = key.plusMonths(1).withDayOfMonth(1);
                        LocalDate temenddate = new LocalDate(eventInfo.endtime);
                        while (temenddate.isAfter(startmothdate)) {
                            if (montheventlist.containsKey(startmothdate)) {
                                // Joda counts the day of week from 1 (Monday) to 7 (Sunday), and
                                // Sunday is mapped to 0. Example: if the 1st falls on a Wednesday
                                // (3) and the event ends 10 days later, noofday = 3 + 10 = 13.
                                int tempday = startmothdate.dayOfMonth().withMinimumValue().dayOfWeek().get();
                                tempday = tempday == 7 ? 0 : tempday;
                                int lastdays = Days.daysBetween(startmothdate, temenddate).getDays();
                                int noofday = tempday + lastdays;
                                EventInfo neweventinfo = new EventInfo();
                                neweventinfo.title = eventInfo.title;
                                neweventinfo.timezone = eventInfo.timezone;
                                neweventinfo.isallday = eventInfo.isallday;
                                neweventinfo.eventcolor = eventInfo.eventcolor;
                                neweventinfo.endtime = eventInfo.endtime;
                                neweventinfo.isalreadyset = true;
                                neweventinfo.starttime = eventInfo.starttime;
                                neweventinfo.noofdayevent = noofday;
                                neweventinfo.id = eventInfo.id;
                                neweventinfo.nextnode = montheventlist.get(startmothdate); //如果1号已经记录了那么把当前的数据存入到另一条数据中
                                // Storing the new node as head keeps the earlier carried events
                                // reachable through its nextnode.
                                montheventlist.put(startmothdate, neweventinfo);
                            } else {
                                int tempday = startmothdate.dayOfMonth().withMinimumValue().dayOfWeek().get(); //1-7
                                tempday = tempday == 7 ? 0 : tempday; //7为周日需要转成0
                                int lastdays = Days.daysBetween(startmothdate, temenddate).getDays(); //从1号开始到结束时间已经持续了多少天，如果还有剩下的
                                int noofday = tempday + lastdays; //跨几月，或者跨几周并且剩余几天
                                EventInfo neweventinfo = new EventInfo();
                                neweventinfo.title = eventInfo.title;
                                neweventinfo.timezone = eventInfo.timezone;
                                neweventinfo.isallday = eventInfo.isallday;
                                neweventinfo.eventcolor = eventInfo.eventcolor;
                                neweventinfo.endtime = eventInfo.endtime;
                                neweventinfo.isalreadyset = true;
                                neweventinfo.starttime = eventInfo.starttime;
                                neweventinfo.noofdayevent = noofday;
                                neweventinfo.id = eventInfo.id;
                                montheventlist.put(startmothdate, neweventinfo);
                            }
                            Log.e("nextmonth", startmothdate.toString());
                            Log.e("jdata" + key.toString() + "," + eventInfo.noofdayevent, eventInfo.title + "," + new LocalDate(eventInfo.starttime) + "," + new LocalDate(eventInfo.endtime));
                            startmothdate = startmothdate.plusMonths(1).withDayOfMonth(1);
                        }
                    }
                    eventInfo = eventInfo.nextnode;
                }
            }
            // The redraw is posted 10 ms later on this thread's looper, so the week grid is told
            // to reload only after both maps have been replaced.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWeekView.notifyDatasetChanged();
                }
            }, 10);
        }
    }

    /**
     * 周视图数据
     */
    private void getWeekTask() {
        //日历标题日期Map 数据设置
        alleventlist = new HashMap<>();
        // Uses the same today-based month as setMonthViewData; each scheme key is read as eight
        // digits, with the year at 0–4, the month at 4–6 and the day at 6–8.
        String selectDateStr = mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth() + "-" + mCalendarView.getCurDay();
        Map<String, Calendar> scheme = CalendarUtils.getSchemeCalendar(getMonthData(selectDateStr));
        Set<String> keyset = scheme.keySet();
        for (String text : keyset) {
            Calendar value = scheme.get(text);
            int year = Integer.valueOf(text.substring(0, 4));
            int month = Integer.valueOf(text.substring(4, 6));
            int day = Integer.valueOf(text.substring(6, 8));
            LocalDate tempdate = new LocalDate(year, month, day);
            System.out.println("key= " + text + " and value= " + scheme.get(text));
            EventInfo eventInfo = getEventInfoChain(value.getSchemes(), value, year, month, day);
            // One chain per marked day; a later key that parses to the same date replaces the
            // earlier chain.
            alleventlist.put(tempdate, eventInfo);
        }
    }

    /**
     * Turns each scheme mark of one day into an all-day, one-day EventInfo running from that day
     * to the next as DateUtils.strToMilli gives them, then links the events in list order and
     * returns the head. The scheme list must not be empty, because the head is taken with get(0).
     */
    private EventInfo getEventInfoChain(List<Calendar.Scheme> schemes, Calendar value, int year, int month, int day) {
        List<EventInfo> temlist = new ArrayList<>();
        for (int i = 0; i < schemes.size(); i++) {
            Calendar.Scheme scheme = schemes.get(i);
            EventInfo eventInfo = new EventInfo();
            eventInfo.title = scheme.getScheme();
            eventInfo.timezone = TimeZone.getDefault().getID();
            eventInfo.isallday = true;
            eventInfo.noofdayevent = 1;
            eventInfo.eventcolor = scheme.getShcemeColor();
            eventInfo.accountname = "Phone";
            // With isalreadyset false, onMonthChange uses starttime unchanged.
            eventInfo.isalreadyset = false;
            eventInfo.starttime = DateUtils.strToMilli(year + "-" + month + "-" + day);
            eventInfo.endtime = DateUtils.strToMilli(year + "-" + month + "-" + (day + 1));
            eventInfo.type = scheme.getType();
            temlist.add(eventInfo);
        }
        // 串成链表
        for (int i = 0; i < temlist.size(); i++) {
            if (i + 1 < temlist.size()) {
                temlist.get(i).nextnode = temlist.get(i + 1);
            }
        }
        return temlist.get(0);
    }

    /**
     * Either requests READ_CALENDAR and leaves the work to onRequestPermissionsResult, or, when
     * the permission is already granted, does the same five-year read and month carry-over inline.
     */
    private void getPhoneCalenderEvent() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // Below API 23 no request is made, and no events are read.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 200);
            }
        } else {
            isgivepermission = true;
            LocalDate startdate = new LocalDate().minusYears(5);
            LocalDate enddate = new LocalDate().plusYears(5);
            alleventlist = Utility.readCalendarEvent(getContext(), startdate, enddate);
            montheventlist = new HashMap<>();
            for (LocalDate key : alleventlist.keySet()) {
                EventInfo eventInfo = alleventlist.get(key);
                while (eventInfo != null) {
                    if (eventInfo.noofdayevent > 1) {
                        LocalDate startmothdate = key.plusMonths(1).withDayOfMonth(1);
                        LocalDate temenddate = new LocalDate(eventInfo.endtime);
                        while (temenddate.isAfter(startmothdate)) {
                            if (montheventlist.containsKey(startmothdate)) {
                                int tempday = startmothdate.dayOfMonth().withMinimumValue().dayOfWeek().get();
                                tempday = tempday == 7 ? 0 : tempday;
                                int lastdays = Days.daysBetween(startmothdate, temenddate).getDays();
                                int noofday = tempday + lastdays;
                                EventInfo neweventinfo = new EventInfo();
                                neweventinfo.title = eventInfo.title;
                                neweventinfo.timezone = eventInfo.timezone;
                                neweventinfo.isallday = eventInfo.isallday;
                                neweventinfo.eventcolor = eventInfo.eventcolor;
                                neweventinfo.endtime = eventInfo.endtime;
                                // The carried node also copies accountname, which onMonthChange
                                // passes into WeekViewEvent.
                                neweventinfo.accountname = eventInfo.accountname;
                                neweventinfo.isalreadyset = true;
                                neweventinfo.starttime = eventInfo.starttime;
                                neweventinfo.noofdayevent = noofday;
                                neweventinfo.id = eventInfo.id;
                                neweventinfo.nextnode = montheventlist.get(startmothdate); //如果1号已经记录了那么把当前的数据存入到另一条数据中
                                montheventlist.put(startmothdate, neweventinfo);
                            } else {
                                int tempday = startmothdate.dayOfMonth().withMinimumValue().dayOfWeek().get(); //1-7
                                tempday = tempday == 7 ? 0 : tempday; //7为周日需要转成0
                                int lastdays = Days.daysBetween(startmothdate, temenddate).getDays(); //从1号开始到结束时间已经持续了多少天，如果还有剩下的
                                int noofday = tempday + lastdays; //跨几月，或者跨几周并且剩余几天
                                EventInfo neweventinfo = new EventInfo();
                                neweventinfo.title = eventInfo.title;
                                neweventinfo.timezone = eventInfo.timezone;
                                neweventinfo.accountname = eventInfo.accountname;
                                neweventinfo.isallday = eventInfo.isallday;
                                neweventinfo.eventcolor = eventInfo.eventcolor;
                                neweventinfo.endtime = eventInfo.endtime;
                                neweventinfo.isalreadyset = true;
                                neweventinfo.starttime = eventInfo.starttime;
                                neweventinfo.noofdayevent = noofday;
                                neweventinfo.id = eventInfo.id;
                                montheventlist.put(startmothdate, neweventinfo);
                            }
                            Log.e("nextmonth", startmothdate.toString());
                            Log.e("jdata" + key.toString() + "," + eventInfo.noofdayevent, eventInfo.title + "," + new LocalDate(eventInfo.starttime) + "," + new LocalDate(eventInfo.endtime));
                            // Moving to the next month's 1st drives the loop; temenddate is fixed,
                            // so the loop ends once the 1st reaches or passes the end date.
                            startmothdate = startmothdate.plusMonths(1).withDayOfMonth(1);
                        }
                    }
                    eventInfo = eventInfo.nextnode;
                }
            }
        }
    }

}
