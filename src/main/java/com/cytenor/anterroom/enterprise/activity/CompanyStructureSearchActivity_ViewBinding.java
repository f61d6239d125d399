/*
 * Binds CompanyStructureSearchActivity's cancel text, search box and search row from its layout.
 * Debounced clicks on the cancel text are routed to onViewClicked. The cancel view is also stored
 * here so unbind can detach its listener. unbind nulls the activity's fields and throws if it is
 * called a second time.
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
import com.cytenor.anterroom.main.widget.ClearWriteEditText;

public class CompanyStructureSearchActivity_ViewBinding implements Unbinder {
  private CompanyStructureSearchActivity target;

  private View view2131296471;

  @UiThread
  public CompanyStructureSearchActivity_ViewBinding(CompanyStructureSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyStructureSearchActivity_ViewBinding(final CompanyStructureSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // This lookup throws if cancel_text is missing under source. The quoted text only names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'cancelText' and method 'onViewClicked'");
    target.cancelText = Utils.castView(view, R.id.cancel_text, "field 'cancelText'", TextView.class);
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearWriteEditText.class);
    target.searchRlt = Utils.findRequiredViewAsType(source, R.id.search_rlt, "field 'searchRlt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyStructureSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelText = null;
    target.searchEdit = null;
    target.searchRlt = null;

    // Removing the listener drops its reference to the activity.
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
  }
}
