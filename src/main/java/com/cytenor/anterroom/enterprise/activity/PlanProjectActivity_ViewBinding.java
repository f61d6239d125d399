/*
 * Binds PlanProjectActivity's detail title from a root view and forwards debounced taps on
 * rlt_back to the no-argument onViewClicked. unbind clears the title field and detaches that
 * listener.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

/**
 * Binds PlanProjectActivity's title and sends taps on rlt_back to onViewClicked.
 */
public class PlanProjectActivity_ViewBinding implements Unbinder {
  private PlanProjectActivity target;

  /**
   * rlt_back has no field on the activity, so this reference is the only way unbind can reach the
   * view to remove its listener.
   */
  private View rltBackView;

  @UiThread
  public PlanProjectActivity_ViewBinding(PlanProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanProjectActivity_ViewBinding(final PlanProjectActivity target, View source) {
    this.target = target;

    View view;
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    // The quoted text names only the method, since the view is used just for clicks; a missing
    // rlt_back makes this call throw.
    view = Utils.findRequiredView(source, R.id.rlt_back, "method 'onViewClicked'");
    rltBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanProjectActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetailTitle = null;

    rltBackView.setOnClickListener(null);
    rltBackView = null;
  }
}
