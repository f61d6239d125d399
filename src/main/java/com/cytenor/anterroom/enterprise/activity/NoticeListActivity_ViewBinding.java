/*
 * Connects NoticeListActivity's title, write button and fragment container. The constructor looks
 * each one up in the source view and assigns it to the activity, routing taps on the title and the
 * button to the same onViewClicked, which tells them apart by the view passed in; unbind reverses
 * every step.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

/**
 * Binds the title, the write button and the list container; the title and the button go to onViewClicked.
 */
public class NoticeListActivity_ViewBinding implements Unbinder {
  private NoticeListActivity target;

  /**
   * Kept so unbind can detach the title's listener after the activity's own field is cleared.
   */
  private View tvTitleView;

  private View btnMoreView;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", Button.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container gets no listener, so unbind only clears its field.
    target.noticeFragmentContainer = Utils.findRequiredViewAsType(source, R.id.notice_fragment_container, "field 'noticeFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.tvTitle = null;
    target.btnMore = null;
    target.noticeFragmentContainer = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
