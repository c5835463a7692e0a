package com.lorberio.tastinventory.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.enums.TaskStatusEnum;
import com.lorberio.tastinventory.util.DateUtils;

import java.util.Date;
import java.util.List;

public class HomeTaskRvAdapter extends RecyclerView.Adapter<HomeTaskRvAdapter.MyViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;
    private OnRadioClickLitener mOnRadioClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    public void setOnRadioClickLitener(OnRadioClickLitener onRadioClickLitener) {
        mOnRadioClickLitener = onRadioClickLitener;
    }

    /**
     * Held by reference; setmTaskRepeatModels swaps it without notifying, so the caller must call
     * a notify method afterwards. It must not be null, as getItemCount reads its size.
     */
    private List<TaskRepeatModel> mTaskRepeatModels;
    private Context mContext;

    public HomeTaskRvAdapter(Context context, List<TaskRepeatModel> taskRepeatModels) {
        mContext = context;
        mTaskRepeatModels = taskRepeatModels;
    }


    public void setmTaskRepeatModels(List<TaskRepeatModel> list) {
        mTaskRepeatModels = list;
    }

    public List<TaskRepeatModel> getmTaskRepeatModels() {
        return mTaskRepeatModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.home_task_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TaskRepeatModel mTaskRepeatModel = mTaskRepeatModels.get(position);

        holder.tvTask.setText(mTaskRepeatModel.getTaskInfoModel().getName());
        // A date type of 0 shows only the day flag of the repeat date; any other value goes on to
        // the all-day check below.
        if (mTaskRepeatModel.getTaskInfoModel().getDateType() == 0) {
            holder.tvTime.setText(DateUtils.getDayFlag(mTaskRepeatModel.getRepeatDate()));
        } else {
            String startTime;
            String endTime;
            String startDate = mTaskRepeatModel.getRepeatDate();
            String endDate = mTaskRepeatModel.getTaskInfoModel().getSelectEndDate();
            if (mTaskRepeatModel.getTaskInfoModel().getIsAllDay().equals("1")) { //全天
                holder.tvTime.setText(DateUtils.getDayFlag(startDate));
            } else {//不是全天
                // Both time and end time must contain a colon, or index 1 of a split array is out
                // of bounds. For example, time "9:30" and end "10:00" give the day flag, a space
                // and the two start parts joined by a colon, then "~" and the two end parts, each
                // part passed through DateUtils.timeFormatFill0.
                String[] start = mTaskRepeatModel.getTaskInfoModel().getTime().split(":");
                String[] end = mTaskRepeatModel.getTaskInfoModel().getEndTime().split(":");
                startTime = DateUtils.getDayFlag(startDate) + " " + DateUtils.timeFormatFill0(start[0])
                        + ":" + DateUtils.timeFormatFill0(start[1]);
                endTime = DateUtils.timeFormatFill0(end[0]) + ":"
                        + DateUtils.timeFormatFill0(end[1]);
                holder.tvTime.setText(startTime + "~" + endTime);
            }
        }
        if (mTaskRepeatModel.getStatus() == TaskStatusEnum.TODO.getCode()) {
            holder.tvTask.setTextColor(mContext.getColor(R.color.black_2e2e36));
            holder.ivRadio.setImageResource(R.drawable.ic_check_normal);
            // ANDing with the complement clears only the strike-through flag, which is needed
            // because holders are recycled: a view last bound to a DONE row would otherwise keep
            // its line.
            holder.tvTask.setPaintFlags(holder.tvTask.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            // The date checked for being overdue follows the same fields as the time text: the
            // repeat date for date type 0, the selected start date when the all-day flag is "0",
            // and the selected end date otherwise.
            if (mTaskRepeatModel.getTaskInfoModel().getDateType() == 0) {
                setOverdue(mTaskRepeatModel.getRepeatDate(), holder.tvTime);
            } else {
                if (mTaskRepeatModel.getTaskInfoModel().getIsAllDay().equals("0")) { //不是全天
                    setOverdue(mTaskRepeatModel.getTaskInfoModel().getSelectStartDate(), holder.tvTime);
                } else {
                    setOverdue(mTaskRepeatModel.getTaskInfoModel().getSelectEndDate(), holder.tvTime);
                }
            }
        } else if (mTaskRepeatModel.getStatus() == TaskStatusEnum.DONE.getCode()) {
            holder.tvTask.setTextColor(mContext.getColor(R.color.gray_9291a1));
            holder.tvTime.setTextColor(mContext.getColor(R.color.gray_d4d4d4));
            holder.ivRadio.setImageResource(R.drawable.ic_check_focus);
            holder.tvTask.setPaintFlags(holder.tvTask.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The position is captured at bind time and handed to the listener as is, so it only
        // matches the list while rows are rebound after each change.
        holder.ivRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnRadioClickLitener.onRadioClick(v, position);
            }
        });

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mTaskRepeatModels.size();
    }

    static public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView tvTask;
        public ImageView ivRadio;
        public TextView tvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvTask = (TextView) itemView.findViewById(R.id.tv_task);
            ivRadio = (ImageView) itemView.findViewById(R.id.iv_radio);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public interface OnRadioClickLitener {
        void onRadioClick(View view, int position);
    }

    //设置逾期
    private void setOverdue(String taskDate, TextView tvTime) {
        long diff;
        // Today is formatted to a string and parsed back, so both dates pass through
        // DateUtils.strToDate the same way before DateUtils.dateCompare.
        String todayStr = DateUtils.getTodayStr();
        Date strToDate = DateUtils.strToDate(todayStr);
        Date taskDate1 = DateUtils.strToDate(taskDate);
        diff = DateUtils.dateCompare(strToDate, taskDate1);
        // A positive result replaces the time text with "已逾期" plus DateUtils.daysBetween of today
        // and the task date, in red; otherwise the text is kept and only its colour is set to
        // gray, which also clears red left on a recycled view.
        if (diff > 0) {
            int days = DateUtils.daysBetween(DateUtils.getTodayStr(), taskDate);
            tvTime.setText("已逾期" + days + "天");
            tvTime.setTextColor(mContext.getColor(R.color.red_normal));
        } else {
            tvTime.setTextColor(mContext.getColor(R.color.gray_d4d4d4));
        }
    }
}
