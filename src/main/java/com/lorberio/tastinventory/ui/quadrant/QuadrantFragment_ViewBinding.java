/*
 * Connects QuadrantFragment's twelve view fields to the views in its inflated layout, and later
 * disconnects them. The constructor looks up each view by id in source and casts it to the field's
 * type. unbind clears those fields and the stored target, and may run only once.
 */
package com.lorberio.tastinventory.ui.quadrant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;

public class QuadrantFragment_ViewBinding implements Unbinder {
  private QuadrantFragment target;

  public QuadrantFragment_ViewBinding(QuadrantFragment target, View source) {
    // The target is kept so unbind can reach the same fragment; a null target marks the bindings
    // as already cleared.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is used in that error message.
    target.ly1 = Utils.findRequiredViewAsType(source, R.id.ly_1, "field 'ly1'", LinearLayout.class);
    target.ly2 = Utils.findRequiredViewAsType(source, R.id.ly_2, "field 'ly2'", LinearLayout.class);
    target.ly3 = Utils.findRequiredViewAsType(source, R.id.ly_3, "field 'ly3'", LinearLayout.class);
    target.ly4 = Utils.findRequiredViewAsType(source, R.id.ly_4, "field 'ly4'", LinearLayout.class);
    target.rvLevel1 = Utils.findRequiredViewAsType(source, R.id.rv_level1, "field 'rvLevel1'", RecyclerView.class);
    target.rvLevel2 = Utils.findRequiredViewAsType(source, R.id.rv_level2, "field 'rvLevel2'", RecyclerView.class);
    target.rvLevel3 = Utils.findRequiredViewAsType(source, R.id.rv_level3, "field 'rvLevel3'", RecyclerView.class);
    target.rvLevel4 = Utils.findRequiredViewAsType(source, R.id.rv_level4, "field 'rvLevel4'", RecyclerView.class);
    target.tvNodata1 = Utils.findRequiredViewAsType(source, R.id.tv_nodata1, "field 'tvNodata1'", TextView.class);
    target.tvNodata2 = Utils.findRequiredViewAsType(source, R.id.tv_nodata2, "field 'tvNodata2'", TextView.class);
    target.tvNodata3 = Utils.findRequiredViewAsType(source, R.id.tv_nodata3, "field 'tvNodata3'", TextView.class);
    target.tvNodata4 = Utils.findRequiredViewAsType(source, R.id.tv_nodata4, "field 'tvNodata4'", TextView.class);
  }

  @Override
  public void unbind() {
    QuadrantFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views it no longer shows.
    target.ly1 = null;
    target.ly2 = null;
    target.ly3 = null;
    target.ly4 = null;
    target.rvLevel1 = null;
    target.rvLevel2 = null;
    target.rvLevel3 = null;
    target.rvLevel4 = null;
    target.tvNodata1 = null;
    target.tvNodata2 = null;
    target.tvNodata3 = null;
    target.tvNodata4 = null;
  }
}
