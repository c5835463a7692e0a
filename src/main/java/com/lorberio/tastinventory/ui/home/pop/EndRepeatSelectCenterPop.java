/*
 * A centred popup with a date wheel for choosing the day a repeat ends. onCreate limits the wheel
 * to the span from today to the same month and day one year later, and presets it from a
 * "year-month-day" string when one is given. Confirm sends the wheel's selection to the listener
 * as a string in that same format, then dismisses when autoDismiss is on.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;

import java.util.Calendar;

public class EndRepeatSelectCenterPop extends CenterPopupView implements View.OnClickListener {

    TextView tv_cancel;
    TextView tv_confirm;
    onEndRepeatDateConfirmListener onConfirmListener;
    String mDate;
    DateWheelLayout dateWheelLayout;

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_task_add_end_repeat;
    }

    public EndRepeatSelectCenterPop(Context context, String mDate) {
        super(context);
        this.mDate = mDate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        dateWheelLayout = findViewById(R.id.dateWheel);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1–12 month the wheel expects.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        DateEntity startDate = new DateEntity();
        startDate.setYear(year);
        startDate.setMonth(month);
        startDate.setDay(day);

        DateEntity endDate = new DateEntity();
        endDate.setYear(year + 1);
        endDate.setMonth(month);
        endDate.setDay(day);

        dateWheelLayout.setRange(startDate, endDate);

        // mDate must split on "-" into at least three numeric parts. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        if (mDate != null) {
            String[] split = mDate.split("-");
            DateEntity defaultDate = new DateEntity();
            defaultDate.setYear(Integer.parseInt(split[0]));
            defaultDate.setMonth(Integer.parseInt(split[1]));
            defaultDate.setDay(Integer.parseInt(split[2]));
            dateWheelLayout.setDefaultValue(defaultDate);
        }
    }

    public void setOnConfirm(onEndRepeatDateConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View view) {
        if (view == tv_cancel) {
            dismiss();
        } else if (view == tv_confirm) {
            if (onConfirmListener != null) {
                int selectedYear = dateWheelLayout.getSelectedYear();
                int selectedMonth = dateWheelLayout.getSelectedMonth();
                int selectedDay = dateWheelLayout.getSelectedDay();
                // The parts are not zero-padded, so month 3 and day 7 give "<year>-3-7". The
                // constructor's split parses this format, so the result can be passed back in as
                // mDate.
                onConfirmListener.onEndRepeatDateConfirm(selectedYear + "-" + selectedMonth + "-" + selectedDay);
            }
            // Cancel always dismisses, while confirm dismisses only when autoDismiss is on.
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }

    public interface onEndRepeatDateConfirmListener {
        void onEndRepeatDateConfirm(String date);
    }


}
