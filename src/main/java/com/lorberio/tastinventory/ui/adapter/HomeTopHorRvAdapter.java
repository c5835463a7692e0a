/*
 * Lays out a row of Type labels whose look depends on each Type's selected flag and on the theme
 * type stored in MyPreference. Selection state lives in the Type objects, so the caller changes it
 * and notifies the adapter to restyle. Taps go to the item listener with the bound position, and
 * that listener must be set before the first tap.
 */
package com.lorberio.tastinventory.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.Type;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.base.BaseSkinActivity;

import java.util.List;

public class HomeTopHorRvAdapter extends RecyclerView.Adapter<HomeTopHorRvAdapter.MyViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    private BaseSkinActivity mContext;
    private List<Type> typeList;

    public HomeTopHorRvAdapter(BaseSkinActivity context, List<Type> types) {
        mContext = context;
        typeList = types;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.hrecycleview_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Type type = typeList.get(position);
        // Selected labels get the home_type_btnbg_unselect drawable of the theme with white text;
        // unselected ones get the plain home_type_btnbg drawable with dark text. Themes 0, 1 and 2
        // pick blue, red and green; for any other value the background stays as the recycled view
        // had it. The preference is read again for each comparison.
        if (type.isSelected()) {
            if (MyPreference.getInstance(mContext).getThemeType() == 0) {
                holder.tvName.setBackgroundResource(R.drawable.home_type_btnbg_unselect_blue);
            } else if (MyPreference.getInstance(mContext).getThemeType() == 1) {
                holder.tvName.setBackgroundResource(R.drawable.home_type_btnbg_unselect_red);
            } else if (MyPreference.getInstance(mContext).getThemeType() == 2) {
                holder.tvName.setBackgroundResource(R.drawable.home_type_btnbg_unselect_green);
            }
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            if (MyPreference.getInstance(mContext).getThemeType() == 0) {
                holder.tvName.setBackgroundResource(R.drawable.home_type_btnbg_blue);
            } else if (MyPreference.getInstance(mContext).getThemeType() == 1) {
                holder.tvName.setBackgroundResource(R.drawable.home_type_btnbg_red);
            } else if (MyPreference.getInstance(mContext).getThemeType() == 2) {
                holder.tvName.setBackgroundResource(R.drawable.home_type_btnbg_green);
            }
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black_333333));
        }
        // The name is set on every bind, so a recycled holder never shows a previous label.
        holder.tvName.setText(type.getName());
        holder.view.setOnClickListener(v -> mOnItemClickLitener.onItemClick(v, position));
    }

    @Override
    public int getItemCount() {
        // The type list must not be null; it is held by reference, so changes made to it appear
        // after a notify call.
        return typeList.size();
    }

    static public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public TextView tvName;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // R.id.tv is the only child looked up; text, background and colour are all applied to
            // it.
            tvName = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
