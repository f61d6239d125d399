/*
 * Binds twenty-one views of the EditHTDJMemoActivity layout to the activity's fields through
 * ButterKnife and clears them on unbind. The constructor does one required lookup per field under
 * the given root and attaches no listeners. The binding therefore holds nothing but the target
 * reference. unbind drops that reference before nulling the twenty-one fields, so it can run at
 * most once per instance.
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
import com.cytenor.anterroom.mine.widget.MyEditText;

public class EditHTDJMemoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null value marks the binding as
   * already released.
   */
  private EditHTDJMemoActivity target;

  @UiThread
  public EditHTDJMemoActivity_ViewBinding(EditHTDJMemoActivity target) {
    // Searches from the window's decor view, so the activity's content view must be in place or
    // the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHTDJMemoActivity_ViewBinding(EditHTDJMemoActivity target, View source) {
    this.target = target;

    // If any lookup in this run throws IllegalStateException, construction stops with the fields
    // above it already assigned and those below still unset, and no binding object exists to
    // unbind them.
    target.etMemoContractName = Utils.findRequiredViewAsType(source, R.id.et_memo_contract_name, "field 'etMemoContractName'", MyEditText.class);
    target.tvSignPerson = Utils.findRequiredViewAsType(source, R.id.tv_sign_person, "field 'tvSignPerson'", TextView.class);
    target.rltSignPerson = Utils.findRequiredViewAsType(source, R.id.rlt_sign_person, "field 'rltSignPerson'", RelativeLayout.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
    target.rltSignDate = Utils.findRequiredViewAsType(source, R.id.rlt_sign_date, "field 'rltSignDate'", RelativeLayout.class);
    // findRequiredViewAsType casts to MyEditText, so the layout must use MyEditText or a subclass
    // at this id, or construction fails with a message naming the field.
    target.etMemoContractSubscription = Utils.findRequiredViewAsType(source, R.id.et_memo_contract_subscription, "field 'etMemoContractSubscription'", MyEditText.class);
    target.tvContractType = Utils.findRequiredViewAsType(source, R.id.tv_contract_type, "field 'tvContractType'", TextView.class);
    target.rltContractType = Utils.findRequiredViewAsType(source, R.id.rlt_contract_type, "field 'rltContractType'", RelativeLayout.class);
    target.tvMemoContractCode = Utils.findRequiredViewAsType(source, R.id.tv_memo_contract_code, "field 'tvMemoContractCode'", TextView.class);
    target.etMemoContractCode = Utils.findRequiredViewAsType(source, R.id.et_memo_contract_code, "field 'etMemoContractCode'", MyEditText.class);
    target.tvMemoContractMoney = Utils.findRequiredViewAsType(source, R.id.tv_memo_contract_money, "field 'tvMemoContractMoney'", TextView.class);
    target.etMemoContractMoney = Utils.findRequiredViewAsType(source, R.id.et_memo_contract_money, "field 'etMemoContractMoney'", MyEditText.class);
    target.tvContractPeriod = Utils.findRequiredViewAsType(source, R.id.tv_contract_period, "field 'tvContractPeriod'", TextView.class);
    target.tvContractStartDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_start_date, "field 'tvContractStartDate'", TextView.class);
    target.rltContractStartDate = Utils.findRequiredViewAsType(source, R.id.rlt_contract_start_date, "field 'rltContractStartDate'", RelativeLayout.class);
    target.tvContractEndDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_end_date, "field 'tvContractEndDate'", TextView.class);
    target.rltContractEndDate = Utils.findRequiredViewAsType(source, R.id.rlt_contract_end_date, "field 'rltContractEndDate'", RelativeLayout.class);
    target.rltPaymentPlan = Utils.findRequiredViewAsType(source, R.id.rlt_payment_plan, "field 'rltPaymentPlan'", RelativeLayout.class);
    // The switch is only stored here; no checked-change listener is set, so any reaction to
    // toggling has to be set up elsewhere.
    target.synchronousSwitch = Utils.findRequiredViewAsType(source, R.id.synchronous_switch, "field 'synchronousSwitch'", Switch.class);
    target.rltContractPeriod = Utils.findRequiredViewAsType(source, R.id.rlt_contract_period, "field 'rltContractPeriod'", RelativeLayout.class);
    target.rltHideInfo = Utils.findRequiredViewAsType(source, R.id.rlt_hide_info, "field 'rltHideInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHTDJMemoActivity target = this.target;
    // A repeat call finds the target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference before the field clears is what turns any later call into the
    // exception above.
    this.target = null;

    target.etMemoContractName = null;
    target.tvSignPerson = null;
    target.rltSignPerson = null;
    target.tvSignDate = null;
    target.rltSignDate = null;
    target.etMemoContractSubscription = null;
    target.tvContractType = null;
    target.rltContractType = null;
    target.tvMemoContractCode = null;
    target.etMemoContractCode = null;
    target.tvMemoContractMoney = null;
    target.etMemoContractMoney = null;
    target.tvContractPeriod = null;
    target.tvContractStartDate = null;
    target.rltContractStartDate = null;
    target.tvContractEndDate = null;
    target.rltContractEndDate = null;
    target.rltPaymentPlan = null;
    target.synchronousSwitch = null;
    target.rltContractPeriod = null;
    target.rltHideInfo = null;
  }
}
