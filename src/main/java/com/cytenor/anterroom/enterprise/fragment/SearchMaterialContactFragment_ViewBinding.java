/*
 * Connects the fragment's ListView field to the matching view in its inflated layout, and clears
 * that field again on unbind. ButterKnife.bind in the fragment's onCreateView creates this binding
 * and returns it as the Unbinder.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

public class SearchMaterialContactFragment_ViewBinding implements Unbinder {
  private SearchMaterialContactFragment target;

  @UiThread
  public SearchMaterialContactFragment_ViewBinding(SearchMaterialContactFragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a ListView.
    target.mMaterialContactLv = Utils.findRequiredViewAsType(source, R.id.m_material_contact_lv, "field 'mMaterialContactLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMaterialContactFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaterialContactLv = null;
  }
}
