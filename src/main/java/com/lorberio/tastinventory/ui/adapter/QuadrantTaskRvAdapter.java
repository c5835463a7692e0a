/*
 * Adapts a list of repeat-task entries into RecyclerView rows, each showing the task name, a date
 * label and a check icon. The list is shown in pages of ten: when its size is a non-zero multiple
 * of ten, one extra row is added at the end, and tapping it asks the listener to load more for
 * this adapter's level. getItemCount and onBindViewHolder must use the same rule to decide whether
 * that row exists. Taps on a row, its check icon or the load-more row go to one OnCallBackLitener,
 * which must be set before any tap arrives.
 */
package com.lorberio.tastinventory.ui.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.enums.TaskStatusEnum;
import com.lorberio.tastinventory.ui.base.BaseSkinActivity;
import com.lorberio.tastinventory.util.DateUtils;

import java.util.List;

public class QuadrantTaskRvAdapter extends RecyclerView.Adapter<QuadrantTaskRvAdapter.MyViewHolder> {


    /**
     * Rows come straight from this list, and the setter below replaces it without notifying, so
     * the caller must call a notify method afterwards.
     */
    List<TaskRepeatModel> mTaskRepeatModels;

    public void setonCallBackLitener(QuadrantTaskRvAdapter.OnCallBackLitener onCallBackLitener) {
        mOnCallBackLitener = onCallBackLitener;
    }

    QuadrantTaskRvAdapter.OnCallBackLitener mOnCallBackLitener;
    BaseSkinActivity mContext;
    /**
     * Handed back in onLoadMore so the receiver can tell which adapter's list needs the next page.
     */
    int mLevel;

    /**
     * Each position passed here is the adapter position captured when the row was bound.
     */
    public interface OnCallBackLitener {
        void onItemClick(View v, int position);

        void onLoadMore(View v, int position, int level);

        void onRadioClick(View v, int position);
    }

    public void setmTaskRepeatModels(List<TaskRepeatModel> mTaskRepeatModels) {
        this.mTaskRepeatModels = mTaskRepeatModels;
    }

    public QuadrantTaskRvAdapter(BaseSkinActivity context, List<TaskRepeatModel> taskRepeatModels, int level) {
        this.mContext = context;
        this.mTaskRepeatModels = taskRepeatModels;
        this.mLevel = level;
    }

    public List<TaskRepeatModel> getmTaskRepeatModels() {
        return mTaskRepeatModels;
    }

    // A full page (multiple of 10) gets an extra "load more" row at the end
    @Override
    public int getItemCount() {
        // For example, 20 entries give 21 rows with index 20 as the load-more row, 15 entries give
        // 15 rows, and an empty list gives 0 rows.
        if (mTaskRepeatModels.size() % 10 == 0 && mTaskRepeatModels.size() != 0) {
            return mTaskRepeatModels.size() + 1;
        } else {
            return mTaskRepeatModels.size();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout serves both the data row and the load-more row, and the visibility toggles in
        // onBindViewHolder choose which part shows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quadrant_task_item, parent, false);
        return new QuadrantTaskRvAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // This must match the check in getItemCount; if they differ, the extra position would
        // reach mTaskRepeatModels.get and go out of bounds.
        if (mTaskRepeatModels.size() % 10 == 0 && mTaskRepeatModels.size() != 0 && position == mTaskRepeatModels.size()) {
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.lyData.setVisibility(View.GONE);
            holder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCallBackLitener.onLoadMore(v, position, mLevel);
                }
            });
        } else {
            holder.tvMore.setVisibility(View.GONE);
            holder.lyData.setVisibility(View.VISIBLE);
            final TaskRepeatModel model = mTaskRepeatModels.get(position);
            // Holders are recycled, so each branch below resets the colour, icon and
            // strike-through it changes; a status matching neither code changes none of these, and
            // the views keep whatever the holder last showed.
            holder.tvTask.setText(model.getTaskInfoModel().getName());
            // This is the default date label; the overdue check below may replace it.
            holder.tvTime.setText(DateUtils.getDayFlag(model.getRepeatDate()));
            holder.tvTime.setTextColor(mContext.getColor(R.color.gray_d4d4d4));
            if (model.getStatus() == TaskStatusEnum.TODO.getCode()) {
                holder.tvTask.setTextColor(mContext.getColor(R.color.black_2e2e36));
                holder.ivRadio.setImageResource(R.drawable.ic_check_normal);
                // Clears only the strike-through bit and keeps the other paint flags, undoing what
                // the DONE branch sets on a recycled holder.
                holder.tvTask.setPaintFlags(holder.tvTask.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                // The overdue check runs only for tasks whose date type is 0.
                if (model.getTaskInfoModel().getDateType() == 0) {
                    // A positive comparison of today against the repeat date switches the label to
                    // a day count in red; otherwise the gray set above is applied again.
                    if (DateUtils.dateCompare(DateUtils.strToDate(DateUtils.getTodayStr()), DateUtils.strToDate(model.getRepeatDate())) > 0) {
                        int days = DateUtils.daysBetween(DateUtils.getTodayStr(), model.getRepeatDate());
                        holder.tvTime.setText("已逾期" + days + "天");
                        holder.tvTime.setTextColor(mContext.getColor(R.color.red_normal));
                    } else {
                        holder.tvTime.setTextColor(mContext.getColor(R.color.gray_d4d4d4));
                    }
                }
            } else if (model.getStatus() == TaskStatusEnum.DONE.getCode()) {
                holder.tvTask.setTextColor(mContext.getColor(R.color.gray_9291a1));
                holder.tvTime.setTextColor(mContext.getColor(R.color.gray_d4d4d4));
                holder.ivRadio.setImageResource(R.drawable.ic_check_focus);
                holder.tvTask.setPaintFlags(holder.tvTask.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            holder.ivRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCallBackLitener.onRadioClick(v, position);
                }
            });
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCallBackLitener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * Caches the row's child views once, so binding does no lookups; the data views and the
     * load-more text live in the same holder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public LinearLayout lyData;
        public TextView tvTask;
        public ImageView ivRadio;
        public TextView tvTime;
        public TextView tvMore;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            lyData = itemView.findViewById(R.id.ly_data);
            tvTask = itemView.findViewById(R.id.tv_task);
            ivRadio = itemView.findViewById(R.id.iv_radio);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMore = itemView.findViewById(R.id.tv_more);
        }
    }

}
