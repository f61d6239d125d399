/*
 * Connects ManageCommonActivity's confirm button and detail title. The constructor looks both up
 * in the source view, assigns them to the activity's fields and sends button taps to
 * onViewClicked; unbind clears the fields and the listener.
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

/**
 * Binds ManageCommonActivity's confirm button and title; taps on the button go to onViewClicked.
 */
public class ManageCommonActivity_ViewBinding implements Unbinder {
  private ManageCommonActivity target;

  private View btnConfirmView;

  @UiThread
  public ManageCommonActivity_ViewBinding(ManageCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageCommonActivity_ViewBinding(final ManageCommonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so the
    // layout and these ids must stay in step.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no view, since only this one view is routed to it.
        target.onViewClicked();
      }
    });
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageCommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target reference is cleared before the fields and the listener, so any later unbind
    // finds it null and throws.
    target.btnConfirm = null;
    target.tvDetailTitle = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
