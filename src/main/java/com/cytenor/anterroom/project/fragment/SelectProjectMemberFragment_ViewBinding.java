/*
 * Binds three views of the member-selection layout into fields of SelectProjectMemberFragment and
 * releases them again. The constructor looks up the RecyclerView, the IndexBar and the side-bar
 * hint TextView in the source view, and findRequiredViewAsType throws if an id is missing or has
 * the wrong type. unbind sets the fields and the stored target to null.
 */
package com.cytenor.anterroom.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.cytenor.anterroom.R;

public class SelectProjectMemberFragment_ViewBinding implements Unbinder {
  private SelectProjectMemberFragment target;

  /**
   * Touches views, so it must run on the UI thread.
   */
  @UiThread
  public SelectProjectMemberFragment_ViewBinding(SelectProjectMemberFragment target, View source) {
    this.target = target;

    target.companyStructureRv = Utils.findRequiredViewAsType(source, R.id.company_structure_rv, "field 'companyStructureRv'", RecyclerView.class);
    target.companyStructureIndexBar = Utils.findRequiredViewAsType(source, R.id.company_structure_indexBar, "field 'companyStructureIndexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProjectMemberFragment target = this.target;
    // A second unbind throws here because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding keeps no reference to the fragment after
    // unbind.
    this.target = null;

    target.companyStructureRv = null;
    target.companyStructureIndexBar = null;
    target.tvSideBarHint = null;
  }
}
