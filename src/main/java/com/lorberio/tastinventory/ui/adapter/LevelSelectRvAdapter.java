/*
 * Lists Level choices, each row showing a circular icon image, an icon value text, the level name
 * and a radio image that reflects the Level's own select flag. Selection is kept in the Level
 * objects, so the caller updates them on an item tap and notifies the adapter to redraw the
 * radios. The item listener must be set before the first tap, since it is called without a null
 * check.
 */
package com.lorberio.tastinventory.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.task.Level;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LevelSelectRvAdapter extends RecyclerView.Adapter<LevelSelectRvAdapter.MyViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;
    private OnRadioClickLitener mOnRadioClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    public void setOnRadioClickLitener(OnRadioClickLitener onRadioClickLitener) {
        mOnRadioClickLitener = onRadioClickLitener;
    }

    private Context mContext;
    /**
     * Held by reference; setList swaps it without notifying, so a notify call must follow. It must
     * not be null, since getItemCount reads its size.
     */
    private List<Level> levels;

    public LevelSelectRvAdapter(Context context, List<Level> list) {
        mContext = context;
        levels = list;
    }

    public void setList(List<Level> list) {
        levels = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.home_type_select_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Level level = levels.get(position);
        holder.ivIcon.setImageResource(level.getIconResource());
        holder.tvIcon.setText(level.getIconValue());
        // Both branches set the radio image, so a recycled holder never keeps the previous row's
        // selected look.
        if (level.isSelect()) {
            holder.ivRadio.setImageResource(R.drawable.ic_check_focus_theme);
        } else {
            holder.ivRadio.setImageResource(R.drawable.ic_check_normal);
        }
        holder.tvType.setText(level.getName());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, which matches the list only while
                // rows are rebound after each change.
                mOnItemClickLitener.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public CircleImageView ivIcon;
        public TextView tvIcon;
        public TextView tvType;
        public ImageView ivRadio;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ivIcon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            tvIcon = (TextView) itemView.findViewById(R.id.tv_icon);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            // The four children of home_type_select_item are looked up once per holder, so binding
            // only sets their contents.
            ivRadio = (ImageView) itemView.findViewById(R.id.iv_radio);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public interface OnRadioClickLitener {
        void onRadioClick(View view, int position);
    }
}
