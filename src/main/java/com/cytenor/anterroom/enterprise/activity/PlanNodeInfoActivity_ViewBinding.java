/*
 * Binds the views of PlanNodeInfoActivity. The constructor finds each required view under source
 * and stores it in the matching field of the activity. Six clickable views also get a debouncing
 * listener that forwards to target.onViewClicked, and each of those views is kept in a private
 * field. unbind clears every activity field and detaches the six listeners. Construct once after
 * the layout is set and unbind once; a second unbind throws.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

public class PlanNodeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it as the marker for whether bindings
   * are still live.
   */
  private PlanNodeInfoActivity target;

  /**
   * These six fields hold the clickable views only so that unbind can remove their listeners.
   * Nothing else reads them.
   */
  private View view2131296408;

  private View view2131297739;

  private View view2131297744;

  private View view2131297741;

  private View view2131297745;

  private View view2131297740;

  @UiThread
  public PlanNodeInfoActivity_ViewBinding(PlanNodeInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanNodeInfoActivity_ViewBinding(final PlanNodeInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description text when the id is absent. That
    // description names both the field and the click method tied to this view.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    // castView checks that the found view really is a Button before assigning it to the field.
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    view2131296408 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once. The anonymous class captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this one handler. onViewClicked must tell them apart by
        // the id of the view it receives.
        target.onViewClicked(p0);
      }
    });
    // A display-only field: it is looked up and typed, with no listener and no private copy.
    target.tvNodeName = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'tvNodeName'", TextView.class);
    target.tvNotePlanState = Utils.findRequiredViewAsType(source, R.id.tv_note_plan_state, "field 'tvNotePlanState'", TextView.class);
    target.textNoteMsgContent = Utils.findRequiredViewAsType(source, R.id.text_note_msg_content, "field 'textNoteMsgContent'", TextView.class);
    target.textProjectPlanDayNum = Utils.findRequiredViewAsType(source, R.id.text_project_plan_day_num, "field 'textProjectPlanDayNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_project_plan_day, "field 'rltProjectPlanDay' and method 'onViewClicked'");
    target.rltProjectPlanDay = Utils.castView(view, R.id.rlt_project_plan_day, "field 'rltProjectPlanDay'", RelativeLayout.class);
    view2131297739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPlanNodeResponsible = Utils.findRequiredViewAsType(source, R.id.text_plan_node_responsible, "field 'textPlanNodeResponsible'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_project_plan_responsible, "field 'rltProjectPlanResponsible' and method 'onViewClicked'");
    target.rltProjectPlanResponsible = Utils.castView(view, R.id.rlt_project_plan_responsible, "field 'rltProjectPlanResponsible'", RelativeLayout.class);
    view2131297744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPlanNoteFinishPercent = Utils.findRequiredViewAsType(source, R.id.text_plan_note_finish_percent, "field 'textPlanNoteFinishPercent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_project_plan_finish_percent, "field 'rltProjectPlanFinishPercent' and method 'onViewClicked'");
    target.rltProjectPlanFinishPercent = Utils.castView(view, R.id.rlt_project_plan_finish_percent, "field 'rltProjectPlanFinishPercent'", RelativeLayout.class);
    view2131297741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textProjectPayMsg = Utils.findRequiredViewAsType(source, R.id.text_project_pay_msg, "field 'textProjectPayMsg'", TextView.class);
    target.textPlanStartDateValue = Utils.findRequiredViewAsType(source, R.id.text_plan_start_date_value, "field 'textPlanStartDateValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_project_plan_start_date, "field 'rltProjectPlanStartDate' and method 'onViewClicked'");
    target.rltProjectPlanStartDate = Utils.castView(view, R.id.rlt_project_plan_start_date, "field 'rltProjectPlanStartDate'", RelativeLayout.class);
    view2131297745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPlanEndDateValue = Utils.findRequiredViewAsType(source, R.id.text_plan_end_date_value, "field 'textPlanEndDateValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_project_plan_end_date, "field 'rltProjectPlanEndDate' and method 'onViewClicked'");
    target.rltProjectPlanEndDate = Utils.castView(view, R.id.rlt_project_plan_end_date, "field 'rltProjectPlanEndDate'", RelativeLayout.class);
    view2131297740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining image views and the pay row get no listeners, so unbind only has to null their
    // fields.
    target.projectPlanGo = Utils.findRequiredViewAsType(source, R.id.project_plan_go, "field 'projectPlanGo'", ImageView.class);
    target.projectPlanStartDateGo = Utils.findRequiredViewAsType(source, R.id.project_plan_start_date_go, "field 'projectPlanStartDateGo'", ImageView.class);
    target.projectPlanEndDateGo = Utils.findRequiredViewAsType(source, R.id.project_plan_end_date_go, "field 'projectPlanEndDateGo'", ImageView.class);
    target.rltProjectPlanPay = Utils.findRequiredViewAsType(source, R.id.rlt_project_plan_pay, "field 'rltProjectPlanPay'", RelativeLayout.class);
    target.projectPlanResponsibleGo = Utils.findRequiredViewAsType(source, R.id.project_plan_responsible_go, "field 'projectPlanResponsibleGo'", ImageView.class);
    target.projectPlanFinishPercentGo = Utils.findRequiredViewAsType(source, R.id.project_plan_finish_percent_go, "field 'projectPlanFinishPercentGo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanNodeInfoActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable while its fields are nulled below, even though
    // the binding has already let go of it.
    this.target = null;

    target.btnEdit = null;
    target.tvNodeName = null;
    target.tvNotePlanState = null;
    target.textNoteMsgContent = null;
    target.textProjectPlanDayNum = null;
    target.rltProjectPlanDay = null;
    target.textPlanNodeResponsible = null;
    target.rltProjectPlanResponsible = null;
    target.textPlanNoteFinishPercent = null;
    target.rltProjectPlanFinishPercent = null;
    target.textProjectPayMsg = null;
    target.textPlanStartDateValue = null;
    target.rltProjectPlanStartDate = null;
    target.textPlanEndDateValue = null;
    target.rltProjectPlanEndDate = null;
    target.projectPlanGo = null;
    target.projectPlanStartDateGo = null;
    target.projectPlanEndDateGo = null;
    target.rltProjectPlanPay = null;
    target.projectPlanResponsibleGo = null;
    target.projectPlanFinishPercentGo = null;

    // Removing each listener drops the captured reference to the activity. Nulling the field then
    // releases the view itself.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131297739.setOnClickListener(null);
    view2131297739 = null;
    view2131297744.setOnClickListener(null);
    view2131297744 = null;
    view2131297741.setOnClickListener(null);
    view2131297741 = null;
    view2131297745.setOnClickListener(null);
    view2131297745 = null;
    view2131297740.setOnClickListener(null);
    view2131297740 = null;
  }
}
