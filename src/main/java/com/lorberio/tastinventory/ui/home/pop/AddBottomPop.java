package com.lorberio.tastinventory.ui.home.pop;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.bean.task.Level;
import com.lorberio.tastinventory.bean.task.Remind;
import com.lorberio.tastinventory.bean.task.Repeat;
import com.lorberio.tastinventory.bean.task.Ring;
import com.lorberio.tastinventory.bean.task.Time;
import com.lorberio.tastinventory.enums.RepeatEnum;
import com.lorberio.tastinventory.enums.TaskStatusEnum;
import com.lorberio.tastinventory.ui.adapter.ImageRvAdapter;
import com.lorberio.tastinventory.ui.view.calendar.CalendarUtils;
import com.lorberio.tastinventory.util.AppUtils;
import com.lorberio.tastinventory.util.DateUtils;
import com.lorberio.tastinventory.util.EmptyUtil;
import com.lorberio.tastinventory.util.image.BitmapUtil;
import com.lorberio.tastinventory.util.image.ImageViewUtil;
import com.lorberio.tastinventory.util.view.ConfirmUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 定义一个弹窗 ：任务添加
 */
public class AddBottomPop extends BottomPopupView implements View.OnClickListener, DateTimeBottomPop.onDissmissListener, DateTimeBottomPop.onPopSaveListener, TypeSelectBottomPop.onPopSaveTypeSelectListener, TypeSelectBottomPop.onDissmissTypeSelectListener, LevelSelectBottomPop.onPopSaveLevelSelectListener, LevelSelectBottomPop.onDissmissLevelSelectListener ,ImageRvAdapter.OnItemClickLitener, ImageRvAdapter.OnReduceClickLitener ,RingSelectBottomPop.onPopSaveRingSelectListener ,RingSelectBottomPop.onDissmissRingSelectListener{
    /**
     * Host activity, used for showing and hiding the keyboard, building the date and ring-free
     * child popups, the photo permission request and the type chip bitmap.
     */
    Activity context;
    LinearLayout lyPhoto;
    LinearLayout lyAddPhoto;
    LinearLayout lyCalendar;
    LinearLayout lyLevel;
    LinearLayout lyType;
    LinearLayout lyMore;
    LinearLayout lyAddMore;
    LinearLayout lyRing;
    TextView tvCalendar;
    TextView tvType;
    TextView tvRing;
    ImageView ivType;
    ImageView ivCalendar;
    ImageView ivLevel;
    ImageView ivSend;
    LinearLayout lySend;
    EditText etTask;
    EditText etRemark;

    /**
     * Four-column grid of the picked photos plus the add cell that onItemClick checks for.
     */
    RecyclerView rv;
    /**
     * Built in onShow around the same imgPaths list object, so changes to imgPaths show after a
     * refresh.
     */
    ImageRvAdapter adapter;

    // 标签
    FrameLayout flType;
    CircleImageView flTypeIv;
    TextView flTypeTv;
    FrameLayout flLevel;
    CircleImageView flLevelIv;
    TextView flLevelTv;
    ImageView ivRingClose;
    ImageView ivRingArrow;

    /*
     * 0常规 1 待办
     * */
    int mDateType=0;
    /*
     * 0否 1 是
     * */
    int mIsAllDay=0;
    /*
     * 日期
     * */
    Date mSelectDate;
    /**
     * End day from the date popup; when null, the label shows a start and end time on one day
     * instead of a day range.
     */
    Date mSelectEndDate;
    /*
     * 开始时间
     * */
    Time time;
    /*
     * 结束时间
     * */
    Time mEndTime;
    /*
     * 提醒时间
     * */
    Time mRemindInnerTime;
    /*
     * 重复-周期
     * */
    Repeat mRepeat;
    /*
     * 重复-周期-结束时间
     * */
    String mEndRepeatDate;

    /**
     * Replaced wholesale by onPopSave with the list the date popup hands over, then passed
     * unchanged to the save listener.
     */
    List<Remind>  reminds=new ArrayList<>();
    /**
     * Photo paths, kept to at most eight by the add condition in onItemClick and sent as a JSON
     * array in the task model.
     */
    List<String>  imgPaths=new ArrayList<>();
    onPopSaveListener onPopSaveListener;
    /**
     * Starts as the constructor value, which may be null; only non-null picks from the type popup
     * replace it.
     */
    TaskTypeModel typeModel;
    /**
     * Starts as the constructor value, which may be null; also passed to the level popup as its
     * current choice.
     */
    Level level;
    /**
     * Null means no ring; set by the ring popup and cleared by the close icon.
     */
    Ring ring;

