/*
 * Connects the fragment's RecyclerView, IndexBar and hint TextView fields to their views in the
 * inflated layout, and clears all three on unbind. ButterKnife.bind in onCreateView creates this
 * binding, and the fragment calls unbind from onDestroyView.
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

public class SelectDesignerFragment_ViewBinding implements Unbinder {
  private SelectDesignerFragment target;

  @UiThread
  public SelectDesignerFragment_ViewBinding(SelectDesignerFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or if the view there has a different
    // type, so a layout that lacks one of these views fails at bind time.
    target.companyStructureRv = Utils.findRequiredViewAsType(source, R.id.company_structure_rv, "field 'companyStructureRv'", RecyclerView.class);
    target.companyStructureIndexBar = Utils.findRequiredViewAsType(source, R.id.company_structure_indexBar, "field 'companyStructureIndexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDesignerFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyStructureRv = null;
    target.companyStructureIndexBar = null;
    target.tvSideBarHint = null;
  }
}
