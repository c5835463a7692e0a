/*
 * Wires the calendar screen's views into a CalendarFragment. The constructor looks up each id
 * under a given root view and assigns the matching field, and unbind sets the same fields back to
 * null. Unlike the activity binders, there is no constructor taking only the target, so the caller
 * must pass the fragment's inflated root.
 */
package com.lorberio.tastinventory.ui.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.calendar.weekview.WeekView;

public class CalendarFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, and null afterwards marks the binding as cleared.
     */
    private CalendarFragment target;

    /**
     * source is the root that the ids are searched under. Every lookup is required, so a layout
     * missing any of these ids fails the whole binding with an exception naming the field.
     */
    public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
        this.target = target;

        target.mIvView = Utils.findRequiredViewAsType(source, R.id.iv_view, "field 'mIvView'", ImageView.class);
        target.mTextYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTextYear'", TextView.class);
        target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
        target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", TextView.class);
        target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
        // Two CalendarView fields come from different ids, calendarView and calendarView_month.
        // Because both have the same type, swapping the ids would swap the views without any
        // error.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.mCalendarMonthView = Utils.findRequiredViewAsType(source, R.id.calendarView_month, "field 'mCalendarMonthView'", CalendarView.class);
        // WeekView is this package's own view class, so the layout element with id weekView must
        // be of that type or the type check throws.
        target.mWeekView = Utils.findRequiredViewAsType(source, R.id.weekView, "field 'mWeekView'", WeekView.class);
        target.mRelativeTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'mRelativeTool'", RelativeLayout.class);
        // The ScrollView under id weekViewcontainer is bound into mSvWeekView.
        target.mSvWeekView = Utils.findRequiredViewAsType(source, R.id.weekViewcontainer, "field 'mSvWeekView'", ScrollView.class);
        target.mLyViewSelect = Utils.findRequiredViewAsType(source, R.id.ly_view_select, "field 'mLyViewSelect'", LinearLayout.class);
        target.mLyList = Utils.findRequiredViewAsType(source, R.id.ly_list, "field 'mLyList'", LinearLayout.class);
        target.mLyMonthView = Utils.findRequiredViewAsType(source, R.id.ly_month_view, "field 'mLyMonthView'", LinearLayout.class);
        target.mLyWeekView = Utils.findRequiredViewAsType(source, R.id.ly_week_view, "field 'mLyWeekView'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // myshadow is bound as a plain View with no type check.
        target.myshadow = Utils.findRequiredView(source, R.id.myshadow, "field 'myshadow'");
        target.lyNodata = Utils.findRequiredViewAsType(source, R.id.ly_nodata, "field 'lyNodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CalendarFragment target = this.target;
        // Calling unbind twice throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is reset here, so a new binding needs a matching
        // reset.
        target.mIvView = null;
        target.mTextYear = null;
        target.mTextMonthDay = null;
        target.mTextCurrentDay = null;
        target.mCalendarLayout = null;
        target.mCalendarView = null;
        target.mCalendarMonthView = null;
        target.mWeekView = null;
        target.mRelativeTool = null;
        target.mSvWeekView = null;
        target.mLyViewSelect = null;
        target.mLyList = null;
        target.mLyMonthView = null;
        target.mLyWeekView = null;
        target.rv = null;
        target.myshadow = null;
        target.lyNodata = null;
    }
}
