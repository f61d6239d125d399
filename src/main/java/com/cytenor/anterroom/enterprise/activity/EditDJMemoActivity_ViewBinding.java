/*
 * Binds five views of EditDJMemoActivity's layout. The pay-style and pay-time rows both send taps
 * to the activity's single onViewClicked method, which receives the tapped view. Both row views
 * are kept in fields so unbind can detach their listeners after nulling the activity's fields.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.mine.widget.MyEditText;

public class EditDJMemoActivity_ViewBinding implements Unbinder {
  private EditDJMemoActivity target;

  /**
   * Kept only so unbind can clear this row's click listener.
   */
  private View rltPayStyleView;
  private View rltPayTimeView;

  @UiThread
  public EditDJMemoActivity_ViewBinding(EditDJMemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDJMemoActivity_ViewBinding(final EditDJMemoActivity target, View source) {
    this.target = target;

    target.tvPayStyle = Utils.findRequiredViewAsType(source, R.id.tv_pay_style, "field 'tvPayStyle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlt_pay_style, "field 'rltPayStyle' and method 'onViewClicked'");
    target.rltPayStyle = Utils.castView(view, R.id.rlt_pay_style, "field 'rltPayStyle'", RelativeLayout.class);
    rltPayStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows share this handler, so the passed view is what tells onViewClicked which row
        // was tapped.
        target.onViewClicked(p0);
      }
    });
    target.etMemoMoneyNumber = Utils.findRequiredViewAsType(source, R.id.et_memo_money_number, "field 'etMemoMoneyNumber'", MyEditText.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    // The local view is reused for the second row; its previous value is already saved in
    // rltPayStyleView.
    view = Utils.findRequiredView(source, R.id.rlt_pay_time, "field 'rltPayTime' and method 'onViewClicked'");
    target.rltPayTime = Utils.castView(view, R.id.rlt_pay_time, "field 'rltPayTime'", RelativeLayout.class);
    rltPayTimeView = view;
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
    EditDJMemoActivity target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayStyle = null;
    target.rltPayStyle = null;
    target.etMemoMoneyNumber = null;
    target.tvPayTime = null;
    target.rltPayTime = null;

    // The listeners capture the activity, so each is removed before the saved view reference is
    // dropped.
    rltPayStyleView.setOnClickListener(null);
    rltPayStyleView = null;
    rltPayTimeView.setOnClickListener(null);
    rltPayTimeView = null;
  }
}
