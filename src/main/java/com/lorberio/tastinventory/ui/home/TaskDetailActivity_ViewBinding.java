/*
 * Finds each view of the task detail screen by resource id inside a root view and stores it in the
 * matching field of the activity, then clears those fields again on unbind. Construction runs the
 * base binding first on the same root, then fills forty-one fields, each with a type check.
 * Unbinding goes in reverse order: it clears this class's fields and then hands off to the base
 * unbind. Each instance can be unbound exactly once, and a second call throws.
 */
package com.lorberio.tastinventory.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;

/**
 * Binds only the views of the detail screen itself; everything the base binding handles is left to
 * the superclass constructor and unbind.
 */
public class TaskDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity whose fields were filled, and is set to null by unbind; a null value here
   * marks the binding as already released.
   */
  private TaskDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole window hierarchy;
   * this only works once the activity's content view has been set, otherwise the required lookups
   * throw.
   */
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view that contains all forty-one ids, not just the window root.
   */
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    // Runs the base binding on the same source before this class's fields are filled, so fields
    // declared higher in the hierarchy are set first.
    super(target, source);

    this.target = target;

    // Each lookup fails fast with an IllegalStateException if the id is absent from source or the
    // view is not of the given class, and the quoted field name is what appears in that message.
    // One missing view therefore aborts the whole constructor, and no partly bound activity is
    // returned.
    target.lyType = Utils.findRequiredViewAsType(source, R.id.ly_type, "field 'lyType'", LinearLayout.class);
    target.lySelectDate = Utils.findRequiredViewAsType(source, R.id.ly_select_date, "field 'lySelectDate'", LinearLayout.class);
    target.lyPeriodContent = Utils.findRequiredViewAsType(source, R.id.ly_period_content, "field 'lyPeriodContent'", LinearLayout.class);
    target.lyTime = Utils.findRequiredViewAsType(source, R.id.ly_time, "field 'lyTime'", LinearLayout.class);
    target.lyRemind = Utils.findRequiredViewAsType(source, R.id.ly_remind, "field 'lyRemind'", LinearLayout.class);
    target.lyRepeat = Utils.findRequiredViewAsType(source, R.id.ly_repeat, "field 'lyRepeat'", LinearLayout.class);
    target.lyEndRepeat = Utils.findRequiredViewAsType(source, R.id.ly_end_repeat, "field 'lyEndRepeat'", LinearLayout.class);
    target.lyRing = Utils.findRequiredViewAsType(source, R.id.ly_ring, "field 'lyRing'", LinearLayout.class);
    // The only Switch lookup; if the layout declares a different widget under this id, the type
    // check throws instead of assigning.
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.lyPeriodDate = Utils.findRequiredViewAsType(source, R.id.ly_period_date, "field 'lyPeriodDate'", LinearLayout.class);
    target.lyPeriodTime = Utils.findRequiredViewAsType(source, R.id.ly_period_time, "field 'lyPeriodTime'", LinearLayout.class);
    target.tvPeriodDate = Utils.findRequiredViewAsType(source, R.id.tv_period_date, "field 'tvPeriodDate'", TextView.class);
    target.tvPeriodDateValue = Utils.findRequiredViewAsType(source, R.id.tv_period_date_value, "field 'tvPeriodDateValue'", TextView.class);
    target.tvPeriodDateInfo = Utils.findRequiredViewAsType(source, R.id.tv_period_date_info, "field 'tvPeriodDateInfo'", TextView.class);
    target.tvPeriodTime = Utils.findRequiredViewAsType(source, R.id.tv_period_time, "field 'tvPeriodTime'", TextView.class);
    target.tvPeriodTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_period_time_info, "field 'tvPeriodTimeInfo'", TextView.class);
    target.tvPeriodTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_period_time_value, "field 'tvPeriodTimeValue'", TextView.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.tvEndRepeat = Utils.findRequiredViewAsType(source, R.id.tv_end_repeat, "field 'tvEndRepeat'", TextView.class);
    target.tvRing = Utils.findRequiredViewAsType(source, R.id.tv_ring, "field 'tvRing'", TextView.class);
    target.ivRadio = Utils.findRequiredViewAsType(source, R.id.iv_radio, "field 'ivRadio'", ImageView.class);
    target.ivTimeArrow = Utils.findRequiredViewAsType(source, R.id.iv_time_arrow, "field 'ivTimeArrow'", ImageView.class);
    target.ivTimeClose = Utils.findRequiredViewAsType(source, R.id.iv_time_close, "field 'ivTimeClose'", ImageView.class);
    target.ivRemindArrow = Utils.findRequiredViewAsType(source, R.id.iv_remind_arrow, "field 'ivRemindArrow'", ImageView.class);
    target.ivRemindClose = Utils.findRequiredViewAsType(source, R.id.iv_remind_close, "field 'ivRemindClose'", ImageView.class);
    target.ivRepeatArrow = Utils.findRequiredViewAsType(source, R.id.iv_repeat_arrow, "field 'ivRepeatArrow'", ImageView.class);
    target.ivRepeatClose = Utils.findRequiredViewAsType(source, R.id.iv_repeat_close, "field 'ivRepeatClose'", ImageView.class);
    target.ivEndRepeatArrow = Utils.findRequiredViewAsType(source, R.id.iv_end_repeat_arrow, "field 'ivEndRepeatArrow'", ImageView.class);
    target.ivEndRepeatClose = Utils.findRequiredViewAsType(source, R.id.iv_end_repeat_close, "field 'ivEndRepeatClose'", ImageView.class);
    target.ivRingArrow = Utils.findRequiredViewAsType(source, R.id.iv_ring_arrow, "field 'ivRingArrow'", ImageView.class);
    target.ivRingClose = Utils.findRequiredViewAsType(source, R.id.iv_ring_close, "field 'ivRingClose'", ImageView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // Only the RecyclerView itself is bound here; its adapter and layout manager are not set by
    // this class.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", Button.class);
    // This is the last lookup, and it uses the plainer FrameLayout type, so any FrameLayout
    // subclass in the layout also passes the type check.
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy first so the fields can still be cleared after this.target has been
    // nulled.
    TaskDetailActivity target = this.target;
    // Guards against a double unbind: after a first call, target is null, so a second call throws
    // here and leaves the base binding untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference before the fields are cleared, so this binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Clears every field that the constructor set, in the same order, so the activity no longer
    // holds references to its views after unbinding.
    target.lyType = null;
    target.lySelectDate = null;
    target.lyPeriodContent = null;
    target.lyTime = null;
    target.lyRemind = null;
    target.lyRepeat = null;
    target.lyEndRepeat = null;
    target.lyRing = null;
    target.sw = null;
    target.lyPeriodDate = null;
    target.lyPeriodTime = null;
    target.tvPeriodDate = null;
    target.tvPeriodDateValue = null;
    target.tvPeriodDateInfo = null;
    target.tvPeriodTime = null;
    target.tvPeriodTimeInfo = null;
    target.tvPeriodTimeValue = null;
    target.tvTask = null;
    target.tvType = null;
    target.tvSelectDate = null;
    target.tvTime = null;
    target.tvRemind = null;
    target.tvRepeat = null;
    target.tvEndRepeat = null;
    target.tvRing = null;
    target.ivRadio = null;
    target.ivTimeArrow = null;
    target.ivTimeClose = null;
    target.ivRemindArrow = null;
    target.ivRemindClose = null;
    target.ivRepeatArrow = null;
    target.ivRepeatClose = null;
    target.ivEndRepeatArrow = null;
    target.ivEndRepeatClose = null;
    target.ivRingArrow = null;
    target.ivRingClose = null;
    target.etRemark = null;
    target.rv = null;
    target.btnSave = null;
    target.btnDel = null;
    target.flAdvert = null;

    // The base unbind comes last, mirroring construction in reverse: subclass fields are cleared
    // first, then the base fields.
    super.unbind();
  }
}
