/*
 * Binds the list, index bar and hint text of a CompanyFileShareListFragment from the source view
 * on construction and nulls them on unbind. The three ids match those used for
 * CommonSelectFragment, so both fragments need a layout that holds these ids.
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

public class CompanyFileShareListFragment_ViewBinding implements Unbinder {
  private CompanyFileShareListFragment target;

  @UiThread
  public CompanyFileShareListFragment_ViewBinding(CompanyFileShareListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing from the layout or
    // the view has another type.
    target.commonSelectRv = Utils.findRequiredViewAsType(source, R.id.common_select_rv, "field 'commonSelectRv'", RecyclerView.class);
    target.commonSelectIndexBar = Utils.findRequiredViewAsType(source, R.id.common_select_indexBar, "field 'commonSelectIndexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyFileShareListFragment target = this.target;
    // The target reference is cleared before the fields, so calling unbind again throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonSelectRv = null;
    target.commonSelectIndexBar = null;
    target.tvSideBarHint = null;
  }
}
