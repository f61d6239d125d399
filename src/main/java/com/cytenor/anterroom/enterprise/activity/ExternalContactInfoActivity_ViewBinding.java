/*
 * Binds the views of an ExternalContactInfoActivity layout to the activity's fields and sends
 * clicks on four of them to the activity's onViewClicked, then undoes all of it in unbind. The
 * two-argument constructor finds each id under a source view, casts it to the field's type, and
 * keeps its own reference to each clickable view so that view's listener can be cleared later. The
 * one-argument constructor uses the window's decor view as the source. unbind can succeed only
 * once, because it nulls target first and a second call then throws.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

public class ExternalContactInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private ExternalContactInfoActivity target;

  /**
   * Held apart from the activity's fields so unbind can still reach these views to remove their
   * listeners after it has nulled those fields.
   */
  private View btnMoreView;
  private View mExternalPhoneImageView;
  private View btnSendMsgView;
  private View mProfessionAddressView;

  @UiThread
  public ExternalContactInfoActivity_ViewBinding(ExternalContactInfoActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalContactInfoActivity_ViewBinding(final ExternalContactInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a missing id reports
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", Button.class);
    btnMoreView = view;
    // The debouncing listener filters rapid repeated clicks before doClick forwards the clicked
    // view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The head image is a plain field with no click handler, so no view reference is kept for it.
    target.mExternalHeadImage = Utils.findRequiredViewAsType(source, R.id.mExternal_head_image, "field 'mExternalHeadImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mExternal_phone_image, "field 'mExternalPhoneImage' and method 'onViewClicked'");
    target.mExternalPhoneImage = Utils.castView(view, R.id.mExternal_phone_image, "field 'mExternalPhoneImage'", ImageView.class);
    mExternalPhoneImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mExternalNicknameText = Utils.findRequiredViewAsType(source, R.id.mExternal_nickname_text, "field 'mExternalNicknameText'", TextView.class);
    target.mEmployeeCompanyText = Utils.findRequiredViewAsType(source, R.id.mEmployee_company_text, "field 'mEmployeeCompanyText'", TextView.class);
    target.mProfessionText = Utils.findRequiredViewAsType(source, R.id.mProfession_text, "field 'mProfessionText'", TextView.class);
    target.mProfessionAddressText = Utils.findRequiredViewAsType(source, R.id.mProfession_address_text, "field 'mProfessionAddressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onViewClicked'");
    // Cast to TextView, so any TextView subclass, including a Button, satisfies this id.
    target.btnSendMsg = Utils.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'", TextView.class);
    btnSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mProfession_address, "field 'mProfessionAddress' and method 'onViewClicked'");
    // The address row shares onViewClicked with the buttons, so the activity must tell the four
    // apart by the view's id.
    target.mProfessionAddress = Utils.castView(view, R.id.mProfession_address, "field 'mProfessionAddress'", RelativeLayout.class);
    mProfessionAddressView = view;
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
    ExternalContactInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeated unbind fails at the check above.
    this.target = null;

    target.btnMore = null;
    target.mExternalHeadImage = null;
    target.mExternalPhoneImage = null;
    target.mExternalNicknameText = null;
    target.mEmployeeCompanyText = null;
    target.mProfessionText = null;
    target.mProfessionAddressText = null;
    target.btnSendMsg = null;
    target.mProfessionAddress = null;

    // Removing each listener drops the anonymous listener, which holds the activity through its
    // captured target.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    mExternalPhoneImageView.setOnClickListener(null);
    mExternalPhoneImageView = null;
    btnSendMsgView.setOnClickListener(null);
    btnSendMsgView = null;
    mProfessionAddressView.setOnClickListener(null);
    mProfessionAddressView = null;
  }
}
