/*
 * Binds six views of EditChangeMemoActivity's layout to the activity's fields. It also wires the
 * project-note row so a tap calls the activity's onViewClicked. The row's View is saved in its own
 * field so unbind can remove the listener after nulling the activity's fields. Construct once,
 * then unbind at most once.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.mine.widget.MyEditText;

public class EditChangeMemoActivity_ViewBinding implements Unbinder {
  private EditChangeMemoActivity target;

  /**
   * Held apart from the activity's field so unbind can still reach the view after target's fields
   * are nulled.
   */
  private View rltMemoProjectNoteView;

  @UiThread
  public EditChangeMemoActivity_ViewBinding(EditChangeMemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditChangeMemoActivity_ViewBinding(final EditChangeMemoActivity target, View source) {
    this.target = target;

    target.etMemoIncreaseMoney = Utils.findRequiredViewAsType(source, R.id.et_memo_increase_money, "field 'etMemoIncreaseMoney'", MyEditText.class);
    target.etMemoReduceMoney = Utils.findRequiredViewAsType(source, R.id.et_memo_reduce_money, "field 'etMemoReduceMoney'", MyEditText.class);
    target.tvMemoTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_memo_total_money, "field 'tvMemoTotalMoney'", TextView.class);
    target.tvSelectedProjectNode = Utils.findRequiredViewAsType(source, R.id.tv_selected_project_node, "field 'tvSelectedProjectNode'", TextView.class);
    View view;
    // Looked up untyped first so one reference serves both the cast field and the listener
    // registration. castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlt_memo_project_note, "field 'rltMemoProjectNote' and method 'onViewClicked'");
    target.rltMemoProjectNote = Utils.castView(view, R.id.rlt_memo_project_note, "field 'rltMemoProjectNote'", RelativeLayout.class);
    rltMemoProjectNoteView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables clicking
    // after the previous click. A rapid double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMemoDelay = Utils.findRequiredViewAsType(source, R.id.et_memo_delay, "field 'etMemoDelay'", MyEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditChangeMemoActivity target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMemoIncreaseMoney = null;
    target.etMemoReduceMoney = null;
    target.tvMemoTotalMoney = null;
    target.tvSelectedProjectNode = null;
    target.rltMemoProjectNote = null;
    target.etMemoDelay = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    rltMemoProjectNoteView.setOnClickListener(null);
    rltMemoProjectNoteView = null;
  }
}
