/*
 * Wires CommonSearchActivity's annotated fields to views found under a root view, and routes
 * clicks on the cancel and no-user tip views to the activity's onViewClicked. unbind reverses this
 * by clearing the activity's view fields and detaching both click listeners. A second unbind call
 * throws, because the target reference has already been nulled.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

public class CommonSearchActivity_ViewBinding implements Unbinder {
  private CommonSearchActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View mCancelTextView;
  private View mNoUserTipTextView;

  @UiThread
  public CommonSearchActivity_ViewBinding(CommonSearchActivity target) {
    // Without an explicit root, views are looked up from the window's decor view. setContentView
    // must therefore run before binding, as the activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSearchActivity_ViewBinding(final CommonSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_cancel_text, "field 'mCancelText' and method 'onViewClicked'");
    target.mCancelText = Utils.castView(view, R.id.m_cancel_text, "field 'mCancelText'", TextView.class);
    mCancelTextView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive too close together, then
    // calls doClick for the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_no_user_tip_text, "field 'mNoUserTipText' and method 'onViewClicked'");
    target.mNoUserTipText = Utils.castView(view, R.id.m_no_user_tip_text, "field 'mNoUserTipText'", TextView.class);
    mNoUserTipTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mSearchContainerFl = Utils.findRequiredViewAsType(source, R.id.m_search_container_fl, "field 'mSearchContainerFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mCancelText = null;
    target.mNoUserTipText = null;
    target.mSearchContainerFl = null;

    mCancelTextView.setOnClickListener(null);
    mCancelTextView = null;
    mNoUserTipTextView.setOnClickListener(null);
    mNoUserTipTextView = null;
  }
}
