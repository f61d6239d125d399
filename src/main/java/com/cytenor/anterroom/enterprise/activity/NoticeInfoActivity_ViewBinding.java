/*
 * Connects NoticeInfoActivity's annotated fields to views found under a root view. Taps on the
 * browse-list row and on the edit icon are both sent to onViewClicked, which tells them apart by
 * view id. Lookups fail at construction if an id is missing or the widget type differs. Unbind
 * nulls the fields, detaches both listeners, and throws if it is called a second time.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

public class NoticeInfoActivity_ViewBinding implements Unbinder {
  private NoticeInfoActivity target;

  /**
   * Held apart from the target's fields so that unbind can still reach the clickable views.
   */
  private View rltEditMemoNoBrowselistView;

  private View editMemoInfoImageView;

  @UiThread
  public NoticeInfoActivity_ViewBinding(NoticeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeInfoActivity_ViewBinding(final NoticeInfoActivity target, View source) {
    this.target = target;

    target.tvMemoTitle = Utils.findRequiredViewAsType(source, R.id.tv_memo_title, "field 'tvMemoTitle'", TextView.class);
    target.tvMemoNoBrowses = Utils.findRequiredViewAsType(source, R.id.tv_memo_no_browses, "field 'tvMemoNoBrowses'", TextView.class);
    View view;
    // The local view variable is reused for both clickable views; each one is saved to its own
    // field before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.rlt_edit_memo_no_browselist, "field 'rltEditMemoNoBrowselist' and method 'onViewClicked'");
    target.rltEditMemoNoBrowselist = Utils.castView(view, R.id.rlt_edit_memo_no_browselist, "field 'rltEditMemoNoBrowselist'", RelativeLayout.class);
    rltEditMemoNoBrowselistView = view;
    // The tapped view itself is passed on, so the id switch in onViewClicked can tell the two
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_memo_info_image, "field 'editMemoInfoImage' and method 'onViewClicked'");
    target.editMemoInfoImage = Utils.castView(view, R.id.edit_memo_info_image, "field 'editMemoInfoImage'", ImageView.class);
    editMemoInfoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.select_department_text = Utils.findRequiredViewAsType(source, R.id.select_department_text, "field 'select_department_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeInfoActivity target = this.target;
    // The first unbind drops the target, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemoTitle = null;
    target.tvMemoNoBrowses = null;
    target.rltEditMemoNoBrowselist = null;
    target.editMemoInfoImage = null;
    target.select_department_text = null;

    // This runs after the fields are nulled, which works only because the views were kept in the
    // binding's own fields.
    rltEditMemoNoBrowselistView.setOnClickListener(null);
    rltEditMemoNoBrowselistView = null;
    editMemoInfoImageView.setOnClickListener(null);
    editMemoInfoImageView = null;
  }
}
