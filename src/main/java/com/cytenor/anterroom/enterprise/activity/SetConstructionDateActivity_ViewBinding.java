/*
 * Binds views from SetConstructionDateActivity's layout into the activity's fields and sends
 * clicks on five of them to its onViewClicked handlers, in Butter Knife's view-binding style. The
 * constructor finds each view under a root view, casts it to the field's type and, for the four
 * clickable rows and the template button, sets a debouncing click listener and keeps the raw View
 * in a private field. unbind must run once, later: it nulls every field it set on the activity and
 * detaches each stored listener, so this object no longer holds the activity or its views.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

public class SetConstructionDateActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private SetConstructionDateActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners after it
   * clears the activity's fields.
   */
  private View rltWatchMoreContractInfoView;
  private View rltProjectPlanDayView;
  private View rltProjectPlanStartDateView;
  private View rltProjectPlanEndDateView;
  private View selectTemplateView;

  @UiThread
  public SetConstructionDateActivity_ViewBinding(SetConstructionDateActivity target) {
    // The window's decor view is the root, so each id below is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetConstructionDateActivity_ViewBinding(final SetConstructionDateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that names the quoted field when the
    // id is missing or the view has another type, so layout mismatches fail at bind time.
    target.projectContractDayValue = Utils.findRequiredViewAsType(source, R.id.project_contract_day_value, "field 'projectContractDayValue'", TextView.class);
    target.contractStartDateValue = Utils.findRequiredViewAsType(source, R.id.contract_start_date_value, "field 'contractStartDateValue'", TextView.class);
    target.contractEndDateValue = Utils.findRequiredViewAsType(source, R.id.contract_end_date_value, "field 'contractEndDateValue'", TextView.class);
    View view;
    // Each clickable view is found once as a plain View, cast for the field, stored for unbind and
    // given a listener; the same pattern repeats for every clickable view below.
    view = Utils.findRequiredView(source, R.id.rlt_watch_more_contract_info, "field 'rltWatchMoreContractInfo' and method 'onViewClicked'");
    target.rltWatchMoreContractInfo = Utils.castView(view, R.id.rlt_watch_more_contract_info, "field 'rltWatchMoreContractInfo'", RelativeLayout.class);
    rltWatchMoreContractInfoView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textProjectPlanValue = Utils.findRequiredViewAsType(source, R.id.text_project_plan_value, "field 'textProjectPlanValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_project_plan_day, "field 'rltProjectPlanDay' and method 'onViewClicked'");
    target.rltProjectPlanDay = Utils.castView(view, R.id.rlt_project_plan_day, "field 'rltProjectPlanDay'", RelativeLayout.class);
    rltProjectPlanDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPlanStartDateValue = Utils.findRequiredViewAsType(source, R.id.text_plan_start_date_value, "field 'textPlanStartDateValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_project_plan_start_date, "field 'rltProjectPlanStartDate' and method 'onViewClicked'");
    target.rltProjectPlanStartDate = Utils.castView(view, R.id.rlt_project_plan_start_date, "field 'rltProjectPlanStartDate'", RelativeLayout.class);
    rltProjectPlanStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPlanEndDateValue = Utils.findRequiredViewAsType(source, R.id.text_plan_end_date_value, "field 'textPlanEndDateValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_project_plan_end_date, "field 'rltProjectPlanEndDate' and method 'onViewClicked'");
    target.rltProjectPlanEndDate = Utils.castView(view, R.id.rlt_project_plan_end_date, "field 'rltProjectPlanEndDate'", RelativeLayout.class);
    rltProjectPlanEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_template, "field 'selectTemplate', method 'onViewClicked', and method 'onViewClicked'");
    target.selectTemplate = Utils.castView(view, R.id.select_template, "field 'selectTemplate'", Button.class);
    selectTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The template button runs both overloads on each click, the View-taking one first and
        // then the no-argument one.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetConstructionDateActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectContractDayValue = null;
    target.contractStartDateValue = null;
    target.contractEndDateValue = null;
    target.rltWatchMoreContractInfo = null;
    target.textProjectPlanValue = null;
    target.rltProjectPlanDay = null;
    target.textPlanStartDateValue = null;
    target.rltProjectPlanStartDate = null;
    target.textPlanEndDateValue = null;
    target.rltProjectPlanEndDate = null;
    target.selectTemplate = null;

    // Listeners are detached before the stored Views are nulled; in the reverse order these calls
    // would throw a NullPointerException.
    rltWatchMoreContractInfoView.setOnClickListener(null);
    rltWatchMoreContractInfoView = null;
    rltProjectPlanDayView.setOnClickListener(null);
    rltProjectPlanDayView = null;
    rltProjectPlanStartDateView.setOnClickListener(null);
    rltProjectPlanStartDateView = null;
    rltProjectPlanEndDateView.setOnClickListener(null);
    rltProjectPlanEndDateView = null;
    selectTemplateView.setOnClickListener(null);
    selectTemplateView = null;
  }
}
