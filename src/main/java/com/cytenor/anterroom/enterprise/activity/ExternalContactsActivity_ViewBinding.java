/*
 * Connects ExternalContactsActivity's search row to the activity. The constructor finds the row in
 * the source view, stores it in the activity's searchLlt field and routes its clicks to
 * onViewClicked; unbind undoes both.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

/**
 * Binds the search row, whose taps go to onViewClicked.
 */
public class ExternalContactsActivity_ViewBinding implements Unbinder {
  private ExternalContactsActivity target;

  private View searchLltView;

  @UiThread
  public ExternalContactsActivity_ViewBinding(ExternalContactsActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalContactsActivity_ViewBinding(final ExternalContactsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_llt, "field 'searchLlt' and method 'onViewClicked'");
    target.searchLlt = Utils.castView(view, R.id.search_llt, "field 'searchLlt'", LinearLayout.class);
    searchLltView = view;
    // The debouncing listener drops a tap that comes right after another.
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
    ExternalContactsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLlt = null;

    searchLltView.setOnClickListener(null);
    searchLltView = null;
  }
}
