/*
 * Finds the required ListView for DJHT_PaymentPlanActivity in the activity's window, or in a given
 * root view, and assigns it to lvPaymentPlan. unbind nulls that field and rejects a second call
 * with an IllegalStateException.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

public class DJHT_PaymentPlanActivity_ViewBinding implements Unbinder {
  private DJHT_PaymentPlanActivity target;

  @UiThread
  public DJHT_PaymentPlanActivity_ViewBinding(DJHT_PaymentPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DJHT_PaymentPlanActivity_ViewBinding(DJHT_PaymentPlanActivity target, View source) {
    this.target = target;

    // Throws if lv_payment_plan is missing under source or is not a ListView.
    target.lvPaymentPlan = Utils.findRequiredViewAsType(source, R.id.lv_payment_plan, "field 'lvPaymentPlan'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DJHT_PaymentPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPaymentPlan = null;
  }
}
