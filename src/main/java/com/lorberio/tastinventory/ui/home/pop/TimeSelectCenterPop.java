/*
 * Shows a centered TimePickerLayout that is preset from the Time passed in. Confirm reads the
 * picker's hour and minute into a new Time, hands it to the listener, and closes the popup when
 * autoDismiss is on.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.task.Time;
import com.lorberio.tastinventory.ui.view.time.TimePickerLayout;

public class TimeSelectCenterPop extends CenterPopupView implements View.OnClickListener {
    TimePickerLayout timePickerLayout;
    Time time;


    TextView tv_cancel, tv_confirm;

    onConfirmListener onConfirmListener;

    public TimeSelectCenterPop(@NonNull Context context, Time time) {
        super(context);
        this.time = time;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_task_add_time;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        timePickerLayout = findViewById(R.id.time_picker);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // A null time leaves the picker at its own default.
        if (time != null) timePickerLayout.setTime(time);
    }

    public void setOnConfirm(TimeSelectCenterPop.onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            dismiss();
        } else if (v == tv_confirm) {
            if (onConfirmListener != null) {
                // The Time is built only when a listener exists, so without one the field keeps
                // its previous value.
                time = new Time(timePickerLayout.getHour(), timePickerLayout.getMinute());
                onConfirmListener.onTimeConfirm(time);
            }
            // When autoDismiss is off, the popup stays open after confirm.
            if (popupInfo.autoDismiss)
                dismiss();
        }
    }


    public interface onConfirmListener {
        void onTimeConfirm(Time time);
    }
}