    /**
     * Null typeModel or level is allowed; send then leaves the type code or level unset on the
     * model.
     */
    public AddBottomPop(Activity context,TaskTypeModel typeModel,Level level) {
        super(context);
        this.context = context;
        this.typeModel = typeModel;
        this.level = level;
    }


    @Override
    protected void onCreate() {
        // Only binds views; all click listeners, the adapter and the text watcher are attached in
        // onShow.
        super.onCreate();

        etTask = findViewById(R.id.et_task);
        etRemark = findViewById(R.id.et_remark);
        lyCalendar = findViewById(R.id.ly_calendar);
        flLevel = findViewById(R.id.fl_level);
        flLevelIv = findViewById(R.id.fl_level_iv);
        flLevelTv = findViewById(R.id.fl_level_tv);
        lyLevel = findViewById(R.id.ly_level);
        flType = findViewById(R.id.fl_type);

        flTypeIv = findViewById(R.id.fl_type_iv);
        flTypeTv = findViewById(R.id.fl_type_tv);
        lyType = findViewById(R.id.ly_type);
        lyPhoto = findViewById(R.id.ly_photo);
        lyAddPhoto = findViewById(R.id.ly_add_photo);
        lyMore = findViewById(R.id.ly_more);
        lyAddMore = findViewById(R.id.ly_add_more);
        lyRing = findViewById(R.id.ly_ring);
        lySend = findViewById(R.id.ly_send);

        tvCalendar = findViewById(R.id.tv_calendar);
        tvType = findViewById(R.id.tv_type);
        ivType = findViewById(R.id.iv_type);
        tvRing = findViewById(R.id.tv_ring);
        ivCalendar = findViewById(R.id.iv_calendar);
        ivLevel = findViewById(R.id.iv_level);
        ivRingArrow = findViewById(R.id.iv_ring_arrow);
        ivRingClose= findViewById(R.id.iv_ring_close);

        ivSend = findViewById(R.id.iv_send);

        rv = findViewById(R.id.rv);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout has to contain every id looked up in onCreate, or the fields stay null.
        return R.layout.home_task_add_bottom_popup;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Listeners are set on each show; setOnClickListener also makes lySend clickable before
        // any text is typed, which is why the send branch checks for an empty name itself.
        lyCalendar.setOnClickListener(this);
        lyLevel.setOnClickListener(this);
        lyType.setOnClickListener(this);
        lyPhoto.setOnClickListener(this);
        lyMore.setOnClickListener(this);
        lyRing.setOnClickListener(this);
        ivRingClose.setOnClickListener(this);
        lySend.setOnClickListener(this);

        adapter = new ImageRvAdapter(context, imgPaths);
        //禁用嵌套滚动
        rv.setNestedScrollingEnabled(false);

        // Vertical grid with four cells per row.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        adapter.setOnItemClickLitener(this);
        adapter.setOnReduceClickLitener(this);
        rv.setAdapter(adapter);

        etTask.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text enables send and tints its icon with the primary color; clearing
                // the text disables it and turns it gray again.
                if (s.length() > 0) {
                    lySend.setClickable(true);
                    ImageViewUtil.imgTint(ivSend, getResources().getColor(R.color.colorPrimary));

                } else {
                    lySend.setClickable(false);
                    ImageViewUtil.imgTint(ivSend, getResources().getColor(R.color.gray_d4d4d4));
                }
            }
        });

        // A preselected level is shown as a tag chip in place of the plain icon; a preselected
        // type gets no chip until the type popup saves one.
        if (level!=null){
            ivLevel.setVisibility(View.GONE);
            flLevel.setVisibility(View.VISIBLE);
            flLevelIv.setImageResource( level.getIconResource());
            flLevelTv.setText(level.getIconValue());
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        // One case per clickable view id; any other id throws.
        switch (v.getId()) {
            case R.id.ly_calendar:
                // Keyboard is hidden before the date popup opens; onDissmiss shows it again when
                // that popup closes.
                AppUtils.hideSoftInput(context,etTask);
                DateTimeBottomPop pop = new DateTimeBottomPop(context);
                pop.setOnDissmissListener(this::onDissmiss);
                pop.setOnPopSaveListener(this);
                XPopup.Builder overlayBottom = new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .autoOpenSoftInput(false);
                overlayBottom.asCustom(pop).show();
                break;
            case R.id.ly_level:
                // The level popup's dismiss callback is empty, so the keyboard stays hidden after
                // it closes.
                AppUtils.hideSoftInput(context,etTask);
                LevelSelectBottomPop pop2 = new LevelSelectBottomPop(getContext(),level);
                pop2.setOnPopSaveListener(this);
                pop2.setOnDissmissListener(this::onDissmissLevelSelectListener );
                XPopup.Builder overlayBottom2 = new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .autoOpenSoftInput(false);
                overlayBottom2.asCustom(pop2).show();
                break;
            case R.id.ly_type:
                // Type popup closing calls onDissmissTypeSelectListener, which reopens the
                // keyboard on the task field.
                AppUtils.hideSoftInput(context,etTask);
                TypeSelectBottomPop pop1 = new TypeSelectBottomPop(getContext(),typeModel);
                pop1.setOnPopSaveListener(this);
                pop1.setOnDissmissListener(this::onDissmissTypeSelectListener );
                XPopup.Builder overlayBottom1 = new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .autoOpenSoftInput(false);
                overlayBottom1.asCustom(pop1).show();
                break;
            case R.id.ly_photo:
                // Toggles the photo panel; showing it hides the keyboard and hiding it brings the
                // keyboard back. isShown is false if any ancestor is hidden too.
                if (!lyAddPhoto.isShown()) {
                    AppUtils.hideSoftInput(context,etTask);
                    lyAddPhoto.setVisibility(View.VISIBLE);
                }else {
                    lyAddPhoto.setVisibility(View.GONE);
                    AppUtils.showKeyboard(context, etTask);
                }
                break;
            case R.id.ly_more:
                // Same toggle as the photo panel, for the extra options panel.
                if (!lyAddMore.isShown()) {
                    AppUtils.hideSoftInput(context,etTask);
                    lyAddMore.setVisibility(View.VISIBLE);
                }else {
                    lyAddMore.setVisibility(View.GONE);
                    AppUtils.showKeyboard(context, etTask);
                }
                break;
            case R.id.ly_ring:
                // Unlike the other pickers this does not hide the keyboard first, and its dismiss
                // callback does nothing.
                RingSelectBottomPop pop3 = new RingSelectBottomPop(getContext(),ring);
                pop3.setOnPopSaveListener(this);
                pop3.setOnDissmissListener(this::onDissmissRingSelectListener );
                XPopup.Builder overlayBottom3 = new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .autoOpenSoftInput(false);
                overlayBottom3.asCustom(pop3).show();
                break;
            case R.id.iv_ring_close:
                // Clearing the ring swaps the close icon back to the arrow, resets the label to
                // "无" in gray and nulls the field so send skips the ring name.
                ivRingClose.setVisibility(View.GONE);
                ivRingArrow.setVisibility(View.VISIBLE);
                tvRing.setText("无");
                tvRing.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                ring=null;
                break;
            case R.id.ly_send:
                String str=etTask.getText().toString();
                // Guards against sends while the name is empty, since the row can be clickable
                // before the watcher runs.
                if (EmptyUtil.isEmpty(str)){
                    return;
                }
                TaskInfoModel model=new TaskInfoModel();
                model.setName(str);
                model.setDateType(mDateType);
                model.setIsAllDay(String.valueOf(mIsAllDay));
                if (level!=null){
                    model.setLevel(level.getValue());
                }
                if (typeModel!=null){
                    model.setTypeCode(typeModel.getCode());
                }
                // With no date picked, today is used and stored in the field, so getRepeats later
                // expands from the same day.
                if (mSelectDate==null){
                    mSelectDate=new Date();
                }
                model.setSelectStartDate(DateUtils.dateFormatYYYYMMdd(mSelectDate));
                if (mSelectEndDate!=null){
                    model.setSelectEndDate(DateUtils.dateFormatYYYYMMdd(mSelectEndDate));
                }
                // A picked start time sets isSelectTime to 1 and is stored as hour and minute
                // joined by a colon, as Time returns them; without one, isSelectTime is 0 and the
                // reminder time, if any, fills the time.
                if (time!=null){
                    model.setIsSelectTime(1);
                    model.setTime(time.getHour()+":"+time.getMinute());
                }else{
                    model.setIsSelectTime(0);
                    if (mRemindInnerTime!=null){
                        model.setTime(mRemindInnerTime.getHour()+":"+mRemindInnerTime.getMinute());
                    }
                }
                if (mEndTime!=null){
                    model.setEndTime(mEndTime.getHour()+":"+mEndTime.getMinute());
                }
                if (mRepeat==null){
                    mRepeat=new Repeat(RepeatEnum.NEVER.getCode(),RepeatEnum.NEVER.getDesc());
                }
                model.setRepeatEnum(mRepeat.getValue());
                if (mEndRepeatDate!=null){
                    model.setEndRepeatDate(mEndRepeatDate);
                }
                // Always set; an empty photo list is written as "[]".
                model.setLocalImgJson(JSON.toJSONString(imgPaths));
                if (ring!=null){
                    model.setRingName(ring.getName());
                }
                String remrk=etRemark.getText().toString();
                if (EmptyUtil.isNotEmpty(remrk)){
                    model.setRemark(remrk);
                }
                // The listener gets the model, the reminds from the date popup, the start time
                // (possibly null) and the expanded repeat entries; the popup then dismisses
                // itself.
                onPopSaveListener.onAddPopSave(model,reminds,time,getRepeats());
                dismiss();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /*
    * 生成任务完成-列表
    * */
    private List<TaskRepeatModel> getRepeats() {
        List<TaskRepeatModel> repeats=new ArrayList<>();
        if (mRepeat==null){
            return repeats;
        }
        if (mRepeat.getValue()==RepeatEnum.NEVER.getCode()){
            TaskRepeatModel repeat1=new TaskRepeatModel();
            repeat1.setStatus(TaskStatusEnum.TODO.getCode());
            repeat1.setRepeatDate(DateUtils.dateFormatYYYYMMdd(mSelectDate));
            repeats.add(repeat1);
        }else{
            List<String>  repeatDays=null;
            if (mRepeat.getValue()==RepeatEnum.EVERYDAY.getCode()){
                repeatDays=DateUtils.findEveryDay(DateUtils.dateFormatYYYYMMdd(mSelectDate),mEndRepeatDate );
            }else if (mRepeat.getValue()==RepeatEnum.EVERYWEEKDAY.getCode()){
                repeatDays=DateUtils.getWorkDays(DateUtils.dateFormatYYYYMMdd(mSelectDate),mEndRepeatDate );
            }else if (mRepeat.getValue()==RepeatEnum.EVERYWEEK.getCode()){
                repeatDays= DateUtils.getWeekOrMonthSameDays(DateUtils.dateFormatYYYYMMdd(mSelectDate),mEndRepeatDate,0 );
            }else if (mRepeat.getValue()==RepeatEnum.EVERYMONTH.getCode()){
                repeatDays= DateUtils.getWeekOrMonthSameDays(DateUtils.dateFormatYYYYMMdd(mSelectDate),mEndRepeatDate,1 );
            }else if (mRepeat.getValue()==RepeatEnum.EVERYYEAR.getCode()){
                repeatDays= DateUtils.getYearSameDays(DateUtils.dateFormatYYYYMMdd(mSelectDate),mEndRepeatDate);
            }else if (mRepeat.getValue()==RepeatEnum.COUNTRYWEEKDAY.getCode()){
                repeatDays= CalendarUtils.getLegalWorkDays(DateUtils.dateFormatYYYYMMdd(mSelectDate),mEndRepeatDate);
            }
            for (String day : repeatDays) {
                TaskRepeatModel repeat1=new TaskRepeatModel();
                repeat1.setStatus(TaskStatusEnum.TODO.getCode());
                repeat1.setRepeatDate(day);
                repeats.add(repeat1);
            }
        }
        return repeats;
    }

    /**
     * Receives the finished task from the send branch; set through setOnPopSaveListener.
     */
    public interface onPopSaveListener{
       void  onAddPopSave(TaskInfoModel model, List<Remind> reminds, Time time, List<TaskRepeatModel> repeats);
    }
    public void setOnPopSaveListener(AddBottomPop.onPopSaveListener  onPopSaveListener) {
        this.onPopSaveListener = onPopSaveListener;
    }



    @Override
    public void onPopSave(int dateType, int isAllDay,Date date,Time inTime, Time innerTime, List<Remind> reminds, Repeat repeat,String endRepeatDate,Date endDate,Time endTime) {
        // Every value from the date popup is copied, nulls included, so a later save overwrites
        // all earlier date, time, reminder and repeat choices.
        mDateType=dateType;
        mIsAllDay=isAllDay;
        mSelectDate=date;
        mSelectEndDate=endDate;
        time=inTime;
        mRemindInnerTime=innerTime;
        this.reminds=reminds;
        mRepeat=repeat;
        mEndRepeatDate=endRepeatDate;
        mEndTime=endTime;

        // 显示到控件
        if (dateType==0) {
            tvCalendar.setText(DateUtils.getDayString(date));
        }else {
            String startDay = DateUtils.getDayString(date);
            if (endDate==null){
                String startTime=DateUtils.timeFormat(inTime);
                String endTime2=DateUtils.timeFormat(endTime);
                tvCalendar.setText(startDay+startTime+"~"+endTime2);
            }else{
                String endDay = DateUtils.getDayString(endDate);
                if (startDay.equals(endDay)){
                    tvCalendar.setText(startDay);
                }else{
                    tvCalendar.setText(startDay+"~"+endDay);
                }
            }
        }
    }

    @Override
    public void onPopSaveTypeSelectListener(TaskTypeModel model) {
        // A null pick is ignored and the previous type and chip stay.
        if (model!=null){
            typeModel=model;
            ivType.setVisibility(View.GONE);
            flType.setVisibility(View.VISIBLE);
            // The chip image is a 50 by 50 bitmap filled from the type's getColor16 value, with
            // the type's icon value as its text.
            flTypeIv.setImageBitmap(BitmapUtil.createColorBitmapBy16(context, model.getColor16(),50,50));
            flTypeTv.setText( model.getIconValue());
        }
    }

    @Override
    public void onDissmissTypeSelectListener() {
        AppUtils.showKeyboard(context, etTask);
    }

    @Override
    public void onDissmiss() {
        AppUtils.showKeyboard(context, etTask);
    }

    @Override
    public void onItemClick(View view, int position) {
        /*
        * 图片少于8张时点击末尾项添加图片
        * */
        if ((imgPaths.size() < 8 && position == imgPaths.size()) || imgPaths.size() == 0) {
            ConfirmUtil.selectPhonecheckPermission(context, imgPaths, adapter);
        }
    }
    @Override
    public void onReducelick(int position) {
        // Removes from the shared list, then resets the adapter's list and redraws the whole grid,
        // since the add cell and every later position move.
        imgPaths.remove(position);
        adapter.setImgPaths(imgPaths);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the label shows the picked URI path, or "无" for the silent choice (no URI); the ring
     * field is left unchanged.
     */
    public void setRingData(Intent data) {
        Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        tvRing.setText(uri == null ? "无" : uri.getPath());
    }

    @Override
    public void onPopSaveRingSelectListener(Ring model) {
        // Only a non-null pick is applied: the name is shown in dark text and the arrow gives way
        // to the close icon that clears it.
        if (model!=null){
            ring=model;
            tvRing.setText(model.getName());
            tvRing.setTextColor(getResources().getColor(R.color.black_333333));
            ivRingClose.setVisibility(View.VISIBLE);
            ivRingArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDissmissRingSelectListener() {

    }
    @Override
    public void onPopSaveLevelSelectListener(Level model) {
        if (model!=null){
            level=model;
            ivLevel.setVisibility(View.GONE);
            flLevel.setVisibility(View.VISIBLE);
            flLevelIv.setImageResource( model.getIconResource());
            flLevelTv.setText(model.getIconValue());
        }
    }
    @Override
    public void onDissmissLevelSelectListener() {

    }
}
