/*
 * Shows task types as selectable rows, each with a colour circle, an icon text, the type name and
 * a check icon driven by the model's selected flag. Binding only reads the models. A row tap
 * reports its position to OnItemClickLitener, which must be set first and is responsible for
 * changing the selection and refreshing the list. The same row layout is shared with
 * RingSelectRvAdapter, and this adapter fills all four of its views.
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
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.util.image.BitmapUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TypeSelectRvAdapter extends RecyclerView.Adapter<TypeSelectRvAdapter.MyViewHolder> {


    /**
     * Swapped by setTypeModels without any notify call, so the caller must refresh the adapter
     * after replacing it.
     */
    private List<TaskTypeModel> typeModels;

    private Context mContext;

    private OnItemClickLitener mOnItemClickLitener;
    private OnRadioClickLitener mOnRadioClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public void setOnRadioClickLitener(OnRadioClickLitener onRadioClickLitener) {
        this.mOnRadioClickLitener = onRadioClickLitener;
    }

    public TypeSelectRvAdapter(Context context, List<TaskTypeModel> typeModels) {
        this.mContext = context;
        this.typeModels = typeModels;

    }

    public void setTypeModels(List<TaskTypeModel> taskModels) {
        this.typeModels = taskModels;
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, with no extra load-more row, unlike
        // QuadrantTaskRvAdapter.
        return typeModels.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_type_select_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TaskTypeModel model = typeModels.get(position);
        // The circle's bitmap is built afresh on each bind from the type's colour value, with both
        // size arguments set to 50.
        holder.ivIcon.setImageBitmap(BitmapUtil.createColorBitmapBy16(mContext, model.getColor16(), 50, 50));
        // The icon text comes from the model's icon value and is drawn over the colour circle.
        holder.tvIcon.setText(model.getIconValue());
        // Setting the icon in both branches keeps a recycled holder from showing the previous
        // type's selection state.
        if (model.isSelect()) {
            holder.ivRadio.setImageResource(R.drawable.ic_check_focus_theme);
        } else {
            holder.ivRadio.setImageResource(R.drawable.ic_check_normal);
        }
        holder.tvType.setText(model.getName());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, and the listener decides what a tap
                // on this type does.
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    /**
     * Caches the four views of the shared row layout so binding does no repeated lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public CircleImageView ivIcon;
        public TextView tvIcon;
        public TextView tvType;
        public ImageView ivRadio;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvIcon = itemView.findViewById(R.id.tv_icon);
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
