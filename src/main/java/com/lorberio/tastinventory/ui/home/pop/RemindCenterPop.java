/*
 * Shows a centered popup for editing a task's reminders with two sets of check boxes: offsets
 * before a set time (at the time, 5 minutes, 30 minutes, 1 hour, 1 day), and day-based reminders
 * (none, same day, 1, 2 or 3 days, 1 week before) at a chosen time of day. isSelectTime decides
 * which layout section and whether the time row are shown. The time row opens a
 * TimeSelectCenterPop, whose result comes back through onTimeConfirm. onCreate checks boxes from
 * the given list, and confirm rebuilds that list from the boxes and sends it with the time of day
 * to the listener.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.task.Remind;
import com.lorberio.tastinventory.bean.task.Time;
import com.lorberio.tastinventory.enums.RemindEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemindCenterPop extends CenterPopupView implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener , TimeSelectCenterPop.onConfirmListener {

    /**
     * Boxes for offsets before a set time. Each one maps to one RemindEnum code on confirm.
     */
    CheckBox cbRightTime , cbBefore5m , cbBefore30m , cbBefore1h , cbBefore1d;

    /**
     * Boxes for day-based reminders. onCheckedChanged keeps None exclusive with the other five.
     */
    CheckBox cbNone,cbSameDay,cbBeforeOneDay,cbBeforeTwoDay,cbBeforeThreeDay,cbBeforeOneWeek;

    LinearLayout lySelectTime , lyNoSelectTime , lyTime;

    TextView tv_cancel , tv_confirm;

    /**
     * The field shares its name with the nested interface type. It stays null until setOnConfirm
     * is called.
     */
    onConfirmListener onConfirmListener;

    List<Remind> remindList;

    boolean isSelectTime;

    /**
     * Time of day used for the day-based reminders and shown in their labels after onTimeConfirm.
     */
    Time timeSelf;

    /**
     * The popup works on a copy of remindList, refilled on confirm and handed back through
     * onRemindConfirm, so cancelling leaves the caller's own list as it was.
     */
    public RemindCenterPop(Context context,List<Remind> remindList ,boolean isSelectTime,Time timeSelf) {
        super(context);
        this.remindList = new ArrayList<>(remindList);
        this.isSelectTime = isSelectTime;
        this.timeSelf = timeSelf;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        lySelectTime = findViewById(R.id.ly_select_time);
        lyNoSelectTime = findViewById(R.id.ly_noselect_time);
        lyTime = findViewById(R.id.ly_time);

        cbRightTime = findViewById(R.id.cb_righttime);
        cbBefore5m = findViewById(R.id.cb_5m);
        cbBefore30m = findViewById(R.id.cb_30m);
        cbBefore1h = findViewById(R.id.cb_1h);
        cbBefore1d = findViewById(R.id.cb_1d);

        cbNone = findViewById(R.id.cb);
        cbSameDay = findViewById(R.id.cb_0);
        cbBeforeOneDay = findViewById(R.id.cb_1);
        cbBeforeTwoDay = findViewById(R.id.cb_2);
        cbBeforeThreeDay = findViewById(R.id.cb_3);
        cbBeforeOneWeek = findViewById(R.id.cb_7);

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        cbRightTime.setOnCheckedChangeListener(this);
        cbBefore5m.setOnCheckedChangeListener(this);
        cbBefore30m.setOnCheckedChangeListener(this);
        cbBefore1h.setOnCheckedChangeListener(this);
        cbBefore1d.setOnCheckedChangeListener(this);

        cbNone.setOnCheckedChangeListener(this);
        cbSameDay.setOnCheckedChangeListener(this);
        cbBeforeOneDay.setOnCheckedChangeListener(this);
        cbBeforeTwoDay.setOnCheckedChangeListener(this);
        cbBeforeThreeDay.setOnCheckedChangeListener(this);
        cbBeforeOneWeek.setOnCheckedChangeListener(this);

        // lyTime is clickable only when it is made visible below, which happens when isSelectTime
        // is false.
        lyTime.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        if (isSelectTime){
            lySelectTime.setVisibility(VISIBLE);
            lyNoSelectTime.setVisibility(GONE);
            lyTime.setVisibility(GONE);
        }else {
            // In this branch, any timeSelf given to the constructor is replaced with 9:00 before
            // it is used.
            timeSelf = new Time(9,0);
            lySelectTime.setVisibility(GONE);
            lyNoSelectTime.setVisibility(VISIBLE);
            lyTime.setVisibility(VISIBLE);
        }
        // Called after the check listeners are attached, so each box checked here also runs
        // through onCheckedChanged. For example, checking a day box unchecks None.
        setRemind();
    }

    public void setRemind(){
        // A null or empty list leaves every box as the layout defines it.
        if (null != remindList && remindList.size() > 0){
            for (Remind remind : remindList){
                if (remind.getBeforeValue() == RemindEnum.NONE.getCode()){
                    cbNone.setChecked(true);
                }else if (remind.getBeforeValue() == RemindEnum.SAMEDAY.getCode()){
                    cbSameDay.setChecked(true);
                }else if (remind.getBeforeValue() == RemindEnum.BEFOREONEDAY.getCode()){
                    // A one-day-before reminder checks both the day-based box and the offset box,
                    // because confirm maps both of them to BEFOREONEDAY.
                    cbBeforeOneDay.setChecked(true);
                    cbBefore1d.setChecked(true);
                }else if (remind.getBeforeValue() == RemindEnum.BEFORETWODAY.getCode()){
                    cbBeforeTwoDay.setChecked(true);
                }else if (remind.getBeforeValue() == RemindEnum.BEFORETHREEDAY.getCode()){
                    cbBeforeThreeDay.setChecked(true);
                }else if (remind.getBeforeValue() == RemindEnum.BEFOREFOREDAY.getCode()){
                    cbBeforeOneWeek.setChecked(true);
                }else if (remind.getBeforeValue() == RemindEnum.RIGHTTIME.getCode()){
                    cbRightTime.setChecked(true);
                }else if (remind.getBeforeValue() == RemindEnum.BEFORE5M.getCode()){
                    cbBefore5m.setChecked(true);
                }else if (remind.getBeforeValue() == RemindEnum.BEFORE30M.getCode()){
                    cbBefore30m.setChecked(true);
                }else if (remind.getBeforeValue() == RemindEnum.BEFORE1H.getCode()){
                    cbBefore1h.setChecked(true);
                }
            }
        }
    }

    public void setOnConfirm(onConfirmListener onConfirmListener){
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking None clears all five day-based boxes but leaves the offset boxes alone. The
        // unchecks that follow reach this method with isChecked false and do nothing.
        if(buttonView.getId() == R.id.cb && isChecked){
            cbNone.setChecked(true);
            cbSameDay.setChecked(false);
            cbBeforeOneDay.setChecked(false);
            cbBeforeTwoDay.setChecked(false);
            cbBeforeThreeDay.setChecked(false);
            cbBeforeOneWeek.setChecked(false);
        }else if((buttonView.getId() == R.id.cb_0 || buttonView.getId() == R.id.cb_1 || buttonView.getId() == R.id.cb_2
                || buttonView.getId() == R.id.cb_3|| buttonView.getId() == R.id.cb_7 )&& isChecked){
            // Checking any day-based box unchecks None.
            setNoneUnChecked();
        }
    }

    @Override
    public void onTimeConfirm(Time time) {
        // A null time leaves both timeSelf and the labels unchanged.
        if (time != null){
            timeSelf = time;
            String timeShow = time.getHour()+"";
            // Hour and minute are zero-padded, so 9:05 becomes the suffix (09:05), which is
            // appended to each day-based box label.
            if (time.getHour() < 10){
                timeShow = "0"+time.getHour();
            }
            String mimuteShow = time.getMinute()+"";
            if (time.getMinute() < 10){
                mimuteShow = "0"+time.getMinute();
            }

            timeShow = "("+timeShow+":"+mimuteShow+")";
            cbSameDay.setText("当天"+timeShow);
            cbBeforeOneDay.setText("提前1天"+timeShow);
            cbBeforeTwoDay.setText("提前2天"+timeShow);
            cbBeforeThreeDay.setText("提前3天"+timeShow);
            cbBeforeOneWeek.setText("提前1周"+timeShow);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel){
            dismiss();
        }else if(v == lyTime){
            // The sub-popup starts from the current timeSelf and reports back to this popup
            // through onTimeConfirm.
            TimeSelectCenterPop timeSelectCenterPop = new TimeSelectCenterPop(getContext(), timeSelf);
            timeSelectCenterPop.setOnConfirm(this);
            new XPopup.Builder(getContext()).autoOpenSoftInput(false)
                    .asCustom(timeSelectCenterPop).show();
        }else if(v == tv_confirm){
            // The list is rebuilt from the boxes in a fixed order, with one entry per checked box,
            // so two checked one-day boxes give two entries of 1.
            remindList.clear();
            if (cbRightTime.isChecked()){
                remindList.add(new Remind(RemindEnum.RIGHTTIME.getCode()));
            }

            if (cbBefore5m.isChecked()){
                remindList.add(new Remind(RemindEnum.BEFORE5M.getCode()));
            }

            if (cbBefore30m.isChecked()){
                remindList.add(new Remind(RemindEnum.BEFORE30M.getCode()));
            }

            if (cbBefore1h.isChecked()){
                remindList.add(new Remind(RemindEnum.BEFORE1H.getCode()));
            }

            if (cbBefore1d.isChecked()){
                remindList.add(new Remind(RemindEnum.BEFOREONEDAY.getCode()));
            }

            if (cbNone.isChecked()){
                remindList.add(new Remind(RemindEnum.NONE.getCode()));
            }
            if (cbSameDay.isChecked()){
                remindList.add(new Remind(RemindEnum.SAMEDAY.getCode()));
            }
            if (cbBeforeOneDay.isChecked()){
                remindList.add(new Remind(RemindEnum.BEFOREONEDAY.getCode()));
            }
            if (cbBeforeTwoDay.isChecked()){
                remindList.add(new Remind(RemindEnum.BEFORETWODAY.getCode()));
            }
            if (cbBeforeThreeDay.isChecked()){
                remindList.add(new Remind(RemindEnum.BEFORETHREEDAY.getCode()));
            }
            if (cbBeforeOneWeek.isChecked()){
                remindList.add(new Remind(RemindEnum.BEFOREFOREDAY.getCode()));
            }

            // The listener gets this popup's own working list, not a copy. If the popup stays open
            // and confirm is clicked again, that same list is cleared and refilled.
            if (onConfirmListener != null){
                onConfirmListener.onRemindConfirm(remindList,timeSelf);
            }
            // With autoDismiss off, the popup stays open after a confirm.
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }

    /**
     * Does nothing unless None is checked. Otherwise it unchecks None and removes every entry
     * whose beforeValue is -1 from the working list.
     */
    private void setNoneUnChecked(){
        if(cbNone.isChecked()){
            cbNone.setChecked(false);
            if (remindList != null){
                Iterator<Remind> iterator = remindList.iterator();
                while (iterator.hasNext()){
                    if (iterator.next().getBeforeValue() == -1){
                        iterator.remove();
                    }
                }
            }

        }
    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.home_task_add_remind;
    }

    /**
     * Receives the rebuilt reminder list and the time of day chosen for the day-based reminders.
     */
    public interface onConfirmListener{
        void onRemindConfirm(List<Remind> remindList,Time timeSelf);
    }
}
