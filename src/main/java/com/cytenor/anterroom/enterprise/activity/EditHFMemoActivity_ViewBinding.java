/*
 * Binds thirteen views of the EditHFMemoActivity layout to its fields and wires five row layouts
 * to the activity's single click handler, all through ButterKnife. For each clickable row the
 * constructor fetches the raw View and keeps it in a private field. It casts the same object for
 * the target field and installs a debouncing listener that forwards to target.onViewClicked.
 * unbind nulls the thirteen target fields, then uses the private View fields to detach the five
 * listeners. A second unbind throws because the target reference is dropped first.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.mine.widget.MyEditText;

public class EditHFMemoActivity_ViewBinding implements Unbinder {
  private EditHFMemoActivity target;

  /**
   * Kept apart from the target's fields so unbind can still reach the clickable views after it has
   * nulled the target's references to them.
   */
  private View rltBackHistoryView;
  private View rltBackTimeView;
  private View rltNextBackTimeView;
  private View rltFollowUpView;
  private View rltWasteView;

  @UiThread
  public EditHFMemoActivity_ViewBinding(EditHFMemoActivity target) {
    // Uses the decor view as the search root, so the content view must be set before this runs, or
    // the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHFMemoActivity_ViewBinding(final EditHFMemoActivity target, View source) {
    this.target = target;

    target.textProjectMoreInfo = Utils.findRequiredViewAsType(source, R.id.text_project_more_info, "field 'textProjectMoreInfo'", TextView.class);
    target.textProjectAddress = Utils.findRequiredViewAsType(source, R.id.text_project_address, "field 'textProjectAddress'", TextView.class);
    // Fetched as a plain View so one object both gets the listener and is cast for the field; the
    // description names field and method so a failure message points at both.
    View view = Utils.findRequiredView(source, R.id.rlt_back_history, "field 'rltBackHistory' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view found under this id is not a
    // RelativeLayout.
    target.rltBackHistory = Utils.castView(view, R.id.rlt_back_history, "field 'rltBackHistory'", RelativeLayout.class);
    rltBackHistoryView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, and
    // its enabled flag is shared by every such listener, so a quick double tap on any two rows
    // calls onViewClicked once.
    rltBackHistoryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows forward to this one method with the clicked view as the argument, so the
        // handler receives rltBackHistory, rltBackTime, rltNextBackTime, rltFollowUp or rltWaste.
        target.onViewClicked(p0);
      }
    });
    target.tvBackTime = Utils.findRequiredViewAsType(source, R.id.tv_back_time, "field 'tvBackTime'", TextView.class);
    // Reuses the local variable; the previous row's view is already saved in its own field.
    view = Utils.findRequiredView(source, R.id.rlt_back_time, "field 'rltBackTime' and method 'onViewClicked'");
    target.rltBackTime = Utils.castView(view, R.id.rlt_back_time, "field 'rltBackTime'", RelativeLayout.class);
    rltBackTimeView = view;
    rltBackTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNextBackTime = Utils.findRequiredViewAsType(source, R.id.tv_next_back_time, "field 'tvNextBackTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_next_back_time, "field 'rltNextBackTime' and method 'onViewClicked'");
    target.rltNextBackTime = Utils.castView(view, R.id.rlt_next_back_time, "field 'rltNextBackTime'", RelativeLayout.class);
    rltNextBackTimeView = view;
    rltNextBackTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox itself gets no listener; only the surrounding rltFollowUp row is wired to
    // onViewClicked, and the same holds for wasteCheckbox and rltWaste.
    target.followUpCheckbox = Utils.findRequiredViewAsType(source, R.id.follow_up_checkbox, "field 'followUpCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rlt_follow_up, "field 'rltFollowUp' and method 'onViewClicked'");
    target.rltFollowUp = Utils.castView(view, R.id.rlt_follow_up, "field 'rltFollowUp'", RelativeLayout.class);
    rltFollowUpView = view;
    rltFollowUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wasteCheckbox = Utils.findRequiredViewAsType(source, R.id.waste_checkbox, "field 'wasteCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rlt_waste, "field 'rltWaste' and method 'onViewClicked'");
    target.rltWaste = Utils.castView(view, R.id.rlt_waste, "field 'rltWaste'", RelativeLayout.class);
    rltWasteView = view;
    rltWasteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etWasteReason = Utils.findRequiredViewAsType(source, R.id.et_waste_reason, "field 'etWasteReason'", MyEditText.class);
    target.rltWasteReason = Utils.findRequiredViewAsType(source, R.id.rlt_waste_reason, "field 'rltWasteReason'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHFMemoActivity target = this.target;
    // The first call nulls the target below, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textProjectMoreInfo = null;
    target.textProjectAddress = null;
    target.rltBackHistory = null;
    target.tvBackTime = null;
    target.rltBackTime = null;
    target.tvNextBackTime = null;
    target.rltNextBackTime = null;
    target.followUpCheckbox = null;
    target.rltFollowUp = null;
    target.wasteCheckbox = null;
    target.rltWaste = null;
    target.etWasteReason = null;
    target.rltWasteReason = null;

    // Each anonymous listener captures the final target, so detaching the listeners here is what
    // stops the views from keeping the activity reachable after unbind.
    rltBackHistoryView.setOnClickListener(null);
    rltBackHistoryView = null;
    rltBackTimeView.setOnClickListener(null);
    rltBackTimeView = null;
    rltNextBackTimeView.setOnClickListener(null);
    rltNextBackTimeView = null;
    rltFollowUpView.setOnClickListener(null);
    rltFollowUpView = null;
    rltWasteView.setOnClickListener(null);
    rltWasteView = null;
  }
}
