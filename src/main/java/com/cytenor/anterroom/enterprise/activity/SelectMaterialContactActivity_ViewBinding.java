/*
 * Butter Knife binding for SelectMaterialContactActivity. The constructor finds the two list views
 * and the search layout inside the source view and writes them into the activity's fields. It also
 * gives the search layout a debounced click listener that calls onViewClicked. unbind clears those
 * fields and the listener, and a second call throws IllegalStateException.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

public class SelectMaterialContactActivity_ViewBinding implements Unbinder {
  private SelectMaterialContactActivity target;

  private View view2131297818;

  @UiThread
  public SelectMaterialContactActivity_ViewBinding(SelectMaterialContactActivity target) {
    // Uses the window's decor view as the root, so all three ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMaterialContactActivity_ViewBinding(final SelectMaterialContactActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMaterialTypeLv = Utils.findRequiredViewAsType(source, R.id.m_material_type_lv, "field 'mMaterialTypeLv'", ListView.class);
    target.mMaterialContactLv = Utils.findRequiredViewAsType(source, R.id.m_material_contact_lv, "field 'mMaterialContactLv'", ListView.class);
    // A required lookup; if the layout has no search_llt view, binding fails with an exception
    // that names this field and method.
    view = Utils.findRequiredView(source, R.id.search_llt, "field 'searchLlt' and method 'onViewClicked'");
    target.searchLlt = Utils.castView(view, R.id.search_llt, "field 'searchLlt'", LinearLayout.class);
    // Kept so unbind can remove the click listener from the same view.
    view2131297818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMaterialContactActivity target = this.target;
    // A null target means unbind already ran, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaterialTypeLv = null;
    target.mMaterialContactLv = null;
    target.searchLlt = null;

    view2131297818.setOnClickListener(null);
    view2131297818 = null;
  }
}
