/*
 * Binds three views of a CommonSelectFragment when constructed and clears them on unbind. The
 * constructor looks up the list, index bar and hint text by id in the source view and casts each
 * one into the target's fields. unbind nulls those fields, so each instance allows one bind
 * followed by at most one unbind.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.cytenor.anterroom.enterprise.R;

public class CommonSelectFragment_ViewBinding implements Unbinder {
  private CommonSelectFragment target;

  @UiThread
  public CommonSelectFragment_ViewBinding(CommonSelectFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the id is absent or the view has another type, and puts the quoted
    // field description in the error.
    target.commonSelectRv = Utils.findRequiredViewAsType(source, R.id.common_select_rv, "field 'commonSelectRv'", RecyclerView.class);
    target.commonSelectIndexBar = Utils.findRequiredViewAsType(source, R.id.common_select_indexBar, "field 'commonSelectIndexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSelectFragment target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonSelectRv = null;
    target.commonSelectIndexBar = null;
    target.tvSideBarHint = null;
  }
}
