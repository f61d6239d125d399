/*
 * Connects EditNodeContentActivity to its layout. The constructor looks up the five edit boxes,
 * the title and the confirm button, stores them in the activity's fields, and sends clicks on the
 * title and button to onViewClicked. unbind clears those fields and detaches both listeners, and
 * may be called only once.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.mine.widget.MyEditText;

public class EditNodeContentActivity_ViewBinding implements Unbinder {
  private EditNodeContentActivity target;

  /**
   * The binding keeps its own references to the two clickable views because unbind nulls the
   * activity fields before removing the listeners.
   */
  private View tvDetailTitleView;
  private View btnConfirmView;

  @UiThread
  public EditNodeContentActivity_ViewBinding(EditNodeContentActivity target) {
    // Uses the window decor view, so the activity's content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNodeContentActivity_ViewBinding(final EditNodeContentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout, and it also fails if the view is not a MyEditText.
    target.editTextPlanNodeJobContent = Utils.findRequiredViewAsType(source, R.id.edit_text_plan_node_job_content, "field 'editTextPlanNodeJobContent'", MyEditText.class);
    target.editTextPlanNodeAnalysis = Utils.findRequiredViewAsType(source, R.id.edit_text_plan_node_analysis, "field 'editTextPlanNodeAnalysis'", MyEditText.class);
    target.editTextPlanNodeAfterRequirement = Utils.findRequiredViewAsType(source, R.id.edit_text_plan_node_after_requirement, "field 'editTextPlanNodeAfterRequirement'", MyEditText.class);
    target.editTextPlanNodeConstructionTechnology = Utils.findRequiredViewAsType(source, R.id.edit_text_plan_node_construction_technology, "field 'editTextPlanNodeConstructionTechnology'", MyEditText.class);
    target.editTextPlanNodeAcceptanceCriteria = Utils.findRequiredViewAsType(source, R.id.edit_text_plan_node_acceptance_criteria, "field 'editTextPlanNodeAcceptanceCriteria'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_detail_title, "field 'tvDetailTitle' and method 'onViewClicked'");
    target.tvDetailTitle = Utils.castView(view, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    tvDetailTitleView = view;
    // Both clickable views share onViewClicked, which tells them apart by id; the debouncing
    // listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNodeContentActivity target = this.target;
    // A second unbind throws instead of touching the views of a screen that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextPlanNodeJobContent = null;
    target.editTextPlanNodeAnalysis = null;
    target.editTextPlanNodeAfterRequirement = null;
    target.editTextPlanNodeConstructionTechnology = null;
    target.editTextPlanNodeAcceptanceCriteria = null;
    target.tvDetailTitle = null;
    target.btnConfirm = null;

    // Removing the listeners stops a late tap from calling onViewClicked, which would read the now
    // null edit-box fields.
    tvDetailTitleView.setOnClickListener(null);
    tvDetailTitleView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
