/*
 * Shows up to eight picked images, plus a trailing add tile while fewer than eight are present,
 * with a reduce icon on each image tile. getItemCount and onBindViewHolder share the rule that
 * decides whether the last position is the add tile, and both read imgPaths, so the list must not
 * be null. Tile taps go to the item listener and reduce taps to the reduce listener, each with the
 * position; the caller works out whether that position is the add tile, updates the list and
 * notifies.
 */
package com.lorberio.tastinventory.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.util.ScreenInfoUtils;

import java.util.List;

public class ImageRvAdapter extends RecyclerView.Adapter<ImageRvAdapter.MyViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;
    private OnReduceClickLitener mOnReduceClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    public void setOnReduceClickLitener(OnReduceClickLitener onReduceClickLitener) {
        mOnReduceClickLitener = onReduceClickLitener;
    }

    private boolean isLocal;
    private List<String> imgPaths;
    /**
     * The holder reads the window width through it, so it must be an Activity for the cast in the
     * holder.
     */
    private Context mContext;

    public ImageRvAdapter(Context context, List<String> paths) {
        mContext = context;
        imgPaths = paths;
    }

    public void setImgPaths(List<String> list) {
        imgPaths = list;
    }

    public List<String> getImgPaths() {
        return imgPaths;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.rv_img_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A position equal to the size is the add tile, which exists only below eight paths. With
        // 3 paths the count is 4 and position 3 loads ic_image_add with the reduce icon hidden;
        // with 8 paths the count is 8 and every position is an image. An empty list gives a count
        // of 1, and position 0 is the add tile.
        if ((imgPaths.size() < 8 && position == imgPaths.size()) || imgPaths.size() == 0) {
            // Glide loads with img_fail as both placeholder and error drawable, rounds the corners
            // with a 20-pixel radius and skips the transition animation, so a recycled tile
            // switches image directly.
            Glide.with(mContext).load(R.drawable.ic_image_add)
                    .placeholder(R.drawable.img_fail)
                    .error(R.drawable.img_fail)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .dontAnimate()
                    .into(holder.iv);
            holder.ivReduce.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(imgPaths.get(position))
                    .placeholder(R.drawable.img_fail)
                    .error(R.drawable.img_fail)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))//加载圆角图片
                    .dontAnimate()
                    .into(holder.iv);
            // Visibility is set in both branches because a holder last used for the add tile has
            // the icon hidden.
            holder.ivReduce.setVisibility(View.VISIBLE);
            holder.ivReduce.setImageResource(R.drawable.ic_reduce);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
        holder.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reduce listener must be set before any tap on the icon, as it is called
                // without a null check.
                mOnReduceClickLitener.onReducelick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Eight is the cap: below it one extra slot is counted for the add tile.
        if (imgPaths.size() < 8) {
            return imgPaths.size() + 1;
        } else {
            return imgPaths.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView ivReduce;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv = (ImageView) itemView.findViewById(R.id.iv);
            ivReduce = (ImageView) itemView.findViewById(R.id.iv_reduce);
            ViewGroup.LayoutParams ivLPs;
            ivLPs = iv.getLayoutParams();
            // The tile is a square one fifth of the window width, for example 216 by 216 pixels on
            // a 1080-pixel-wide window. The holder is an inner class so it can reach mContext for
            // this cast.
            ivLPs.width = (int) (ScreenInfoUtils.getWindowWidth((Activity) mContext) * 0.2);
            ivLPs.height = ivLPs.width;
            iv.setLayoutParams(ivLPs);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public interface OnReduceClickLitener {
        void onReducelick(int position);
    }
}
