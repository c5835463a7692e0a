/*
 * Shows a centered popup where the user picks a start and an end time of day on one shared time
 * wheel, switching between the two with the start and end tabs. The wheel shows only one end at a
 * time, so each tab click first saves the wheel into the end being left, then moves the visible
 * indicator and loads the stored time of the new end into the wheel. Confirm saves the wheel into
 * the active end, rejects an end earlier than the start, and passes both times to the listener.
 * ButterKnife binds the views in onCreate, so every click path depends on onCreate having run.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.task.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PeriodTimeSelectCenterPop extends CenterPopupView implements View.OnClickListener {

    @BindView(R.id.ly_start)
    LinearLayout lyStart;
    @BindView(R.id.ly_end)
    LinearLayout lyEnd;
    @BindView(R.id.v_start)
    View vStart;
    @BindView(R.id.v_end)
    View vEnd;
    @BindView(R.id.timeWheel)
    TimeWheelLayout timeWheelLayout;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Set through setOnConfirm. When it is null, confirm skips both the order check and the
     * callback and only dismisses.
     */
    OnPeriodTimeSelectConfirmListener onConfirmListener;


    /**
     * Stored times for each end. Because the wheel holds only the active end's value, these fields
     * carry the other end's value between tab switches.
     */
    Time mStartTime;
    Time mEndTime;

    public PeriodTimeSelectCenterPop(Context context , Time startTime,Time endTime) {
        super(context);
        mStartTime = startTime;
        mEndTime = endTime;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // The wheel opens on the start time. The end time is loaded into the wheel only when the
        // end tab is clicked.
        if (mStartTime != null) {
            TimeEntity timeEntity = new TimeEntity();
            timeEntity.setHour(mStartTime.getHour());
            timeEntity.setMinute(mStartTime.getMinute());
            timeWheelLayout.setDefaultValue(timeEntity);
        }

        lyStart.setOnClickListener(this);
        lyEnd.setOnClickListener(this);
    }

    public void setOnConfirm(OnPeriodTimeSelectConfirmListener onConfirmListener){
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel){
            dismiss();
        }else if( v == tvConfirm){
            if (onConfirmListener != null){
                // Only the end whose indicator is visible takes the wheel value, and the other
                // keeps what it held. Switching tabs copies the wheel into the end it leaves.
                if (vStart.isShown()){
                    mStartTime = new Time(timeWheelLayout.getSelectedHour(), timeWheelLayout.getSelectedMinute());
                }else {
                    mEndTime = new Time(timeWheelLayout.getSelectedHour(), timeWheelLayout.getSelectedMinute());
                }
                // timeCompare gives end minus start in milliseconds. For start 09:30 and end 08:00
                // that is -5400000, so a toast (end time cannot be earlier than start time) is
                // shown and the popup stays open. Equal times give 0 and pass.
                if (timeCompare(mStartTime,mEndTime) < 0){
                    ToastUtils.showShort("结束时间不能小于开始时间");
                    return;
                }

                onConfirmListener.onPeriodTimeSelectConfirm(mStartTime,mEndTime);
            }

            // With autoDismiss off, the popup stays open after a confirm.
            if (popupInfo.autoDismiss) {
                dismiss();
            }

        }else if(v == lyStart){
            // Save the end's wheel value before the wheel is reloaded, or the edit to the end
            // would be lost.
            if (vEnd.isShown()) {
                mEndTime = new Time(timeWheelLayout.getSelectedHour(), timeWheelLayout.getSelectedMinute());
            }
            vStart.setVisibility(View.VISIBLE);
            vEnd.setVisibility(View.INVISIBLE);
            // If no start time is held yet, the wheel keeps showing whatever value it already has.
            if (mStartTime != null) {
                TimeEntity timeEntity = new TimeEntity();
                timeEntity.setHour(mStartTime.getHour());
                timeEntity.setMinute(mStartTime.getMinute());
                timeWheelLayout.setDefaultValue(timeEntity);
            }
        }else if(v == lyEnd){
            // Save the start's wheel value before the wheel is reloaded with the end time.
            if (vStart.isShown()) {
                mStartTime = new Time(timeWheelLayout.getSelectedHour(), timeWheelLayout.getSelectedMinute());
            }
            vStart.setVisibility(View.INVISIBLE);
            vEnd.setVisibility(View.VISIBLE);
            if (mEndTime != null) {
                TimeEntity timeEntity = new TimeEntity();
                timeEntity.setHour(mEndTime.getHour());
                timeEntity.setMinute(mEndTime.getMinute());
                timeWheelLayout.setDefaultValue(timeEntity);
            }
        }
    }

    //两个日期进行时间转换并比较
    private long timeCompare(Time startTime,Time endTime){
        // Both times are written as unpadded H:m strings and parsed with HH:mm onto the same day,
        // so 9:5 is read as 09:05. The result is the end's millisecond value minus the start's.
        long s=0;
        String starttime=startTime.getHour()+":"+startTime.getMinute();
        String endtime=endTime.getHour()+":"+endTime.getMinute();
        try {
            //Date类型的格式化，HH / hh 会有所不同（大小写）
            SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
            Date start=sdf.parse(starttime);
            Date end=sdf.parse(endtime);
            s=end.getTime()-start.getTime();
        }catch (Exception e){

        }
        // If parsing fails, s stays 0, and the pair is treated as valid.
        return s;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_task_add_date_time_select;
    }

    /**
     * Called only after the order check passes, with both ends as they were saved at confirm time.
     */
    public interface OnPeriodTimeSelectConfirmListener{
        void onPeriodTimeSelectConfirm(Time startTime,Time endTime);
    }
}
