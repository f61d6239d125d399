/*
 * Binds eleven views of the EditGD_PDActivity layout to that activity's fields through
 * ButterKnife's Unbinder contract, then clears them again. A constructor looks up each view by
 * resource id under a root view and stores it on the target. unbind nulls the same eleven fields.
 * The binding holds the target reference between the two calls, and clearing it marks the binding
 * as spent, so unbind succeeds once per instance.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

public class EditGD_PDActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; becoming null is what makes any later
   * unbind throw.
   */
  private EditGD_PDActivity target;

  @UiThread
  public EditGD_PDActivity_ViewBinding(EditGD_PDActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; otherwise
    // the first required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGD_PDActivity_ViewBinding(EditGD_PDActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has another class; fields assigned before the failing one stay set on the target with
    // no binding left to clear them.
    target.rltLfRequire = Utils.findRequiredViewAsType(source, R.id.rlt_lf_require, "field 'rltLfRequire'", RelativeLayout.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.rltEditMemoSelectService = Utils.findRequiredViewAsType(source, R.id.rlt_edit_memo_select_service, "field 'rltEditMemoSelectService'", RelativeLayout.class);
    target.tvMainDesigner = Utils.findRequiredViewAsType(source, R.id.tv_main_designer, "field 'tvMainDesigner'", TextView.class);
    target.rltEditMemoSelectMainDesigner = Utils.findRequiredViewAsType(source, R.id.rlt_edit_memo_select_main_designer, "field 'rltEditMemoSelectMainDesigner'", RelativeLayout.class);
    target.tvAssistantDesigner = Utils.findRequiredViewAsType(source, R.id.tv_assistant_designer, "field 'tvAssistantDesigner'", TextView.class);
    target.rltEditMemoSelectAssistantDesigner = Utils.findRequiredViewAsType(source, R.id.rlt_edit_memo_select_assistant_designer, "field 'rltEditMemoSelectAssistantDesigner'", RelativeLayout.class);
    target.hideInfoSwitch = Utils.findRequiredViewAsType(source, R.id.hide_info_switch, "field 'hideInfoSwitch'", Switch.class);
    target.rltHideInfo = Utils.findRequiredViewAsType(source, R.id.rlt_hide_info, "field 'rltHideInfo'", RelativeLayout.class);
    target.tvLfTime = Utils.findRequiredViewAsType(source, R.id.tv_lf_time, "field 'tvLfTime'", TextView.class);
    target.rltModifyLfTime = Utils.findRequiredViewAsType(source, R.id.rlt_modify_lf_time, "field 'rltModifyLfTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGD_PDActivity target = this.target;
    // The first call nulls the target just below, so a repeat call fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltLfRequire = null;
    target.tvService = null;
    target.rltEditMemoSelectService = null;
    target.tvMainDesigner = null;
    target.rltEditMemoSelectMainDesigner = null;
    target.tvAssistantDesigner = null;
    target.rltEditMemoSelectAssistantDesigner = null;
    target.hideInfoSwitch = null;
    target.rltHideInfo = null;
    target.tvLfTime = null;
    target.rltModifyLfTime = null;
  }
}
