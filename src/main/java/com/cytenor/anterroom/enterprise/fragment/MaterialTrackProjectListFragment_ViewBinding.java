/*
 * Finds the fragment's list and pull-to-refresh views in the layout passed as source and assigns
 * them to its fields, then nulls them again in unbind. The fragment calls unbind from
 * onDestroyView, which is why onFail and hideProgressDialog check projectListMprv for null.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;

public class MaterialTrackProjectListFragment_ViewBinding implements Unbinder {
  private MaterialTrackProjectListFragment target;

  @UiThread
  public MaterialTrackProjectListFragment_ViewBinding(MaterialTrackProjectListFragment target,
      View source) {
    this.target = target;

    target.projectListRv = Utils.findRequiredViewAsType(source, R.id.project_list_rv, "field 'projectListRv'", RecyclerView.class);
    target.projectListMprv = Utils.findRequiredViewAsType(source, R.id.project_list_mprv, "field 'projectListMprv'", MyPullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialTrackProjectListFragment target = this.target;
    // Calling unbind twice throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectListRv = null;
    target.projectListMprv = null;
  }
}
