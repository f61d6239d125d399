/*
 * Connects a CompanyStructureActivity to the views in its layout. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it to the activity. Four views
 * (more button, chat image, search row and back) get debouncing click listeners that all call the
 * activity's single onViewClicked method. Those four views are also kept in this object's own
 * fields so unbind can detach their listeners later. unbind clears the activity's fields and
 * listeners, and a second call throws.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;

public class CompanyStructureActivity_ViewBinding implements Unbinder {
  private CompanyStructureActivity target;

  private View view2131296426;

  private View view2131296490;

  private View view2131297818;

  private View view2131296356;

  @UiThread
  public CompanyStructureActivity_ViewBinding(CompanyStructureActivity target) {
    // Uses the window's decor view as the lookup root, so every view in the activity window is
    // searched. The activity must already have its content view set, or the required lookups below
    // will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyStructureActivity_ViewBinding(final CompanyStructureActivity target,
      View source) {
    // Kept so unbind can null the activity's fields. A null target is also how unbind recognises a
    // repeated call.
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view has a
    // different type. The quoted field name is only used in that error message.
    target.companyStructureTitle = Utils.findRequiredViewAsType(source, R.id.company_structure_title, "field 'companyStructureTitle'", TextView.class);
    // The lookup and the cast are split into two calls because the uncast view is also needed
    // below to attach the click listener.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", Button.class);
    // Stored so unbind can remove this view's listener, since the activity field alone is cleared
    // separately.
    view2131296426 = view;
    // All four listeners forward to the same onViewClicked, which must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_image, "field 'chatImage' and method 'onViewClicked'");
    target.chatImage = Utils.castView(view, R.id.chat_image, "field 'chatImage'", ImageView.class);
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.companyStructureRv = Utils.findRequiredViewAsType(source, R.id.company_structure_rv, "field 'companyStructureRv'", RecyclerView.class);
    target.companyStructureIndexBar = Utils.findRequiredViewAsType(source, R.id.company_structure_indexBar, "field 'companyStructureIndexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_llt, "field 'searchLlt' and method 'onViewClicked'");
    target.searchLlt = Utils.castView(view, R.id.search_llt, "field 'searchLlt'", LinearLayout.class);
    view2131297818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchTopLlt = Utils.findRequiredViewAsType(source, R.id.search_top_llt, "field 'searchTopLlt'", LinearLayout.class);
    target.companyStructureRefresh = Utils.findRequiredViewAsType(source, R.id.company_structure_refresh, "field 'companyStructureRefresh'", MyPullToRefreshView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyStructureActivity target = this.target;
    // Guard against unbinding twice, for example from a repeated onDestroy path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails at the guard above.
    this.target = null;

    target.companyStructureTitle = null;
    target.btnMore = null;
    target.chatImage = null;
    target.companyStructureRv = null;
    target.companyStructureIndexBar = null;
    target.tvSideBarHint = null;
    target.searchLlt = null;
    target.searchTopLlt = null;
    target.companyStructureRefresh = null;
    target.back = null;

    // Listeners are removed so these views stop holding anonymous listeners that reference the
    // activity.
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131297818.setOnClickListener(null);
    view2131297818 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
  }
}
