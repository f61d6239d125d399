/*
 * Uses ButterKnife to fill the EditMemoActivity fields for its two visibility rows and their
 * switches, and clears them again. The constructor looks up each view by id. unbind nulls the same
 * four fields and may run only once.
 */
package com.cytenor.anterroom.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.R;

/**
 * Binds the two visibility rows and their switches. There are no click handlers, so unbind only
 * nulls fields.
 */
public class EditMemoActivity_ViewBinding implements Unbinder {
  private EditMemoActivity target;

  @UiThread
  public EditMemoActivity_ViewBinding(EditMemoActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMemoActivity_ViewBinding(EditMemoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted field
    // name is used in that message.
    target.rltEditMemoShowGzh = Utils.findRequiredViewAsType(source, R.id.rlt_edit_memo_show_gzh, "field 'rltEditMemoShowGzh'", RelativeLayout.class);
    target.rltEditMemoShowOwnerGroup = Utils.findRequiredViewAsType(source, R.id.rlt_edit_memo_show_owner_group, "field 'rltEditMemoShowOwnerGroup'", RelativeLayout.class);
    target.switchProjectShowOwnerGroup = Utils.findRequiredViewAsType(source, R.id.switch_project_show_owner_group, "field 'switchProjectShowOwnerGroup'", Switch.class);
    target.switchShowGzh = Utils.findRequiredViewAsType(source, R.id.switch_show_gzh, "field 'switchShowGzh'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMemoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltEditMemoShowGzh = null;
    target.rltEditMemoShowOwnerGroup = null;
    target.switchProjectShowOwnerGroup = null;
    target.switchShowGzh = null;
  }
}
