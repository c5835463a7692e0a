/*
 * Shows a centered popup for choosing how a task repeats, using seven radio buttons that each map
 * to one RepeatEnum value. onCreate finds the views and checks the button that matches the given
 * Repeat. Confirm builds a new Repeat from the checked button's code and description and passes it
 * to the listener, while cancel just dismisses.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.task.Repeat;
import com.lorberio.tastinventory.enums.RepeatEnum;

public class RepeatCenterPop extends CenterPopupView implements View.OnClickListener {

    /**
     * rbCountryWeekDay is bound to R.id.rb_fading and maps to COUNTRYWEEKDAY.
     */
    RadioButton rbNever , rbEveryDay , rbWorkDay , rbWeek , rbMonth , rbYear , rbCountryWeekDay;

    TextView tv_cancel , tv_confirm;

    onConfirmListener onConfirmListener;

    /**
     * Starts as the caller's value and is replaced on confirm by the checked option.
     */
    Repeat repeat;

    public RepeatCenterPop(Context context, Repeat repeat) {
        super(context);
        this.repeat = repeat;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rbNever = findViewById(R.id.rb_never);
        rbEveryDay = findViewById(R.id.rb_everyday);
        rbWorkDay = findViewById(R.id.rb_workday);
        rbWeek = findViewById(R.id.rb_week);
        rbMonth = findViewById(R.id.rb_month);
        rbYear = findViewById(R.id.rb_year);
        // Only the cancel and confirm buttons get click listeners. The selection is read from the
        // radio buttons only when confirm is clicked.
        rbCountryWeekDay = findViewById(R.id.rb_fading);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        setRepeat();
    }

    private void setRepeat(){
        // A null Repeat, or a value that matches no code, leaves the buttons as the layout defines
        // them.
        if(repeat != null){
            if (repeat.getValue() == RepeatEnum.NEVER.getCode()){
                rbNever.setChecked(true);
            }else if (repeat.getValue() == RepeatEnum.EVERYDAY.getCode()){
                rbEveryDay.setChecked(true);
            }else if (repeat.getValue() == RepeatEnum.EVERYWEEKDAY.getCode()){
                rbWorkDay.setChecked(true);
            }else if (repeat.getValue() == RepeatEnum.EVERYWEEK.getCode()){
                rbWeek.setChecked(true);
            }else if (repeat.getValue() == RepeatEnum.EVERYMONTH.getCode()){
                rbMonth.setChecked(true);
            }else if (repeat.getValue() == RepeatEnum.EVERYYEAR.getCode()){
                rbYear.setChecked(true);
            }else if (repeat.getValue() == RepeatEnum.COUNTRYWEEKDAY.getCode()){
                rbCountryWeekDay.setChecked(true);
            }
        }
    }

    public void setOnConfirm(onConfirmListener onConfirmListener){
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel){
            dismiss();
        }else if(v == tv_confirm){
            // These are separate ifs, not else-if, so if several buttons were checked the last one
            // below would win. If none is checked, the Repeat given to the constructor, possibly
            // null, is sent back unchanged.
            if (rbNever.isChecked()){
                repeat = new Repeat(RepeatEnum.NEVER.getCode(),RepeatEnum.NEVER.getDesc());
            }
            if (rbEveryDay.isChecked()){
                repeat = new Repeat(RepeatEnum.EVERYDAY.getCode(),RepeatEnum.EVERYDAY.getDesc());
            }
            if (rbWorkDay.isChecked()){
                repeat = new Repeat(RepeatEnum.EVERYWEEKDAY.getCode(),RepeatEnum.EVERYWEEKDAY.getDesc());
            }
            if (rbWeek.isChecked()){
                repeat = new Repeat(RepeatEnum.EVERYWEEK.getCode(),RepeatEnum.EVERYWEEK.getDesc());
            }
            if (rbMonth.isChecked()){
                repeat = new Repeat(RepeatEnum.EVERYMONTH.getCode(),RepeatEnum.EVERYMONTH.getDesc());
            }
            if (rbYear.isChecked()){
                repeat = new Repeat(RepeatEnum.EVERYYEAR.getCode(),RepeatEnum.EVERYYEAR.getDesc());
            }
            if (rbCountryWeekDay.isChecked()){
                repeat = new Repeat(RepeatEnum.COUNTRYWEEKDAY.getCode(),RepeatEnum.COUNTRYWEEKDAY.getDesc());
            }
            // With no listener, the chosen repeat goes nowhere, but the popup still dismisses if
            // autoDismiss is on.
            if (onConfirmListener != null){
                onConfirmListener.onRepeatConfirm(repeat);
            }
            // With autoDismiss off, the popup stays open after a confirm.
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.home_task_add_repeat;
    }

    /**
     * Receives the Repeat built from the checked button, or the constructor's value if no button
     * was checked.
     */
    public interface onConfirmListener{
        void onRepeatConfirm(Repeat repeat);
    }
}
