/*
 * Finds the fragment's four views in the layout passed as source and assigns them to its fields,
 * then sets them back to null in unbind. findRequiredViewAsType throws if an id is not found or
 * has the wrong type. The fragment keeps the returned Unbinder and calls unbind in onDestroyView,
 * so later code must allow those fields to be null.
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
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;

public class ExternalContactsFragment_ViewBinding implements Unbinder {
  private ExternalContactsFragment target;

  @UiThread
  public ExternalContactsFragment_ViewBinding(ExternalContactsFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when the lookup fails.
    target.externalContactRv = Utils.findRequiredViewAsType(source, R.id.external_contact_rv, "field 'externalContactRv'", RecyclerView.class);
    target.externalContactIndexBar = Utils.findRequiredViewAsType(source, R.id.external_contact_indexBar, "field 'externalContactIndexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.externalContactRefresh = Utils.findRequiredViewAsType(source, R.id.external_contact_refresh, "field 'externalContactRefresh'", MyPullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalContactsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.externalContactRv = null;
    target.externalContactIndexBar = null;
    target.tvSideBarHint = null;
    target.externalContactRefresh = null;
  }
}
