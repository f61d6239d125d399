/*
 * Looks up each view the picker activity needs inside the given root view, stores it in the
 * activity's fields, and sends confirm-button taps to the activity's onViewClicked through a
 * debouncing listener. The constructor fills everything at once, and unbind undoes it: it clears
 * the fields, detaches the click listener and drops its own references, so it can run only once
 * per binding.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

/**
 * Binds the picker's views; the confirm button goes to onViewClicked.
 */
public class CommonSelectActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared, which is what makes a second
   * unbind throw.
   */
  private CommonSelectActivity target;

  /**
   * Kept apart from target.btnConfirm so unbind can still detach the listener after the activity's
   * field has been nulled.
   */
  private View btnConfirmView;

  @UiThread
  public CommonSelectActivity_ViewBinding(CommonSelectActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSelectActivity_ViewBinding(final CommonSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has another type;
    // the quoted text only names the field in that error.
    target.shareWhereSearchLlt = Utils.findRequiredViewAsType(source, R.id.share_where_search_llt, "field 'shareWhereSearchLlt'", RelativeLayout.class);
    target.selectCommonContainer = Utils.findRequiredViewAsType(source, R.id.select_common_container, "field 'selectCommonContainer'", FrameLayout.class);
    // One lookup serves both the field and the click binding, so its error text names both.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener drops repeated taps that come in before the first one has been
    // handled, so a quick double tap on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.commonSelectHorizontalLlt = Utils.findRequiredViewAsType(source, R.id.common_select_horizontal_llt, "field 'commonSelectHorizontalLlt'", LinearLayout.class);
    target.noDataTips = Utils.findRequiredViewAsType(source, R.id.no_data_tips, "field 'noDataTips'", TextView.class);
    target.commonSelectTitleText = Utils.findRequiredViewAsType(source, R.id.common_select_title_text, "field 'commonSelectTitleText'", TextView.class);
    target.headerNameRv = Utils.findRequiredViewAsType(source, R.id.header_name_rv, "field 'headerNameRv'", RecyclerView.class);
    target.linearLayoutMenu = Utils.findRequiredViewAsType(source, R.id.linearLayoutMenu, "field 'linearLayoutMenu'", LinearLayout.class);
    target.horizonScrolMenu = Utils.findRequiredViewAsType(source, R.id.horizonScrolMenu, "field 'horizonScrolMenu'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSelectActivity target = this.target;
    // The field is read into a local and then nulled, so a repeated call fails here instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareWhereSearchLlt = null;
    target.selectCommonContainer = null;
    target.btnConfirm = null;
    target.viewLine = null;
    target.commonSelectHorizontalLlt = null;
    target.noDataTips = null;
    target.commonSelectTitleText = null;
    target.headerNameRv = null;
    target.linearLayoutMenu = null;
    target.horizonScrolMenu = null;

    // Detaching the listener ends the button's reference to the activity through the anonymous
    // listener.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
