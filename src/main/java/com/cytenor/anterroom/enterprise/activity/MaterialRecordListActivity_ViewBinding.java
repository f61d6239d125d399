/*
 * Binds the views of a MaterialRecordListActivity to its fields and routes taps on the more-menu
 * icon to the activity's onViewClicked, then undoes both in unbind. The constructor looks up each
 * view by id under a source view, and Butter Knife's Utils fails there if a view is missing or of
 * the wrong type. Unbind clears the fields and the listener, and it can run only once per binding.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;

public class MaterialRecordListActivity_ViewBinding implements Unbinder {
  private MaterialRecordListActivity target;

  /**
   * Kept here so unbind can still detach the click listener after the activity's field has been
   * nulled.
   */
  private View moreMenuIvView;

  @UiThread
  public MaterialRecordListActivity_ViewBinding(MaterialRecordListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialRecordListActivity_ViewBinding(final MaterialRecordListActivity target,
      View source) {
    this.target = target;

    target.tvSelectedProject = Utils.findRequiredViewAsType(source, R.id.tv_selected_project, "field 'tvSelectedProject'", TextView.class);
    target.mMaterialTypeLv = Utils.findRequiredViewAsType(source, R.id.m_material_type_lv, "field 'mMaterialTypeLv'", ListView.class);
    target.mMaterialRecordRv = Utils.findRequiredViewAsType(source, R.id.m_material_record_rv, "field 'mMaterialRecordRv'", RecyclerView.class);
    View view;
    // The lookup and the cast are split because the same view also gets a listener; the
    // description string names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.more_menu_iv, "field 'moreMenuIv' and method 'onViewClicked'");
    target.moreMenuIv = Utils.castView(view, R.id.more_menu_iv, "field 'moreMenuIv'", ImageView.class);
    moreMenuIvView = view;
    // The debouncing wrapper filters rapid repeat taps before doClick forwards the tapped view to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordListMprv = Utils.findRequiredViewAsType(source, R.id.record_list_mprv, "field 'recordListMprv'", MyPullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialRecordListActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call drops the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectedProject = null;
    target.mMaterialTypeLv = null;
    target.mMaterialRecordRv = null;
    target.moreMenuIv = null;
    target.recordListMprv = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    moreMenuIvView.setOnClickListener(null);
    moreMenuIvView = null;
  }
}
