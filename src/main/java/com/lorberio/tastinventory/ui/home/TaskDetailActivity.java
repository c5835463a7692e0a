/*
 * Edits one stored task, opened from the occurrence row passed in the intent extra "bean", and
 * writes the edits back to the database. initView reads the task info, its remind rows, repeat
 * code, images and ring, and fills each row of the form. The pop-ups opened from onClick report
 * back through the listener callbacks, which only update fields of the activity and the labels.
 * Apart from the status toggle, nothing reaches the database until the save button rewrites the
 * task info, replaces its remind rows and brings the occurrence rows in line with the repeat,
 * finishing with result code 2. The delete button removes occurrence rows, remind rows and the
 * task info, finishing with result code 1.
 */
package com.lorberio.tastinventory.ui.home;

import android.content.Intent;
import android.graphics.Paint;
import android.media.Ringtone;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.DateSplitBean;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.bean.task.Remind;
import com.lorberio.tastinventory.bean.task.Repeat;
import com.lorberio.tastinventory.bean.task.Ring;
import com.lorberio.tastinventory.bean.task.Time;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.DaoManager;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRemindDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskTypeDao;
import com.lorberio.tastinventory.db.greendao.querybuilder.RemindQueryBuilder;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;
import com.lorberio.tastinventory.db.liteorm.OrmDBHelper;
import com.lorberio.tastinventory.enums.RemindEnum;
import com.lorberio.tastinventory.enums.RepeatEnum;
import com.lorberio.tastinventory.enums.TaskStatusEnum;
import com.lorberio.tastinventory.ui.adapter.ImageRvAdapter;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.home.pop.DateSelectCenterPop;
import com.lorberio.tastinventory.ui.home.pop.EndRepeatSelectCenterPop;
import com.lorberio.tastinventory.ui.home.pop.PeriodTimeSelectCenterPop;
import com.lorberio.tastinventory.ui.home.pop.RemindCenterPop;
import com.lorberio.tastinventory.ui.home.pop.RepeatCenterPop;
import com.lorberio.tastinventory.ui.home.pop.RingSelectBottomPop;
import com.lorberio.tastinventory.ui.home.pop.TaskDetailDateSelectCenterPop;
import com.lorberio.tastinventory.ui.home.pop.TimeSelectV2CenterPop;
import com.lorberio.tastinventory.ui.view.calendar.CalendarUtils;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.DataUtil;
import com.lorberio.tastinventory.util.DateUtils;
import com.lorberio.tastinventory.util.EmptyUtil;
import com.lorberio.tastinventory.util.SystemRingManager;
import com.lorberio.tastinventory.util.advert.AdvertActivityUtil;
import com.lorberio.tastinventory.util.image.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Acts as the listener for every pop-up it opens, so each confirm method below is the one point
 * where that pop-up's choice enters the activity's state. The two onDateSelectConfirm overloads
 * answer two listener interfaces that share a name in different pop-up classes; Java tells them
 * apart by their parameter lists.
 */
