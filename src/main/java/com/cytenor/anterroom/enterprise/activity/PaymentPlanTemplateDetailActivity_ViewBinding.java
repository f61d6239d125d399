/*
 * Resolves PaymentPlanTemplateDetailActivity's views from a root view into the activity's fields,
 * and nulls those fields again on unbind. One instance serves a single bind and unbind.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

/**
 * Binds PaymentPlanTemplateDetailActivity's five views; the activity sets its own click listeners.
 */
public class PaymentPlanTemplateDetailActivity_ViewBinding implements Unbinder {
  private PaymentPlanTemplateDetailActivity target;

  @UiThread
  public PaymentPlanTemplateDetailActivity_ViewBinding(PaymentPlanTemplateDetailActivity target) {
    // The decor view is the root, so the content view must already be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentPlanTemplateDetailActivity_ViewBinding(PaymentPlanTemplateDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.rvPlanTemplateDetail = Utils.findRequiredViewAsType(source, R.id.rv_plan_template_detail, "field 'rvPlanTemplateDetail'", RecyclerView.class);
    target.ibtnKeep = Utils.findRequiredViewAsType(source, R.id.ibtn_keep, "field 'ibtnKeep'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentPlanTemplateDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.btnSave = null;
    target.tvIntroduction = null;
    target.rvPlanTemplateDetail = null;
    target.ibtnKeep = null;
  }
}
