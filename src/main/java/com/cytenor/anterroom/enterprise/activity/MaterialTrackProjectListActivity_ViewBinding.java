/*
 * Assigns the title text view and the fragment container of a MaterialTrackProjectListActivity
 * from its view tree, and clears them again in unbind. Each lookup is required and typed, so a
 * missing id or a wrong widget class fails at construction. Unbind may only be called once.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

public class MaterialTrackProjectListActivity_ViewBinding implements Unbinder {
  private MaterialTrackProjectListActivity target;

  @UiThread
  public MaterialTrackProjectListActivity_ViewBinding(MaterialTrackProjectListActivity target) {
    // The decor view root means setContentView must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialTrackProjectListActivity_ViewBinding(
      MaterialTrackProjectListActivity target, View source) {
    this.target = target;

    target.projectListTitleTv = Utils.findRequiredViewAsType(source, R.id.project_list_title_tv, "field 'projectListTitleTv'", TextView.class);
    target.fgContainer = Utils.findRequiredViewAsType(source, R.id.fg_container, "field 'fgContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialTrackProjectListActivity target = this.target;
    // Guards against a second unbind, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectListTitleTv = null;
    target.fgContainer = null;
  }
}
