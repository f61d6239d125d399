/*
 * Binds five views of the EditJDYSMemoActivity layout, a Switch and four text and layout views, to
 * the activity's fields through ButterKnife, and nulls them in unbind. Either constructor runs on
 * the UI thread after the content view is set, and unbind may be called once per binding.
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

public class EditJDYSMemoActivity_ViewBinding implements Unbinder {
  private EditJDYSMemoActivity target;

  @UiThread
  public EditJDYSMemoActivity_ViewBinding(EditJDYSMemoActivity target) {
    // The decor view only holds these ids after setContentView, so calling this earlier throws on
    // the first lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditJDYSMemoActivity_ViewBinding(EditJDYSMemoActivity target, View source) {
    this.target = target;

    target.tvProjectNode = Utils.findRequiredViewAsType(source, R.id.tv_project_node, "field 'tvProjectNode'", TextView.class);
    // Cast to Switch; a different widget at this id makes construction throw with this field's
    // name in the message.
    target.switchAcceptanceThroughState = Utils.findRequiredViewAsType(source, R.id.switch_acceptance_through_state, "field 'switchAcceptanceThroughState'", Switch.class);
    target.tvMemoYsTimeArrow = Utils.findRequiredViewAsType(source, R.id.tv_memo_ys_time_arrow, "field 'tvMemoYsTimeArrow'", TextView.class);
    target.tvNextYsTime = Utils.findRequiredViewAsType(source, R.id.tv_next_ys_time, "field 'tvNextYsTime'", TextView.class);
    target.rltModifyYsTime = Utils.findRequiredViewAsType(source, R.id.rlt_modify_ys_time, "field 'rltModifyYsTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditJDYSMemoActivity target = this.target;
    // The first unbind nulls the target just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectNode = null;
    target.switchAcceptanceThroughState = null;
    target.tvMemoYsTimeArrow = null;
    target.tvNextYsTime = null;
    target.rltModifyYsTime = null;
  }
}
