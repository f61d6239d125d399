/*
 * Finds eleven views in EditCBFAMemoActivity's layout, casts each to its expected widget type and
 * stores it in a field of the activity. Unbind later nulls those fields. No click listeners are
 * attached, so there is nothing else to release. The constructor binds once, and unbind may be
 * called only once after that.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.mine.widget.MyEditText;

public class EditCBFAMemoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on the first unbind, which is how a second unbind is detected.
   */
  private EditCBFAMemoActivity target;

  @UiThread
  public EditCBFAMemoActivity_ViewBinding(EditCBFAMemoActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCBFAMemoActivity_ViewBinding(EditCBFAMemoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing from
    // source or the view is not of the given class. A layout change that drops or retypes an id
    // therefore fails here, not later as a null field.
    target.tvNextMemoDate = Utils.findRequiredViewAsType(source, R.id.tv_next_memo_date, "field 'tvNextMemoDate'", TextView.class);
    target.rltNextMemoDate = Utils.findRequiredViewAsType(source, R.id.rlt_next_memo_date, "field 'rltNextMemoDate'", RelativeLayout.class);
    target.etMemoQuotePrice = Utils.findRequiredViewAsType(source, R.id.et_memo_quote_price, "field 'etMemoQuotePrice'", MyEditText.class);
    target.tvLfTime = Utils.findRequiredViewAsType(source, R.id.tv_lf_time, "field 'tvLfTime'", TextView.class);
    target.rltModifyLfTime = Utils.findRequiredViewAsType(source, R.id.rlt_modify_lf_time, "field 'rltModifyLfTime'", RelativeLayout.class);
    target.followUpCheckbox = Utils.findRequiredViewAsType(source, R.id.follow_up_checkbox, "field 'followUpCheckbox'", CheckBox.class);
    target.wasteCheckbox = Utils.findRequiredViewAsType(source, R.id.waste_checkbox, "field 'wasteCheckbox'", CheckBox.class);
    target.rltFollowUp = Utils.findRequiredViewAsType(source, R.id.rlt_follow_up, "field 'rltFollowUp'", RelativeLayout.class);
    target.rltWaste = Utils.findRequiredViewAsType(source, R.id.rlt_waste, "field 'rltWaste'", RelativeLayout.class);
    target.etWasteReason = Utils.findRequiredViewAsType(source, R.id.et_waste_reason, "field 'etWasteReason'", MyEditText.class);
    target.rltWasteReason = Utils.findRequiredViewAsType(source, R.id.rlt_waste_reason, "field 'rltWasteReason'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCBFAMemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references stops the activity object from holding on to the view tree.
    target.tvNextMemoDate = null;
    target.rltNextMemoDate = null;
    target.etMemoQuotePrice = null;
    target.tvLfTime = null;
    target.rltModifyLfTime = null;
    target.followUpCheckbox = null;
    target.wasteCheckbox = null;
    target.rltFollowUp = null;
    target.rltWaste = null;
    target.etWasteReason = null;
    target.rltWasteReason = null;
  }
}
