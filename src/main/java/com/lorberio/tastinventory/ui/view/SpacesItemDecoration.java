/*
 * Gives every RecyclerView item, the last one included, the same fixed gap below it.
 */
package com.lorberio.tastinventory.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的 item 间隔（像素），加在每个 item 的下方
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set; the other sides are left as passed in.
        outRect.bottom = space;
    }
}
