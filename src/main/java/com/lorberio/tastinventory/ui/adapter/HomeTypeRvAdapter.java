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

/**
 * Lists task types by name only, using the home_type_item layout.
 */
public class HomeTypeRvAdapter extends RecyclerView.Adapter<HomeTypeRvAdapter.MyViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    private Context mContext;
    private List<Type> typeList;

    /**
     * The list is kept by reference, so changes to it appear after the adapter is notified.
     */
    public HomeTypeRvAdapter(Context context, List<Type> fruitList) {
        mContext = context;
        typeList = fruitList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.home_type_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Type type = typeList.get(position);
        holder.fruitHorName.setText(type.getName());
        holder.fruitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // typeList must be non-null; there is no null check here, unlike the pager adapter.
        return typeList.size();
    }

    static public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView fruitHorImage;
        public TextView fruitHorName;
        View fruitView;

        public MyViewHolder(View itemView) {
            super(itemView);
            fruitView = itemView;
            // The layout must contain a TextView with id tv.
            fruitHorName = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
