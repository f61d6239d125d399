/*
 * Binds DispatchListActivity's confirm button, five text views and the finish text from its
 * layout. Each lookup throws if the view is missing or has the wrong type. Debounced clicks on
 * both the confirm button and the finish text go to the same onViewClicked method. Those two views
 * are also kept here so unbind can detach their listeners. unbind nulls every bound field and
 * throws if it is called twice.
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

public class DispatchListActivity_ViewBinding implements Unbinder {
  private DispatchListActivity target;

  private View view2131296402;

  private View view2131298009;

  @UiThread
  public DispatchListActivity_ViewBinding(DispatchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DispatchListActivity_ViewBinding(final DispatchListActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched uncast first because it is needed both for the typed field and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Kept so unbind can remove this listener after the activity's field has been cleared.
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five text views are bound without click handling.
    target.textDispatchListTitle = Utils.findRequiredViewAsType(source, R.id.text_dispatch_list_title, "field 'textDispatchListTitle'", TextView.class);
    target.textDispatchListContent = Utils.findRequiredViewAsType(source, R.id.text_dispatch_list_content, "field 'textDispatchListContent'", TextView.class);
    target.tvSelectedProject = Utils.findRequiredViewAsType(source, R.id.tv_selected_project, "field 'tvSelectedProject'", TextView.class);
    target.tvSelectedProjectGroup = Utils.findRequiredViewAsType(source, R.id.tv_selected_project_group, "field 'tvSelectedProjectGroup'", TextView.class);
    target.textDispatchListSigners = Utils.findRequiredViewAsType(source, R.id.text_dispatch_list_signers, "field 'textDispatchListSigners'", TextView.class);
    // Shares onViewClicked with the confirm button, so that method must branch on the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.text_finish, "field 'textFinish' and method 'onViewClicked'");
    target.textFinish = Utils.castView(view, R.id.text_finish, "field 'textFinish'", TextView.class);
    view2131298009 = view;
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
    DispatchListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.btnConfirm = null;
    target.textDispatchListTitle = null;
    target.textDispatchListContent = null;
    target.tvSelectedProject = null;
    target.tvSelectedProjectGroup = null;
    target.textDispatchListSigners = null;
    target.textFinish = null;

    // Both listeners are removed so neither view keeps a reference to the activity.
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131298009.setOnClickListener(null);
    view2131298009 = null;
  }
}
