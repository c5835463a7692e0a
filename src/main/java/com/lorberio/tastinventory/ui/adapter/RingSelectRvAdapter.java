/*
 * Shows a list of rings as rows with a title and a check icon that reflects each ring's own
 * selected flag. The adapter never changes that flag itself: a row tap only reports its position
 * through OnItemClickLitener, so the listener must update the flags and refresh the list. The
 * listener must be set before the first tap.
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
import com.lorberio.tastinventory.bean.task.Ring;

import java.util.List;

public class RingSelectRvAdapter extends RecyclerView.Adapter<RingSelectRvAdapter.MyViewHolder> {


    /**
     * Replaced by setRings without any notify call, so the caller must refresh the adapter after
     * swapping it.
     */
    private List<Ring> rings;

    private Context mContext;

    private OnItemClickLitener mOnItemClickLitener;
    private OnRadioClickLitener mOnRadioClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public void setOnRadioClickLitener(OnRadioClickLitener onRadioClickLitener) {
        this.mOnRadioClickLitener = onRadioClickLitener;
    }

    public RingSelectRvAdapter(Context context, List<Ring> rings) {
        this.mContext = context;
        this.rings = rings;

    }

    public void setRings(List<Ring> rings) {
        this.rings = rings;
    }

    @Override
    public int getItemCount() {
        return rings.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the same row layout as TypeSelectRvAdapter, but only the text and check icon are
        // filled here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_type_select_item, parent, false);
        return new RingSelectRvAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RingSelectRvAdapter.MyViewHolder holder, final int position) {
        Ring ring = rings.get(position);
        // Both branches set the icon, so a recycled holder never keeps the previous ring's
        // selection image.
        if (ring.isSelect()) {
            holder.ivRadio.setImageResource(R.drawable.ic_check_focus_theme);
        } else {
            holder.ivRadio.setImageResource(R.drawable.ic_check_normal);
        }
        // The displayed title is read from the ring's ringtone, using the context stored in the
        // constructor.
        holder.tvType.setText(ring.getRingtone().getTitle(mContext));

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView tvType;
        public ImageView ivRadio;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvType = itemView.findViewById(R.id.tv_type);
            ivRadio = itemView.findViewById(R.id.iv_radio);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View v, int position);
    }

    public interface OnRadioClickLitener {
        void onRadioClick(View v, int position);
    }


}
