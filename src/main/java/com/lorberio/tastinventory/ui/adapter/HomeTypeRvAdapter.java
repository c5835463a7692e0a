/*
 * Fills a list with home_type_item rows that each show one Type's name. The list is held by
 * reference and getItemCount reads its size, so it must not be null, and changes to it appear
 * after a notify call.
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
import com.lorberio.tastinventory.bean.Type;

import java.util.List;

public class HomeTypeRvAdapter extends RecyclerView.Adapter<HomeTypeRvAdapter.MyViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    private Context mContext;
    private List<Type> typeList;

    public HomeTypeRvAdapter(Context context, List<Type> types) {
        mContext = context;
        typeList = types;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.home_type_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Type type = typeList.get(position);
        // The name is the only per-item content bound, so nothing else needs resetting when a
        // holder is recycled.
        holder.tvName.setText(type.getName());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    static public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public TextView tvName;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // The row's single text child is found once per holder, so binding only sets its text.
            tvName = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
