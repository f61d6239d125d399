/*
 * Looks up PermissionQueryActivity's four views from a root view and routes taps on
 * add_member_btn_save through a debouncing listener to onViewClicked(View). unbind reverses both
 * steps: it clears the fields and removes the listener.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

/**
 * Binds the search label, the list container, the title and the save button, which goes to onViewClicked.
 */
public class PermissionQueryActivity_ViewBinding implements Unbinder {
  private PermissionQueryActivity target;

  /**
   * Kept here because unbind nulls the activity's addMemberBtnSave field but still has to detach
   * the listener from this view.
   */
  private View addMemberBtnSaveView;

  @UiThread
  public PermissionQueryActivity_ViewBinding(PermissionQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionQueryActivity_ViewBinding(final PermissionQueryActivity target, View source) {
    this.target = target;

    View view;
    target.tvSrarch = Utils.findRequiredViewAsType(source, R.id.tv_srarch, "field 'tvSrarch'", TextView.class);
    target.employeeContainer = Utils.findRequiredViewAsType(source, R.id.employee_container, "field 'employeeContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched untyped first, so the same view can be cast into the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.add_member_btn_save, "field 'addMemberBtnSave' and method 'onViewClicked'");
    target.addMemberBtnSave = Utils.castView(view, R.id.add_member_btn_save, "field 'addMemberBtnSave'", Button.class);
    addMemberBtnSaveView = view;
    // DebouncingOnClickListener drops further taps until the main thread has worked through its
    // queue again, so a quick double tap reaches onViewClicked once.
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
    PermissionQueryActivity target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSrarch = null;
    target.employeeContainer = null;
    target.tvTitle = null;
    target.addMemberBtnSave = null;

    // Without this the listener would keep a reference to the activity after unbind.
    addMemberBtnSaveView.setOnClickListener(null);
    addMemberBtnSaveView = null;
  }
}
