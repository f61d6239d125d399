/*
 * Looks up every view of the payment memo editing screen inside a given root, stores each one in
 * the activity's fields, and routes clicks on ten of them to the activity's single onViewClicked
 * handler. The constructor does all lookups and listener setup in one pass, so the activity's
 * fields are usable only after it returns. unbind reverses this by nulling the activity fields and
 * then detaching those ten listeners. The binding keeps its own reference to each clickable view
 * so that it can still detach listeners after the activity fields are cleared. Calls must run in
 * the order constructor, then at most one unbind.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytenor.anterroom.contacts.View.MyListView;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.mine.widget.MyEditText;

/**
 * Holds the target activity and the clickable views between binding and unbinding; one instance
 * serves one activity.
 */
public class EditLKMemoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that to refuse a
   * second call.
   */
  private EditLKMemoActivity target;

  /**
   * Kept apart from target.btnSave because unbind clears the activity field first and still needs
   * this reference to remove the listener; the nine fields below follow the same rule.
   */
  private View btnSaveView;
  private View textNoPayMoneyInfoView;
  private View textEarnestMoneyInfoView;
  private View textChangeMoneyInfoView;
  private View rltPayMoneyDateView;
  private View rltPayMoneyStyleView;
  private View rltPayMoneyEarnestView;
  private View rltPayMoneyFirstView;
  private View rltPayMoneySecondView;
  private View rltPayMoneyChangeView;

  /**
   * Binds against the window's decor view, so the activity must already have its content view set,
   * or the required lookups throw.
   */
  @UiThread
  public EditLKMemoActivity_ViewBinding(EditLKMemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field if the id is absent from
   * source, and each cast throws if the view has a different class. A layout change that drops or
   * retypes one of these ids therefore fails here on the first bind, not later with a null field.
   */
  @UiThread
  public EditLKMemoActivity_ViewBinding(final EditLKMemoActivity target, View source) {
    this.target = target;

    // Reused scratch reference: each clickable view is found once, cast into the activity field,
    // kept in the matching binding field, and then given its listener.
    View view;
    target.tvEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_title, "field 'tvEditTitle'", TextView.class);
    // The description string names both the field and the handler, so a lookup failure message
    // says what depends on this id.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, which blocks a fast double tap from saving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same onViewClicked, so the activity must tell them apart by
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    target.textNoPayMoney = Utils.findRequiredViewAsType(source, R.id.text_no_pay_money, "field 'textNoPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_no_pay_money_info, "field 'textNoPayMoneyInfo' and method 'onViewClicked'");
    target.textNoPayMoneyInfo = Utils.castView(view, R.id.text_no_pay_money_info, "field 'textNoPayMoneyInfo'", TextView.class);
    textNoPayMoneyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textEarnestMoney = Utils.findRequiredViewAsType(source, R.id.text_earnest_money, "field 'textEarnestMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_earnest_money_info, "field 'textEarnestMoneyInfo' and method 'onViewClicked'");
    target.textEarnestMoneyInfo = Utils.castView(view, R.id.text_earnest_money_info, "field 'textEarnestMoneyInfo'", TextView.class);
    textEarnestMoneyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textChangeMoney = Utils.findRequiredViewAsType(source, R.id.text_change_money, "field 'textChangeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_change_money_info, "field 'textChangeMoneyInfo' and method 'onViewClicked'");
    target.textChangeMoneyInfo = Utils.castView(view, R.id.text_change_money_info, "field 'textChangeMoneyInfo'", TextView.class);
    textChangeMoneyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three switches and the plain text fields get no listener here; any reaction to them has
    // to be set up by the activity itself.
    target.switchContainNoPay = Utils.findRequiredViewAsType(source, R.id.switch_contain_no_pay, "field 'switchContainNoPay'", Switch.class);
    target.switchEarnestPay = Utils.findRequiredViewAsType(source, R.id.switch_earnest_pay, "field 'switchEarnestPay'", Switch.class);
    target.switchChangePay = Utils.findRequiredViewAsType(source, R.id.switch_change_pay, "field 'switchChangePay'", Switch.class);
    target.textShouldPayMoney = Utils.findRequiredViewAsType(source, R.id.text_should_pay_money, "field 'textShouldPayMoney'", TextView.class);
    target.textPayMoneyDateValue = Utils.findRequiredViewAsType(source, R.id.text_pay_money_date_value, "field 'textPayMoneyDateValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_pay_money_date, "field 'rltPayMoneyDate' and method 'onViewClicked'");
    target.rltPayMoneyDate = Utils.castView(view, R.id.rlt_pay_money_date, "field 'rltPayMoneyDate'", RelativeLayout.class);
    rltPayMoneyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPayMoneyStyleValue = Utils.findRequiredViewAsType(source, R.id.text_pay_money_style_value, "field 'textPayMoneyStyleValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_pay_money_style, "field 'rltPayMoneyStyle' and method 'onViewClicked'");
    target.rltPayMoneyStyle = Utils.castView(view, R.id.rlt_pay_money_style, "field 'rltPayMoneyStyle'", RelativeLayout.class);
    rltPayMoneyStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // MyEditText is a project widget; the cast requires the layout to declare this class or a
    // subclass of it.
    target.editRealityPayMoney = Utils.findRequiredViewAsType(source, R.id.edit_reality_pay_money, "field 'editRealityPayMoney'", MyEditText.class);
    target.textAllMoney = Utils.findRequiredViewAsType(source, R.id.text_all_money, "field 'textAllMoney'", TextView.class);
    target.textAlreadyMoney = Utils.findRequiredViewAsType(source, R.id.text_already_money, "field 'textAlreadyMoney'", TextView.class);
    target.textCollectedMoney = Utils.findRequiredViewAsType(source, R.id.text_collected_money, "field 'textCollectedMoney'", TextView.class);
    target.textPayMoneyEarnestValue = Utils.findRequiredViewAsType(source, R.id.text_pay_money_earnest_value, "field 'textPayMoneyEarnestValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_pay_money_earnest, "field 'rltPayMoneyEarnest' and method 'onViewClicked'");
    target.rltPayMoneyEarnest = Utils.castView(view, R.id.rlt_pay_money_earnest, "field 'rltPayMoneyEarnest'", RelativeLayout.class);
    rltPayMoneyEarnestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPayMoneyFirstValue = Utils.findRequiredViewAsType(source, R.id.text_pay_money_first_value, "field 'textPayMoneyFirstValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_pay_money_first, "field 'rltPayMoneyFirst' and method 'onViewClicked'");
    target.rltPayMoneyFirst = Utils.castView(view, R.id.rlt_pay_money_first, "field 'rltPayMoneyFirst'", RelativeLayout.class);
    rltPayMoneyFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPayMoneySecondValue = Utils.findRequiredViewAsType(source, R.id.text_pay_money_second_value, "field 'textPayMoneySecondValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_pay_money_second, "field 'rltPayMoneySecond' and method 'onViewClicked'");
    target.rltPayMoneySecond = Utils.castView(view, R.id.rlt_pay_money_second, "field 'rltPayMoneySecond'", RelativeLayout.class);
    rltPayMoneySecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPayMoneyChangeValue = Utils.findRequiredViewAsType(source, R.id.text_pay_money_change_value, "field 'textPayMoneyChangeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_pay_money_change, "field 'rltPayMoneyChange' and method 'onViewClicked'");
    target.rltPayMoneyChange = Utils.castView(view, R.id.rlt_pay_money_change, "field 'rltPayMoneyChange'", RelativeLayout.class);
    rltPayMoneyChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // listPayment must be the project's MyListView type, under the same cast rule as above.
    target.listPayment = Utils.findRequiredViewAsType(source, R.id.list_payment, "field 'listPayment'", MyListView.class);
    target.rltContainContractChange = Utils.findRequiredViewAsType(source, R.id.rlt_contain_contract_change, "field 'rltContainContractChange'", RelativeLayout.class);
    target.textPayMoneyDetailsValue = Utils.findRequiredViewAsType(source, R.id.text_pay_money_details_value, "field 'textPayMoneyDetailsValue'", TextView.class);
    // The details row is bound as a field only; unlike the other rlt rows it gets no click
    // listener, so taps on it never reach onViewClicked.
    target.rltPayMoneyDetails = Utils.findRequiredViewAsType(source, R.id.rlt_pay_money_details, "field 'rltPayMoneyDetails'", RelativeLayout.class);
  }

  /**
   * Must run on the UI thread and only once; a subclass overriding it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditLKMemoActivity target = this.target;
    // A second call fails loudly rather than silently touching the views of an unbound screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the per-field work so the binding already reads as unbound even if a later
    // step throws.
    this.target = null;

    // Nulling the activity fields drops the activity's hold on the views; activity code that runs
    // after unbind will see null here.
    target.tvEditTitle = null;
    target.btnSave = null;
    target.textTopTitle = null;
    target.textNoPayMoney = null;
    target.textNoPayMoneyInfo = null;
    target.textEarnestMoney = null;
    target.textEarnestMoneyInfo = null;
    target.textChangeMoney = null;
    target.textChangeMoneyInfo = null;
    target.switchContainNoPay = null;
    target.switchEarnestPay = null;
    target.switchChangePay = null;
    target.textShouldPayMoney = null;
    target.textPayMoneyDateValue = null;
    target.rltPayMoneyDate = null;
    target.textPayMoneyStyleValue = null;
    target.rltPayMoneyStyle = null;
    target.editRealityPayMoney = null;
    target.textAllMoney = null;
    target.textAlreadyMoney = null;
    target.textCollectedMoney = null;
    target.textPayMoneyEarnestValue = null;
    target.rltPayMoneyEarnest = null;
    target.textPayMoneyFirstValue = null;
    target.rltPayMoneyFirst = null;
    target.textPayMoneySecondValue = null;
    target.rltPayMoneySecond = null;
    target.textPayMoneyChangeValue = null;
    target.rltPayMoneyChange = null;
    target.listPayment = null;
    target.rltContainContractChange = null;
    target.textPayMoneyDetailsValue = null;
    target.rltPayMoneyDetails = null;

    // Listeners are removed after the fields are cleared, which is why the binding kept its own
    // view references; removing them stops clicks from reaching an unbound activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    textNoPayMoneyInfoView.setOnClickListener(null);
    textNoPayMoneyInfoView = null;
    textEarnestMoneyInfoView.setOnClickListener(null);
    textEarnestMoneyInfoView = null;
    textChangeMoneyInfoView.setOnClickListener(null);
    textChangeMoneyInfoView = null;
    rltPayMoneyDateView.setOnClickListener(null);
    rltPayMoneyDateView = null;
    rltPayMoneyStyleView.setOnClickListener(null);
    rltPayMoneyStyleView = null;
    rltPayMoneyEarnestView.setOnClickListener(null);
    rltPayMoneyEarnestView = null;
    rltPayMoneyFirstView.setOnClickListener(null);
    rltPayMoneyFirstView = null;
    rltPayMoneySecondView.setOnClickListener(null);
    rltPayMoneySecondView = null;
    rltPayMoneyChangeView.setOnClickListener(null);
    rltPayMoneyChangeView = null;
  }
}
