/*
 * Shows a centered hour-and-minute wheel whose default is half an hour from now, or the Time
 * passed in if there is one. Confirm reads the selected hour and minute into a new Time, hands it
 * to the listener, and closes the popup when autoDismiss is on.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.task.Time;
import com.lorberio.tastinventory.util.DateUtils;

public class TimeSelectV2CenterPop extends CenterPopupView implements View.OnClickListener {
    TimeWheelLayout timeWheelLayout;

    TextView tv_cancel, tv_confirm;

    OnTimeSelectConfirmListener onConfirmListener;

    Time mTime;

    public TimeSelectV2CenterPop(@NonNull Context context, Time time) {
        super(context);
        this.mTime = time;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_task_add_time_select;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        timeWheelLayout = findViewById(R.id.timeWheel);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // Default to half an hour from now
        int hour = DateUtils.getCurrHour();
        // The minute can reach at most 59 + 30 = 89, so one subtraction of 60 is enough; for
        // example, 23:45 gives 75, which becomes 15 with hour (23 + 1) % 24 = 0, so the wheel
        // shows 00:15.
        int minute = DateUtils.getCurrMinute() + 30;
        if (minute >= 60) {
            minute = minute - 60;
            hour = (hour + 1) % 24;
        }
        TimeEntity defaultValue = new TimeEntity();
        defaultValue.setHour(hour);
        defaultValue.setMinute(minute);
        timeWheelLayout.setDefaultValue(defaultValue);

        // The same TimeEntity is overwritten and applied again, so a time passed in replaces the
        // half-hour default.
        if (mTime != null) {
            defaultValue.setHour(mTime.getHour());
            defaultValue.setMinute(mTime.getMinute());
            timeWheelLayout.setDefaultValue(defaultValue);
        }
    }

    public void setOnConfirm(TimeSelectV2CenterPop.OnTimeSelectConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            dismiss();
        } else if (v == tv_confirm) {
            if (onConfirmListener != null) {
                // The Time is rebuilt only when a listener exists; otherwise mTime keeps the value
                // it was given.
                mTime = new Time(timeWheelLayout.getSelectedHour(), timeWheelLayout.getSelectedMinute());
                onConfirmListener.onTimeSelectConfirm(mTime);
            }

            // When autoDismiss is off, the popup stays open after confirm.
            if (popupInfo.autoDismiss)
                dismiss();
        }
    }


    public interface OnTimeSelectConfirmListener {
        void onTimeSelectConfirm(Time time);
    }
}