public class TaskDetailActivity extends BaseActivity implements TaskDetailDateSelectCenterPop.OnDateSelectConfirmListener, RemindCenterPop.onConfirmListener, TimeSelectV2CenterPop.OnTimeSelectConfirmListener,
        RepeatCenterPop.onConfirmListener, EndRepeatSelectCenterPop.onEndRepeatDateConfirmListener, ImageRvAdapter.OnItemClickLitener, ImageRvAdapter.OnReduceClickLitener, RingSelectBottomPop.onPopSaveRingSelectListener,
        RingSelectBottomPop.onDissmissRingSelectListener, DateSelectCenterPop.OnDateSelectConfirmListener, PeriodTimeSelectCenterPop.OnPeriodTimeSelectConfirmListener {
    /**
     * Tag for the remind dump in initView; the save path logs under its own literal tag.
     */
    public static final String TAG = "TaskDetailActivity";

    @BindView(R.id.ly_select_date)
    LinearLayout lySelectDate;

    @BindView(R.id.tv_task)
    TextView tvTask;

    @BindView(R.id.ly_type)
    LinearLayout lyType;

    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.iv_radio)
    ImageView ivRadio;

    @BindView(R.id.ly_time)
    LinearLayout lyTime;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.ly_remind)
    LinearLayout lyRemind;

    @BindView(R.id.tv_remind)
    TextView tvRemind;

    @BindView(R.id.ly_repeat)
    LinearLayout lyRepeat;

    @BindView(R.id.ly_end_repeat)
    LinearLayout lyEndRepeat;

    @BindView(R.id.tv_end_repeat)
    TextView tvEndRepeat;

    @BindView(R.id.iv_repeat_arrow)
    ImageView ivRepeatArrow;

    @BindView(R.id.iv_remind_arrow)
    ImageView ivRemindArrow;

    @BindView(R.id.tv_repeat)
    TextView tvRepeat;

    @BindView(R.id.iv_ring_arrow)
    ImageView ivRingArrow;

    @BindView(R.id.iv_remind_close)
    ImageView ivRemindClose;

    @BindView(R.id.iv_repeat_close)
    ImageView ivRepeatClose;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.iv_end_repeat_close)
    ImageView ivEndRepeatClose;
    @BindView(R.id.ly_ring)
    LinearLayout lyRing;
    @BindView(R.id.iv_ring_close)
    ImageView ivRingClose;
    @BindView(R.id.tv_ring)
    TextView tvRing;
    @BindView(R.id.iv_end_repeat_arrow)
    ImageView ivEndRepeatArrow;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_time_arrow)
    ImageView ivTimeArrow;
    @BindView(R.id.iv_time_close)
    ImageView ivTimeClose;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    @BindView(R.id.ly_period_date)
    LinearLayout lyPeriodDate;
    @BindView(R.id.ly_period_time)
    LinearLayout lyPeriodTime;
    @BindView(R.id.ly_period_content)
    LinearLayout lyPeriodContent;
    @BindView(R.id.tv_period_date)
    TextView tvPeriodDate;
    @BindView(R.id.tv_period_time)
    TextView tvPeriodTime;
    @BindView(R.id.tv_period_date_value)
    TextView tvPeriodDateValue;
    @BindView(R.id.tv_period_date_info)
    TextView tvPeriodDateInfo;
    @BindView(R.id.sw)
    Switch sw;
    @BindView(R.id.tv_period_time_value)
    TextView tvPeriodTimeValue;
    @BindView(R.id.tv_period_time_info)
    TextView tvPeriodTimeInfo;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Remind rows stored for the task when the screen opened. Saving deletes every one of them,
     * whether or not new reminds are written, so this list must stay the rows read at open.
     */
    List<TaskRemindModel> remindModelsHis;

    @Override
    protected String initTitle() {
        return "编辑任务";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.home_task_detail;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Fills the form from the stored task. The occurrence row and task info must be loaded before
     * any row is drawn, and mTime or mRemindInnerTime must be set before reminds are labelled,
     * because RemindCenterPop and the save path read them.
     */
    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        taskRepeatModel = (TaskRepeatModel) getIntent().getSerializableExtra("bean");
        // Attaches the greenDAO session to the deserialized row, which getTaskInfoModel needs in
        // order to resolve the related task info.
        taskRepeatModel.__setDaoSession(DaoManager.getInstance().getDaoSession());
        mTaskInfoModel = taskRepeatModel.getTaskInfoModel();
        // Remind rows are looked up by the task info id, not by the occurrence row.
        remindModelsHis = RemindQueryBuilder.getByTaskidBuilder(mTaskInfoModel.getId()).list();
        DLog.d(TAG, "提醒详情----->：" + JSON.toJSONString(remindModelsHis));
        tvTask.setText(mTaskInfoModel.getName());
        updateRadioAndNameSytle();
        // Kept as the type code at open; save compares it with the current code to decide whether
        // every occurrence row's type code must be rewritten.
        mTypeCode = mTaskInfoModel.getTypeCode();
        if (EmptyUtil.isNotEmpty(mTaskInfoModel.getTypeCode())) {
            List<TaskTypeModel> taskTypeModels = TaskTypeDao.getInstance().getDaoUtils().queryAll();
            String typeName = null;
            // Scans all types; when several share the code the last one wins, and when none
            // matches typeName stays null.
            for (TaskTypeModel taskTypeModel : taskTypeModels) {
                if (taskTypeModel.getCode().equals(mTaskInfoModel.getTypeCode())) {
                    typeName = taskTypeModel.getName();
                }
            }
            tvType.setText(typeName);
            // The placeholder type name is drawn gray like other empty rows, any real type name in
            // the dark text color.
            if ("无分类".equals(typeName)) {
                tvType.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
            } else {
                tvType.setTextColor(getResources().getColor(R.color.black_333333));
            }
        }


        // Date type 0 is a single day with an optional time; any other value is a period, whose
        // own date and time rows replace the single date and time rows.
        if (mTaskInfoModel.getDateType() == 0) {
            lySelectDate.setVisibility(View.VISIBLE);
            lyPeriodContent.setVisibility(View.GONE);
            this.mSelectDate = DateUtils.strToDate(mTaskInfoModel.getSelectStartDate());
            tvSelectDate.setText(mTaskInfoModel.getSelectStartDate());
        } else {
            lySelectDate.setVisibility(View.GONE);
            lyPeriodContent.setVisibility(View.VISIBLE);
            lyTime.setVisibility(View.GONE);
            // The all-day flag is stored as the string "1"; any other value means a timed period.
            // It must be set before initPeriodView, which branches on it.
            this.isAllDay = mTaskInfoModel.getIsAllDay().equals("1");
            initPeriodView();
        }

        // Stored times are "hour:minute" without padding, as save writes them; for example "9:5"
        // is shown through timeFormatFill0 on each part and parsed back to Time(9, 5).
        if (mTaskInfoModel.getIsSelectTime() == 1) {
            String[] hourMinute = mTaskInfoModel.getTime().split(":");
            String hour = DateUtils.timeFormatFill0(hourMinute[0]);
            String minute = DateUtils.timeFormatFill0(hourMinute[1]);
            tvTime.setText(hour + ":" + minute);
            tvTime.setTextColor(getResources().getColor(R.color.black_333333));
            ivTimeClose.setVisibility(View.VISIBLE);
            ivTimeArrow.setVisibility(View.GONE);
            this.mTime = new Time(Integer.parseInt(hourMinute[0]), Integer.parseInt(hourMinute[1]));
        } else {
            tvTime.setText("无");
            tvTime.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
            // A task without an explicit time still fires date-based reminders, at this inner
            // time. It is the stored time, else 9:00, and saving writes it into the task's time field.
            String[] innerTime = EmptyUtil.isNotEmpty(mTaskInfoModel.getTime()) ? mTaskInfoModel.getTime().split(":") : new String[]{"9", "0"};
            this.mRemindInnerTime = new Time(Integer.parseInt(innerTime[0]), Integer.parseInt(innerTime[1]));
        }

        // Rebuilds both the in-memory remind list and its label from the stored rows. With a
        // chosen time, codes 7, 10, 11, 12 and 13 get the labels for one week, on time, 5 minutes,
        // 30 minutes and one hour ahead, and any other code is shown as that many days ahead.
        StringBuilder remindStr = new StringBuilder();
        for (TaskRemindModel taskRemindModel : remindModelsHis) {
            this.reminds.add(new Remind(taskRemindModel.getRemindEnum()));
            if (mTaskInfoModel.getIsSelectTime() == 1) {
                if (taskRemindModel.getRemindEnum() == 7) {
                    remindStr.append("提前1周,");
                } else if (taskRemindModel.getRemindEnum() == 10) {
                    remindStr.append("准时,");
                } else if (taskRemindModel.getRemindEnum() == 11) {
                    remindStr.append("提前5分钟,");
                } else if (taskRemindModel.getRemindEnum() == 12) {
                    remindStr.append("提前30分钟,");
                } else if (taskRemindModel.getRemindEnum() == 13) {
                    remindStr.append("提前1小时,");
                } else {
                    remindStr.append("提前" + taskRemindModel.getRemindEnum() + "天,");
                }
            } else {
                // Without a chosen time, each remind is labelled with the stored time in
                // parentheses, and code 0 is labelled as the same day. If the task has no stored
                // time, these reminds still go into the list but add nothing to the label.
                if (EmptyUtil.isNotEmpty(mTaskInfoModel.getTime())) {
                    String[] split = mTaskInfoModel.getTime().split(":");
                    String formatHour = "(" + DateUtils.timeFormatFill0(split[0]) + ":" + DateUtils.timeFormatFill0(split[1]) + ")";
                    if (taskRemindModel.getRemindEnum() == 0) {
                        remindStr.append("当天" + formatHour + ",");
                    } else {
                        if (taskRemindModel.getRemindEnum() == 7) {
                            remindStr.append("提前1周" + formatHour + ",");
                        } else {
                            remindStr.append("提前" + taskRemindModel.getRemindEnum() + "天" + formatHour + ",");
                        }
                    }
                }
            }
        }

        // The label is set only when something was appended. Each part ends in a comma and the
        // last one is cut off, so two reminds give two parts separated by one comma;
        // checkRemindValue then sets the close and arrow icons from the label.
        if (EmptyUtil.isNotEmpty(remindStr.toString())) {
            tvRemind.setText(remindStr.toString().substring(0, remindStr.toString().length() - 1));
            checkRemindValue();
        }
        // mRepeat always holds a value after this line, built from the stored code and its enum
        // entry. Only a nonzero code styles the row as set and shows the end-of-repeat row with
        // the stored end date.
        mRepeat = new Repeat(mTaskInfoModel.getRepeatEnum(), RepeatEnum.valueOf(Integer.valueOf(mTaskInfoModel.getRepeatEnum())));
        if (mTaskInfoModel.getRepeatEnum() != 0) {
            tvRepeat.setText(mRepeat.getName());
            tvRepeat.setTextColor(getResources().getColor(R.color.black_333333));
            ivRepeatClose.setVisibility(View.VISIBLE);
            ivRepeatArrow.setVisibility(View.GONE);
            lyEndRepeat.setVisibility(View.VISIBLE);
            this.mEndRepeatDate = mTaskInfoModel.getEndRepeatDate();
            tvEndRepeat.setText(this.mEndRepeatDate);
        }


        // The stored JSON array of local file paths becomes the list shared with the adapter; save
        // serializes this same list back.
        imgPaths = JSONArray.parseArray(mTaskInfoModel.getLocalImgJson(), String.class);
        adapter = new ImageRvAdapter(getBaseActivity(), imgPaths);
        rv.setNestedScrollingEnabled(false);
        // Four images per grid row; nested scrolling is off so the grid moves with the page
        // instead of scrolling on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseActivity(), 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter.setOnItemClickLitener(this);
        adapter.setOnReduceClickLitener(this);
        rv.setAdapter(adapter);

        // A ring exists only when a ring name is stored. It starts as a Ring holding just the
        // name, and the worker below fills in its Ringtone.
        if (EmptyUtil.isNotEmpty(mTaskInfoModel.getRingName())) {
            ring = new Ring();
            ring.setName(mTaskInfoModel.getRingName());
            ring.setSelect(true);
            Ring storedRing = ring;
            // Loading every system ringtone runs on a worker thread. The match is handed back
            // through the handler so the Ring is updated on the main thread. The label uses the
            // stored name right away, even if no ringtone title matches and the Ring ends up
            // without a Ringtone. The worker uses the stored Ring, so clearing or replacing the
            // ring meanwhile does not reach it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Also keeps the full ringtone list in the ringtones field, written from this
                    // worker thread.
                    ringtones = SystemRingManager.getAllRing(getBaseActivity());
                    // Matches ringtones whose title equals the stored name; only the first match
                    // is used.
                    List<Ringtone> ringtonesF = ringtones.stream().filter(x -> x.getTitle(getBaseActivity()).equals(storedRing.getName())).collect(Collectors.toList());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (EmptyUtil.isNotEmpty(ringtonesF)) {
                                storedRing.setRingtone(ringtonesF.get(0));
                            }
                        }
                    });
                }
            }).start();
            tvRing.setText(ring.getName());
            tvRing.setTextColor(getResources().getColor(R.color.black_333333));
            ivRingClose.setVisibility(View.VISIBLE);
            ivRingArrow.setVisibility(View.GONE);
        }
        // An empty stored remark leaves the field as the layout defines it.
        String remark = mTaskInfoModel.getRemark();
        if (EmptyUtil.isNotEmpty(remark)) {
            etRemark.setText(remark);
        }
    }

    /**
     * The advert is shown again on every resume, into the flAdvert container.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdvertActivityUtil.showAdvert(getBaseActivity(), flAdvert);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Every clickable row and icon routes to onClick below; the period rows are wired even for
     * single-day tasks, where their container is hidden.
     */
    @Override
    protected void initListener() {
        super.initListener();
        lyType.setOnClickListener(this);
        lySelectDate.setOnClickListener(this);
        lyPeriodDate.setOnClickListener(this);
        lyPeriodTime.setOnClickListener(this);
        lyTime.setOnClickListener(this);
        lyRemind.setOnClickListener(this);
        lyRepeat.setOnClickListener(this);
        lyEndRepeat.setOnClickListener(this);
        lyRing.setOnClickListener(this);
        ivRadio.setOnClickListener(this);
        ivTimeClose.setOnClickListener(this);
        ivRemindClose.setOnClickListener(this);
        ivRepeatClose.setOnClickListener(this);
        ivRingClose.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    /**
     * Opens the pop-up for the tapped row, clears a value from a close icon, or runs save and
     * delete. Pop-up results come back through the listener methods further down.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly_select_date:
                // The picked day comes back in the one-argument onDateSelectConfirm.
                TaskDetailDateSelectCenterPop selectCenterPop = new TaskDetailDateSelectCenterPop(getBaseActivity(), false);
                selectCenterPop.setOnDateSelectConfirm(this);
                new XPopup.Builder(getBaseActivity()).autoOpenSoftInput(false).asCustom(selectCenterPop).show();
                break;

            case R.id.ly_period_date: {
                // Start date of a period; the pop-up is told whether the period is all-day and
                // gets the last picked start day.
                showDateSelectCenterPop(false);
            }
            break;
            case R.id.ly_period_time: {
                // The second period row means end date for an all-day period and start and end
                // hours for a timed one, so the same tap opens different pop-ups.
                if (isAllDay) {
                    showDateSelectCenterPop(true);
                } else {
                    PeriodTimeSelectCenterPop pop = new PeriodTimeSelectCenterPop(getBaseActivity(), mNoAllDayStartTime, mNoAllDayEndTime);
                    pop.setOnConfirm(this);
                    new XPopup.Builder(getContext()).autoOpenSoftInput(false).asCustom(pop).show();
                }

            }

            break;
            case R.id.ly_remind: {
                // The pop-up gets the activity's remind list and inner time and returns its result
                // through onRemindConfirm. The time flag is read from the task info as loaded, not
                // from mTime, so a time picked or cleared on this screen reaches this flag only
                // after saving.
                RemindCenterPop remindCenterPop = new RemindCenterPop(getBaseActivity(),
                        this.reminds,
                        mTaskInfoModel.getIsSelectTime() != 1 ? false : true,
                        this.mRemindInnerTime);
                remindCenterPop.setOnConfirm(this);
                new XPopup.Builder(getBaseActivity())
                        .autoOpenSoftInput(false)
                        .asCustom(remindCenterPop)
                        .show();
            }
            break;
            case R.id.ly_repeat: {
                // Starts from the current repeat; the choice comes back in onRepeatConfirm.
                RepeatCenterPop repeatCenterPop = new RepeatCenterPop(getBaseActivity(), mRepeat);
                repeatCenterPop.setOnConfirm(this);
                new XPopup.Builder(getBaseActivity())
                        .autoOpenSoftInput(false)
                        .asCustom(repeatCenterPop)
                        .show();
            }
            break;
            case R.id.ly_end_repeat: {
                // Gets the current end date string, which is null when no repeat has been set.
                EndRepeatSelectCenterPop endRepeatSelectCenterPop = new EndRepeatSelectCenterPop(getBaseActivity(), mEndRepeatDate);
                endRepeatSelectCenterPop.setOnConfirm(this);
                new XPopup.Builder(getBaseActivity())
                        .autoOpenSoftInput(false)
                        .asCustom(endRepeatSelectCenterPop)
                        .show();
            }
            break;
            case R.id.ly_type: {
                // Types are read fresh on each tap. The list shown has the placeholder at index 0
                // and every type one place later, so with three types the array has four entries
                // and position 2 maps to taskTypeModels index 1.
                List<TaskTypeModel> taskTypeModels = TaskTypeDao.getInstance().getDaoUtils().queryAll();
                String[] taskTypes = new String[taskTypeModels.size() + 1];
                taskTypes[0] = "无分类";
                for (int i = 0; i < taskTypeModels.size(); i++) {
                    taskTypes[i + 1] = taskTypeModels.get(i).getName();
                }

                new XPopup.Builder(getBaseActivity())
                        .isDestroyOnDismiss(true)
                        .hasShadowBg(false)
                        .atView(lyType)
                        .asAttachList(taskTypes, new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Choosing the placeholder stores an empty type code
                                        // rather than null.
                                        if ("无分类".equals(text)) {
                                            mTaskInfoModel.setTypeCode("");
                                            tvType.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                                        } else {
                                            // Only the task info changes here; occurrence rows get
                                            // the new code at save.
                                            String typeCode = taskTypeModels.get(position - 1).getCode();
                                            mTaskInfoModel.setTypeCode(typeCode);
                                            tvType.setTextColor(getResources().getColor(R.color.black_333333));
                                        }
                                        tvType.setText(text);
                                    }
                                }, 0, 0)
                        .show();
            }
            break;
            case R.id.ly_time: {
                // The time pop-up starts from the current time only when the stored task had one;
                // otherwise it opens with null.
                TimeSelectV2CenterPop timeSelectCenterPop = new TimeSelectV2CenterPop(getBaseActivity(), mTaskInfoModel.getIsSelectTime() == 1 ? mTime : null);
                timeSelectCenterPop.setOnConfirm(this);
                new XPopup.Builder(getBaseActivity())
                        .autoOpenSoftInput(false)
                        .asCustom(timeSelectCenterPop)
                        .show();
            }
            break;
            case R.id.iv_radio: {
                // Status 0 becomes 1 and any other value becomes 0. The change is written to the
                // occurrence row at once, outside the save button, so it stays even if the screen
                // is left without saving.
                if (taskRepeatModel.getStatus() == 0) {
                    taskRepeatModel.setStatus(1);
                } else {
                    taskRepeatModel.setStatus(0);
                }
                TaskRepeatDao.getInstance().getDaoUtils().update(taskRepeatModel);
                updateRadioAndNameSytle();
            }
            break;
            // Clearing the time also clears reminds, since on-time and minute reminds need a time.
            // The inner time goes back to 9:00 so later day reminds have an hour.
            case R.id.iv_time_close:
                ivTimeClose.setVisibility(View.GONE);
                ivTimeArrow.setVisibility(View.VISIBLE);
                tvTime.setText("无");
                tvTime.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                this.mTime = null;
                this.mRemindInnerTime = new Time(9, 0);
                this.reminds.clear();
                tvRemind.setText("无");
                tvRemind.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                // Sets isRemind and the icons from the placeholder label just written.
                checkRemindValue();
                break;
            case R.id.iv_remind_close:
                // The remind list itself is emptied inside checkRemindValue, which treats the
                // placeholder label as no reminds, so the label must be set first.
                tvRemind.setText("无");
                tvRemind.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                checkRemindValue();
                break;
            case R.id.iv_repeat_close:
                // Resetting to the never entry rather than null keeps mRepeat usable by
                // getRepeats. The end date field keeps its value while the row is hidden, and save
                // writes that value.
                mRepeat = new Repeat(RepeatEnum.NEVER.getCode(), RepeatEnum.NEVER.getDesc());
                ivRepeatClose.setVisibility(View.GONE);
                ivRepeatArrow.setVisibility(View.VISIBLE);
                tvRepeat.setText("永不");
                tvRepeat.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                lyEndRepeat.setVisibility(View.GONE);
                break;
            case R.id.iv_ring_close:
                ivRingClose.setVisibility(View.GONE);
                ivRingArrow.setVisibility(View.VISIBLE);
                tvRing.setText("无");
                tvRing.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
                // With ring null, save clears the stored ring name and the dismiss listener skips
                // stopping.
                ring = null;
                break;
            case R.id.ly_ring: {
                // The pop-up gets the current ring, which may be null. A saved pick comes back
                // through onPopSaveRingSelectListener, and closing the pop-up runs
                // onDissmissRingSelectListener.
                RingSelectBottomPop selectBottomPop = new RingSelectBottomPop(getBaseActivity(), ring);
                selectBottomPop.setOnPopSaveListener(this);
                selectBottomPop.setOnDissmissListener(this::onDissmissRingSelectListener);
                new XPopup.Builder(getBaseActivity())
                        .hasShadowBg(true)
                        .autoOpenSoftInput(false)
                        .asCustom(selectBottomPop)
                        .show();
            }
            break;
            case R.id.btn_save:
                // Writes the form back in a fixed order: date and time fields, reminds, occurrence
                // rows, images, ring, remark, the task info row, then type codes of occurrence
                // rows. getRepeats reads mSelectDate, so it must be set first.
                if (mTaskInfoModel.getDateType() == 1) {
                    // For periods the occurrence dates start from the period start, so mSelectDate
                    // takes it here before getRepeats runs.
                    this.mSelectDate = this.periodStartDate;
                    mTaskInfoModel.setIsAllDay(this.isAllDay ? "1" : "0");
                    // A timed period stores its start date and start and end times as unpadded
                    // "hour:minute", for example 14:0 and 16:30. An all-day period stores start
                    // and end dates instead and leaves the time fields as they were.
                    if (!this.isAllDay) {
                        mTaskInfoModel.setSelectStartDate(DateUtils.dateFormatYYYYMMdd(this.periodStartDate));
                        mTaskInfoModel.setTime(this.mNoAllDayStartTime.getHour() + ":" + this.mNoAllDayStartTime.getMinute());
                        mTaskInfoModel.setEndTime(this.mNoAllDayEndTime.getHour() + ":" + this.mNoAllDayEndTime.getMinute());
                    } else {
                        mTaskInfoModel.setSelectStartDate(DateUtils.dateFormatYYYYMMdd(this.periodStartDate));
                        mTaskInfoModel.setSelectEndDate(DateUtils.dateFormatYYYYMMdd(this.periodEndDate));
                    }
                } else {
                    // Single day: with a chosen time the flag is 1 and that time is stored;
                    // without one the flag is 0 and the inner remind time goes into the same
                    // field, where initView reads it back as the inner time.
                    mTaskInfoModel.setSelectStartDate(DateUtils.dateFormatYYYYMMdd(this.mSelectDate));
                    if (this.mTime != null) {
                        mTaskInfoModel.setIsSelectTime(1);
                        mTaskInfoModel.setTime(this.mTime.getHour() + ":" + this.mTime.getMinute());
                    } else {
                        mTaskInfoModel.setIsSelectTime(0);
                        mTaskInfoModel.setTime(this.mRemindInnerTime.getHour() + ":" + this.mRemindInnerTime.getMinute());
                    }
                }
                // Guards getRepeats, which builds no rows at all when mRepeat is null.
                if (mRepeat == null) {
                    mRepeat = new Repeat(RepeatEnum.NEVER.getCode(), RepeatEnum.NEVER.getDesc());
                }
                // Stored reminds are replaced, not merged: every old row is deleted, then one row
                // is inserted per remind in memory with the task id, type code, user id, an id
                // from DataUtil.getUUID, upload flag 0 and the current time.
                if (EmptyUtil.isNotEmpty(reminds)) {
                    remindModelsHis.forEach(x -> {
                        TaskRemindDao.getInstance().getDaoUtils().delete(x);
                    });
                    for (Remind remind : reminds) {
                        TaskRemindModel taskRemindModel = new TaskRemindModel();
                        taskRemindModel.setTaskId(mTaskInfoModel.getId());
                        taskRemindModel.setTypeCode(mTaskInfoModel.getTypeCode());
                        taskRemindModel.setRemindEnum(remind.getBeforeValue());
                        taskRemindModel.setUid(MyPreference.getInstance(getApplication()).getUid() + "");
                        taskRemindModel.setUuid(DataUtil.getUUID(getApplication()));
                        taskRemindModel.setIsUpload(0);
                        taskRemindModel.setCreateTime(new Date());
                        TaskRemindDao.getInstance().getDaoUtils().insert(taskRemindModel);
                    }
                } else {
                    // With no reminds left, the old rows are only deleted.
                    remindModelsHis.forEach(x -> {
                        TaskRemindDao.getInstance().getDaoUtils().delete(x);
                    });
                }
                // Occurrence rows follow the repeat, the start date and the end of repeat: rows
                // on dates still wanted stay as they are, new dates are added, the rest deleted.
                {
                    // The repeat code and end date go into the task info before the occurrence
                    // list is built from them.
                    mTaskInfoModel.setRepeatEnum(mRepeat.getValue());
                    mTaskInfoModel.setEndRepeatDate(this.mEndRepeatDate);
                    List<TaskRepeatModel> newRepeats = getRepeats();
                    // Rows already stored for the task id. Matching below uses List.contains, so
                    // which rows count as the same rests on TaskRepeatModel.equals.
                    List<TaskRepeatModel> taskRepeatModels = RepeatQueryBuilder.getByTaskidBuilder(mTaskInfoModel.getId()).list();
                    //新增
                    List<TaskRepeatModel> needInsertRes = newRepeats.stream().filter(x -> !taskRepeatModels.contains(x)).collect(Collectors.toList());
                    // Only the wanted rows not found among the stored rows are inserted.
                    DLog.d("TaskDetail","需要新增的不相同的重复有："+needInsertRes.size()+"个");
                    TaskRepeatDao.getInstance().getDaoUtils().insertMultiple(needInsertRes);
                    //删除
                    taskRepeatModels.removeAll(newRepeats.stream().filter(x -> taskRepeatModels.contains(x)).collect(Collectors.toList()));
                    // After every stored row that is also wanted has been removed, what remains in
                    // taskRepeatModels is the stored rows no longer wanted, and each is deleted.
                    DLog.d("TaskDetail","需要删除的不存在的重复有："+taskRepeatModels.size()+"个");
                    taskRepeatModels.forEach(x -> TaskRepeatDao.getInstance().getDaoUtils().delete(x));
                }
                // The current path list, with adds and removals from the grid, replaces the stored
                // JSON.
                mTaskInfoModel.setLocalImgJson(JSON.toJSONString(imgPaths));
                // The ring name follows the ring, so removing the ring clears the stored name.
                if (this.ring != null) {
                    mTaskInfoModel.setRingName(this.ring.getName());
                } else {
                    mTaskInfoModel.setRingName(null);
                }
                // An empty remark field leaves the stored remark as it was.
                String remark = etRemark.getText().toString();
                if (EmptyUtil.isNotEmpty(remark)) {
                    mTaskInfoModel.setRemark(remark);
                }
                // The task info row is written once, after every field above is set.
                TaskInfoDao.getInstance().getDaoUtils().update(mTaskInfoModel);
                //只有当类型有修改的时候，才更新方法
                if (!Objects.equals(mTaskInfoModel.getTypeCode(), mTypeCode)) {
                    // Rewrites typeCode on all occurrence rows of the task through LiteOrm,
                    // including rows just inserted, which already carry the new code.
                    WhereBuilder whereBuilder = new WhereBuilder(TaskRepeatModel.class);
                    whereBuilder.equals("taskId", mTaskInfoModel.getId());
                    ColumnsValue cv = new ColumnsValue(new String[]{"typeCode"}, new String[]{mTaskInfoModel.getTypeCode()});
                    OrmDBHelper.getInstance().updateByColumnValues(whereBuilder, cv);
                }
                // Result code 2 marks a save; the row passed back is the one opened, carrying any
                // status change made on this screen.
                Intent intent = new Intent();
                intent.putExtra("task", taskRepeatModel);
                setResult(2, intent);
                finish();
                break;
            case R.id.btn_del:
                // Child rows go first: occurrence rows, then remind rows, then the task info row,
                // each looked up by the task id.
                RepeatQueryBuilder.getByTaskidBuilder(mTaskInfoModel.getId()).list().forEach(x -> {
                    TaskRepeatDao.getInstance().getDaoUtils().delete(x);
                });
                RemindQueryBuilder.getByTaskidBuilder(mTaskInfoModel.getId()).list().forEach(x -> {
                    TaskRemindDao.getInstance().getDaoUtils().delete(x);
                });
                TaskInfoDao.getInstance().getDaoUtils().delete(mTaskInfoModel);
                Intent intent2 = new Intent();
                intent2.putExtra("task", taskRepeatModel);
                // Result code 1 marks a delete.
                setResult(1, intent2);
                finish();
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * ringtone worker run on the main thread.
     */
    Handler handler = new Handler();

    /**
     * Reminds in memory, edited by the pop-ups; save turns each into a stored remind row.
     * onRemindConfirm replaces the whole list with the pop-up's list.
     */
    List<Remind> reminds = new ArrayList<>();
    /**
     * Task info loaded through the occurrence row; edits are set on it and written at save.
     */
    TaskInfoModel mTaskInfoModel;
    /**
     * Day used as the first occurrence by getRepeats: the single date for a one-day task, or the
     * period start copied in at save.
     */
    Date mSelectDate;
    /**
     * Local image paths shown by the adapter; the add tile appears only while fewer than 8 are
     * held.
     */
    List<String> imgPaths = new ArrayList<>();
    ImageRvAdapter adapter;
    /**
     * Filled with the device ringtones by the worker thread in initView.
     */
    List<Ringtone> ringtones = new ArrayList<>();
    /**
     * Current ring choice, or null for none; save stores only its name.
     */
    Ring ring;

    //结束日期
    String mEndRepeatDate;

    /**
     * 提醒内部的时间
     */
    Time mRemindInnerTime;

    String mTypeCode;

    /**
     * The pop-up's list replaces the field. Its inner time is kept even when no remind is chosen,
     * so save writes it as the time of an untimed task.
     */
    @Override
    public void onRemindConfirm(List<Remind> reminds, Time mRemindInnerTime) {
        this.mRemindInnerTime = mRemindInnerTime;
        this.reminds = reminds;
        //选"无"，或一个都没选
        if (reminds.isEmpty() || reminds.stream().filter(x -> x.getBeforeValue() == -1).collect(Collectors.toList()).size() > 0) {
            // An empty list or any entry with value -1 counts as no reminds; the placeholder label
            // then makes checkRemindValue empty the list as well.
            tvRemind.setText("无");
            tvRemind.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
            checkRemindValue();
        } else {
            showRemindText();
        }
    }

    /**
     * 时间选择确定
     *
     * @param time
     */
    @Override
    public void onTimeSelectConfirm(Time time) {
        // A null time changes nothing. Hours and minutes are padded by hand, so 7:05 shows as
        // "07:05".
        if (time != null) {
            this.mTime = time;
            String hourStr = time.getHour() + "";
            hourStr = time.getHour() < 10 ? "0" + time.getHour() : hourStr;
            String minuteStr = time.getMinute() + "";
            minuteStr = time.getMinute() < 10 ? "0" + time.getMinute() : minuteStr;
            tvTime.setText(hourStr + ":" + minuteStr);
            tvTime.setTextColor(getResources().getColor(R.color.black_333333));
            ivTimeClose.setVisibility(View.VISIBLE);
            ivTimeArrow.setVisibility(View.GONE);
            ivRemindClose.setVisibility(View.VISIBLE);
            ivRemindArrow.setVisibility(View.GONE);
            // Picking a time resets reminds to the single on-time remind, dropping any day-based
            // ones.
            reminds.clear();
            reminds.add(new Remind(RemindEnum.RIGHTTIME.getCode()));
            showRemindText();
        }
    }

    /**
     * Labels the reminds in memory; the label style depends on mTime, not on the stored flag. The
     * trailing comma is cut with substring, so the list must hold at least one remind, which both
     * callers ensure.
     */
    private void showRemindText() {
        StringBuilder remindStr = new StringBuilder();
        for (Remind remind : reminds) {
            if (this.mTime != null) {
                if (remind.getBeforeValue() == 7) {
                    remindStr.append("提前1周,");
                } else if (remind.getBeforeValue() == 10) {
                    remindStr.append("准时,");
                } else if (remind.getBeforeValue() == 11) {
                    remindStr.append("提前5分钟,");
                } else if (remind.getBeforeValue() == 12) {
                    remindStr.append("提前30分钟,");
                } else if (remind.getBeforeValue() == 13) {
                    remindStr.append("提前1小时,");
                } else {
                    remindStr.append("提前" + remind.getBeforeValue() + "天,");
                }
            } else {
                // Without a time, each day remind shows the inner time in parentheses, the same
                // form initView builds from the stored time.
                String formatHour = "(" + DateUtils.timeFormatFill0(this.mRemindInnerTime.getHour() + "") + ":" + DateUtils.timeFormatFill0(this.mRemindInnerTime.getMinute() + "") + ")";
                if (remind.getBeforeValue() == 0) {
                    remindStr.append("当天" + formatHour + ",");
                } else {
                    if (remind.getBeforeValue() == 7) {
                        remindStr.append("提前1周" + formatHour + ",");
                    } else {
                        remindStr.append("提前" + remind.getBeforeValue() + "天" + formatHour + ",");
                    }

                }
            }
        }
        tvRemind.setText(remindStr.toString().substring(0, remindStr.toString().length() - 1));
        tvRemind.setTextColor(getResources().getColor(R.color.black_333333));
    }

    /**
     * True for an all-day period; set from the stored flag in initView and by the switch, and
     * saved as "1" or "0".
     */
    boolean isAllDay;
    /**
     * Set by checkRemindValue from the label; true when reminds are shown.
     */
    boolean isRemind;

    /**
     * Takes the label text as the source of truth: the placeholder means no reminds, so the list
     * is cleared and the arrow shows; any other text means reminds are set and the close icon
     * shows.
     */
    private void checkRemindValue() {
        if (tvRemind.getText().toString().equals("无")) {
            isRemind = false;
            this.reminds.clear();
            ivRemindClose.setVisibility(View.GONE);
            ivRemindArrow.setVisibility(View.VISIBLE);
            tvRemind.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
        } else {
            isRemind = true;
            ivRemindClose.setVisibility(View.VISIBLE);
            ivRemindArrow.setVisibility(View.GONE);
            tvRemind.setTextColor(getResources().getColor(R.color.black_333333));
        }
    }

    /**
     * Current repeat choice; initView always sets it, and save falls back to the never entry if it
     * is null.
     */
    Repeat mRepeat;

    /**
     * A choice other than never shows the end row and defaults the end date to six months after
     * today when none is set; never clears the end date and hides the row.
     */
    @Override
    public void onRepeatConfirm(Repeat repeat) {
        this.mRepeat = repeat;
        if (repeat != null) {
            tvRepeat.setText(repeat.getName());
        }

        if (repeat.getValue() != RepeatEnum.NEVER.getCode()) {//不是永不重复
            tvRepeat.setTextColor(getResources().getColor(R.color.black_333333));
            ivRepeatClose.setVisibility(View.VISIBLE);
            ivRepeatArrow.setVisibility(View.GONE);
            lyEndRepeat.setVisibility(View.VISIBLE);

            if (mEndRepeatDate == null) {
                this.mEndRepeatDate = DateUtils.getAfterMonth(new Date(), 6);
            }
            tvEndRepeat.setText(mEndRepeatDate);
            tvEndRepeat.setTextColor(getResources().getColor(R.color.black_333333));
        } else {
            ivRepeatClose.setVisibility(View.GONE);
            ivRepeatArrow.setVisibility(View.VISIBLE);
            this.mEndRepeatDate = null;
            lyEndRepeat.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null date from the pop-up leaves the end date as it was.
     */
    @Override
    public void onEndRepeatDateConfirm(String date) {
        if (EmptyUtil.isNotEmpty(date)) {
            this.mEndRepeatDate = date;
            tvEndRepeat.setText(mEndRepeatDate);
            tvEndRepeat.setTextColor(getResources().getColor(R.color.black_333333));
        }
    }


    /**
     * Only the to-do and done codes change the look; any other status leaves name and radio as
     * they are. The strike-through flag is cleared or set with bit operations so the other paint
     * flags stay.
     */
    void updateRadioAndNameSytle() {
        if (taskRepeatModel.getStatus() == TaskStatusEnum.TODO.getCode()) {
            tvTask.setTextColor(mContext.getColor(R.color.black_2e2e36));
            ivRadio.setImageResource(R.drawable.ic_check_normal);
            tvTask.setPaintFlags(tvTask.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else if (taskRepeatModel.getStatus() == TaskStatusEnum.DONE.getCode()) {
            tvTask.setTextColor(mContext.getColor(R.color.gray_9291a1));
            ivRadio.setImageResource(R.drawable.ic_check_focus);
            tvTask.setPaintFlags(tvTask.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        }
    }

    /**
     * The occurrence row passed in; its status is toggled in place and it is returned in the
     * result intent. getRepeats copies its task id into every new row.
     */
    TaskRepeatModel taskRepeatModel;

    /**
     * While fewer than 8 images exist, the tile at position equal to the list size is the add
     * tile: with 3 images positions 0 to 2 are images and 3 adds. With an empty list any tap adds;
     * taps on image tiles do nothing here.
     */
    @Override
    public void onItemClick(View view, int position) {
        if ((imgPaths.size() < 8 && position == imgPaths.size()) || imgPaths.size() == 0) {//点击加号
            new XPopup.Builder(getBaseActivity())
                    .autoDismiss(true)
                    .asBottomList("请选择", new String[]{"相机拍摄", "相册选择"},
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    if (position == 0) {
                                        // Camera capture; only the first returned photo's path is
                                        // added, and cancel leaves the list unchanged.
                                        EasyPhotos.createCamera(getBaseActivity(), true)
                                                .setFileProviderAuthority("com.lorberio.tastinventory.provider")
                                                .start(new SelectCallback() {
                                                    @Override
                                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                        File file = new File(photos.get(0).path);
                                                        imgPaths.add(file.getPath());
                                                        adapter.setImgPaths(imgPaths);
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                    } else {
                                        // Album pick; again only the first result is added.
                                        EasyPhotos.createAlbum(getBaseActivity(), false, true, GlideEngine.getInstance())
                                                .start(new SelectCallback() {
                                                    @Override
                                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                        File file = new File(photos.get(0).path);
                                                        imgPaths.add(file.getPath());
                                                        adapter.setImgPaths(imgPaths);
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                    }//相册选择
                                }
                            })
                    .show();
        }
    }

    @Override
    public void onReducelick(int position) {
        // Removes by the tapped position, then rebinds the same list.
        imgPaths.remove(position);
        adapter.setImgPaths(imgPaths);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onPopSaveRingSelectListener(Ring ring) {
        // A null ring from the pop-up keeps the current ring.
        if (ring != null) {
            this.ring = ring;
            tvRing.setText(ring.getName());
            tvRing.setTextColor(getResources().getColor(R.color.black_333333));
            ivRingClose.setVisibility(View.VISIBLE);
            ivRingArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the ring's ringtone on a worker thread once the pop-up closes. The field is read once
     * into a local, so the null check and the stop use the same Ring even if the main thread
     * clears the field meanwhile.
     */
    @Override
    public void onDissmissRingSelectListener() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Ring currentRing = ring;
                if (currentRing != null) {
                    SystemRingManager.stop(currentRing.getRingtone());
                }
            }
        }.start();
    }

    /**
     * Builds the wanted occurrence rows from mRepeat, mSelectDate and mEndRepeatDate without
     * touching the database. Never gives one row on mSelectDate; each listed repeat code gives one
     * row per date from its date helper between the start and end dates. A null mRepeat gives an
     * empty list.
     */
    private List<TaskRepeatModel> getRepeats() {
        List<TaskRepeatModel> repeatModels = new ArrayList<>();
        if (mRepeat != null) {
            if (mRepeat.getValue() == RepeatEnum.NEVER.getCode()) {//永不重复
                TaskRepeatModel taskRepeatModel = new TaskRepeatModel();
                taskRepeatModel.setTaskId(this.taskRepeatModel.getTaskId());
                taskRepeatModel.setStatus(TaskStatusEnum.TODO.getCode());
                // Dates are stored in the dateFormatYYYYMMdd form, the same form the repeat
                // helpers take as their start.
                taskRepeatModel.setRepeatDate(DateUtils.dateFormatYYYYMMdd(mSelectDate));
                taskRepeatModel.setTypeCode(mTaskInfoModel.getTypeCode());
                taskRepeatModel.setLevel(mTaskInfoModel.getLevel());
                taskRepeatModel.setUid(MyPreference.getInstance(getApplication()).getUid() + "");
                taskRepeatModel.setUuid(DataUtil.getUUID(getApplication()));
                taskRepeatModel.setCreateTime(new Date());
                repeatModels.add(taskRepeatModel);
            } else {
                // repeatDates stays null for a code not listed below.
                List<String> repeatDates = null;
                int code = mRepeat.getValue();
                if (code == RepeatEnum.EVERYDAY.getCode()) {//每天
                    repeatDates = DateUtils.findEveryDay(DateUtils.dateFormatYYYYMMdd(mSelectDate), mEndRepeatDate);
                } else if (code == RepeatEnum.EVERYWEEKDAY.getCode()) {//每周工作日
                    repeatDates = DateUtils.getWorkDays(DateUtils.dateFormatYYYYMMdd(mSelectDate), mEndRepeatDate);
                } else if (code == RepeatEnum.EVERYWEEK.getCode()) {//每周几
                    // The last argument picks the same weekday (0) or the same day of the month
                    // (1).
                    repeatDates = DateUtils.getWeekOrMonthSameDays(DateUtils.dateFormatYYYYMMdd(mSelectDate), mEndRepeatDate, 0);
                } else if (code == RepeatEnum.EVERYMONTH.getCode()) {//每月几日
                    repeatDates = DateUtils.getWeekOrMonthSameDays(DateUtils.dateFormatYYYYMMdd(mSelectDate), mEndRepeatDate, 1);
                } else if (code == RepeatEnum.EVERYYEAR.getCode()) {//每年
                    repeatDates = DateUtils.getYearSameDays(DateUtils.dateFormatYYYYMMdd(mSelectDate), mEndRepeatDate);
                } else if (code == RepeatEnum.COUNTRYWEEKDAY.getCode()) {//法定工作日
                    repeatDates = CalendarUtils.getLegalWorkDays(DateUtils.dateFormatYYYYMMdd(mSelectDate), mEndRepeatDate);
                }
                for (String item : repeatDates) {
                    TaskRepeatModel taskRepeatModel = new TaskRepeatModel();
                    // Every built row starts as to-do; rows matched as already stored are not
                    // rewritten, so their status stays.
                    taskRepeatModel.setStatus(TaskStatusEnum.TODO.getCode());
                    taskRepeatModel.setRepeatDate(item);
                    taskRepeatModel.setTaskId(this.taskRepeatModel.getTaskId());
                    taskRepeatModel.setTypeCode(mTaskInfoModel.getTypeCode());
                    taskRepeatModel.setLevel(mTaskInfoModel.getLevel());
                    taskRepeatModel.setUid(MyPreference.getInstance(getApplication()).getUid() + "");
                    taskRepeatModel.setUuid(DataUtil.getUUID(getApplication()));
                    taskRepeatModel.setCreateTime(new Date());
                    repeatModels.add(taskRepeatModel);
                }
            }
        }
        return repeatModels;

    }


    //非全天
    DateSplitBean mNoAllDayDateSplitBean;
    /**
     * Start and end times of a timed period; set from the stored times, reset by the switch, or
     * set by the period time pop-up.
     */
    Time mNoAllDayStartTime;
    Time mNoAllDayEndTime;

    /**
     * Chosen time of a single-day task, or null for none.
     */
    Time mTime;
    /**
     * Period start and end; end is null for a timed period after the switch, and equals start for
     * a one-day all-day period.
     */
    Date periodStartDate;
    Date periodEndDate;

    /**
     * 全天和非全天视图的初始化，toggle等控件受影响,时间选择和全天日期选择
     */
    private void initPeriodView() {
        // Timed period: the stored start date is split on dashes and rebuilt in the Chinese date
        // form so SDF_yyyyMMdd_CHINESE can parse it. A parse failure is swallowed, leaving
        // periodStartDate null and the weekday and day-count texts empty.
        if (!this.isAllDay) {//非全天
            String[] ymds = mTaskInfoModel.getSelectStartDate().split("-");
            // Also handed to DateSelectCenterPop as the starting day.
            mNoAllDayDateSplitBean = new DateSplitBean(Integer.valueOf(ymds[0]), Integer.valueOf(ymds[1]), Integer.valueOf(ymds[2]));
            String monthStr = DateUtils.monthOrDayFormatDouble(Integer.valueOf(ymds[1]));
            String dayStr = DateUtils.monthOrDayFormatDouble(Integer.valueOf(ymds[2]));
            String periodStartDateStr = ymds[0] + "年" + monthStr + "月" + dayStr + "日";
            String inWeekStr = "";
            String fewDays = "";
            try {
                periodStartDate = DateUtils.SDF_yyyyMMdd_CHINESE.parse(periodStartDateStr);
                inWeekStr = DateUtils.getInWeekByDate(periodStartDate);
                fewDays = DateUtils.fewDaysFromToday(periodStartDate);
            } catch (Exception e) {
            }
            tvPeriodDateValue.setText(monthStr + "月" + dayStr + "日," + inWeekStr);
            tvPeriodDateInfo.setText(fewDays);
            String[] startHourMinute = mTaskInfoModel.getTime().split(":");
            String[] endHourMinute = mTaskInfoModel.getEndTime().split(":");
            mNoAllDayStartTime = new Time(Integer.parseInt(startHourMinute[0]), Integer.parseInt(startHourMinute[1]));
            mNoAllDayEndTime = new Time(Integer.parseInt(endHourMinute[0]), Integer.parseInt(endHourMinute[1]));
            // The time row shows hours only, so 14:30 to 16:00 shows as 14点-16点, while the
            // duration text is computed from the full hour and minute.
            tvPeriodTimeValue.setText(mNoAllDayStartTime.getHour() + "点-" + mNoAllDayEndTime.getHour() + "点");
            String hourMinuteDifference = DateUtils.getTimeDifferenceValue(mNoAllDayStartTime.getHour() + ":" + mNoAllDayStartTime.getMinute()
                    , mNoAllDayEndTime.getHour() + ":" + mNoAllDayEndTime.getMinute());
            tvPeriodTimeInfo.setText("持续时间：" + hourMinuteDifference);
        } else {//全天，没有开始结束时间
            // Checked before the listener below is set, so loading an all-day task does not run
            // the toggle logic.
            sw.setChecked(true);
            String selectStartDateStr = mTaskInfoModel.getSelectStartDate();
            String selectEndDateStr = mTaskInfoModel.getSelectEndDate();
            String fewDays = "";
            try {
                // Both dates are parsed in one try: if the start fails, the end is not parsed, and
                // each row updates only when its own date parsed.
                this.periodStartDate = DateUtils.SDF_yyyyMMdd.parse(selectStartDateStr);
                this.periodEndDate = DateUtils.SDF_yyyyMMdd.parse(selectEndDateStr);
                fewDays = DateUtils.fewDaysFromToday(periodStartDate);
            } catch (Exception e) {
            }
            if (this.periodStartDate != null) {
                tvPeriodDateValue.setText(DateUtils.SDF_MMdd_CHINESE.format(this.periodStartDate) + "," + DateUtils.getInWeekByDate(this.periodStartDate));
                tvPeriodDateInfo.setText(fewDays);
            }
            if (this.periodEndDate != null) {
                tvPeriodTimeValue.setText(DateUtils.SDF_MMdd_CHINESE.format(this.periodEndDate) + "," + DateUtils.getInWeekByDate(this.periodEndDate));
                String dayDifference = DateUtils.getDateDifferenceValue(selectStartDateStr, selectEndDateStr);
                tvPeriodTimeInfo.setText("持续时间：" + dayDifference);
            }
        }
        //注意这里的切换！！
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Toggling rewrites the period in memory only; save stores it.
                isAllDay = b;
                if (isAllDay) {
                    tvPeriodDate.setText("开始");
                    tvPeriodTime.setText("结束");
                    // The end date becomes the start date, shown as a one-day span.
                    periodEndDate = periodStartDate;
                    tvPeriodTimeValue.setText(DateUtils.SDF_MMdd_CHINESE.format(periodStartDate) + "," + DateUtils.getInWeekByDate(periodStartDate));
                    tvPeriodTimeInfo.setText("持续时间：" + "1天");
                } else {
                    tvPeriodDate.setText("日期");
                    tvPeriodTime.setText("时间");
                    periodEndDate = null;
                    // Turning all-day off starts a one-hour slot at the next hour, wrapping past
                    // midnight: at 22 o'clock it becomes 23 to 0, at 23 it becomes 0 to 1.
                    mNoAllDayStartTime = new Time((DateUtils.getCurrHour() + 1) % 24, 0);
                    mNoAllDayEndTime = new Time((DateUtils.getCurrHour() + 2) % 24, 0);
                    tvPeriodTimeValue.setText(mNoAllDayStartTime.getHour() + "点-" + mNoAllDayEndTime.getHour() + "点");
                    tvPeriodTimeInfo.setText("持续时间：" + "1小时");
                }
            }
        });
    }

    /**
     * 单天选择
     *
     * @param localDateTime
     */
    @Override
    public void onDateSelectConfirm(Date localDateTime) {
        // Single-day pick; save formats it back into a date string.
        this.mSelectDate = localDateTime;
        tvSelectDate.setText(DateUtils.dateFormatYYYYMMdd(localDateTime));
    }

    /**
     * 全天日期选择（开始结束）、非全天日期选择（开始）
     *
     * @param startYear
     * @param startMonth
     * @param startDay
     * @param endYear
     * @param endMoth
     * @param endDay
     */
    @Override
    public void onDateSelectConfirm(int startYear, int startMonth, int startDay, int endYear, int endMoth, int endDay) {
        // Timed period: only the start day is used and the end arguments are ignored. The pick
        // also becomes the starting day for the next date pop-up.
        if (!this.isAllDay) {//非全天
            String periodStartDateStr = "";
            this.mNoAllDayDateSplitBean = new DateSplitBean(startYear, startMonth, startDay);
            String monthStr = DateUtils.monthOrDayFormatDouble(startMonth);
            String dayStr = DateUtils.monthOrDayFormatDouble(startDay);
            periodStartDateStr = startYear + "年" + monthStr + "月" + dayStr + "日";
            String inWeekStr = "";
            String fewDays = "";
            try {
                periodStartDate = DateUtils.SDF_yyyyMMdd_CHINESE.parse(periodStartDateStr);
                inWeekStr = DateUtils.getInWeekByDate(periodStartDate);
                fewDays = DateUtils.fewDaysFromToday(periodStartDate);
            } catch (Exception e) {
            }
            tvPeriodDateValue.setText(monthStr + "月" + dayStr + "日," + inWeekStr);
            tvPeriodDateInfo.setText(fewDays);
        } else {//全天
            // End values of all zeros mean only a start was picked, so the span is one day and
            // periodEndDate becomes the start date.
            if (endYear == 0 && endMoth == 0 && endDay == 0) {//全天只选了开始时间
                String fewDays = "";
                try {
                    // The numbers are joined with dashes and no padding before parsing. If parsing
                    // fails, periodStartDate keeps its earlier value and the rows below are
                    // redrawn from that.
                    periodStartDate = DateUtils.SDF_yyyyMMdd.parse(startYear + "-" + startMonth + "-" + startDay);
                    fewDays = DateUtils.fewDaysFromToday(periodStartDate);
                } catch (Exception e) {
                }
                if (this.periodStartDate != null) {
                    // With only a start picked, the end becomes the same day, giving a one-day
                    // span.
                    periodEndDate = periodStartDate;
                    tvPeriodDateValue.setText(DateUtils.SDF_MMdd_CHINESE.format(this.periodStartDate) + "," + DateUtils.getInWeekByDate(this.periodStartDate));
                    tvPeriodDateInfo.setText(fewDays);
                    tvPeriodTimeValue.setText(DateUtils.SDF_MMdd_CHINESE.format(this.periodStartDate) + "," + DateUtils.getInWeekByDate(this.periodStartDate));
                    tvPeriodTimeInfo.setText("持续时间：" + "1天");
                }
            } else {//全天选了开始和结束
                String fewDays = "";
                try {
                    // Both dates are parsed in one try: a failure on the start skips the end, and
                    // each row updates only when its date is non-null.
                    periodStartDate = DateUtils.SDF_yyyyMMdd.parse(startYear + "-" + startMonth + "-" + startDay);
                    periodEndDate = DateUtils.SDF_yyyyMMdd.parse(endYear + "-" + endMoth + "-" + endDay);
                    fewDays = DateUtils.fewDaysFromToday(periodStartDate);
                } catch (Exception e) {
                }
                if (this.periodStartDate != null) {
                    tvPeriodDateValue.setText(DateUtils.SDF_MMdd_CHINESE.format(this.periodStartDate) + "," + DateUtils.getInWeekByDate(this.periodStartDate));
                    tvPeriodDateInfo.setText(fewDays);
                }
                if (this.periodEndDate != null) {
                    tvPeriodTimeValue.setText(DateUtils.SDF_MMdd_CHINESE.format(this.periodEndDate) + "," + DateUtils.getInWeekByDate(this.periodEndDate));
                    // The duration is computed from the picked numbers as strings, not from the
                    // parsed dates.
                    String dayDifference = DateUtils.getDateDifferenceValue(
                            startYear + "-" + startMonth + "-" + startDay,
                            endYear + "-" + endMoth + "-" + endDay);
                    tvPeriodTimeInfo.setText("持续时间：" + dayDifference);
                }
            }
        }

    }

    /**
     * isEnd true asks for the end date of an all-day period and false for the start; the result
     * comes back in the six-argument onDateSelectConfirm.
     */
    private void showDateSelectCenterPop(boolean isEnd) {
        DateSelectCenterPop selectCenterPop = new DateSelectCenterPop(getBaseActivity(), this.isAllDay, isEnd, this.mNoAllDayDateSplitBean);
        selectCenterPop.setOnDateSelectConfirm(this);
        new XPopup.Builder(getContext()).autoOpenSoftInput(false).asCustom(selectCenterPop).show();
    }

    /**
     * Stores both times and redraws the row the same way initPeriodView does; the times reach the
     * task info only at save.
     */
    @Override
    public void onPeriodTimeSelectConfirm(Time startTime, Time endTime) {
        this.mNoAllDayStartTime = startTime;
        this.mNoAllDayEndTime = endTime;
        tvPeriodTimeValue.setText(this.mNoAllDayStartTime.getHour() + "点-" + this.mNoAllDayEndTime.getHour() + "点");
        tvPeriodTimeInfo.setText("持续时间：" + DateUtils.getTimeDifferenceValue(this.mNoAllDayStartTime.getHour() + ":" + this.mNoAllDayStartTime.getMinute(), this.mNoAllDayEndTime.getHour() + ":" + this.mNoAllDayEndTime.getMinute()));

    }
}
