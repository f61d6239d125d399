/*
 * Looks up two Switch views and their enclosing RelativeLayout rows in CreateWorkMemoActivity's
 * layout and assigns them to the activity's fields. Each lookup throws if its id is missing or the
 * view has a different type. No click handlers are bound, so unbind only nulls the four fields,
 * and it throws on a second call.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;

public class CreateWorkMemoActivity_ViewBinding implements Unbinder {
  private CreateWorkMemoActivity target;

  @UiThread
  public CreateWorkMemoActivity_ViewBinding(CreateWorkMemoActivity target) {
    // Searches the whole window's decor view, so this constructor is only usable after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateWorkMemoActivity_ViewBinding(CreateWorkMemoActivity target, View source) {
    this.target = target;

    target.switchProjectShowOwnerGroup = Utils.findRequiredViewAsType(source, R.id.switch_project_show_owner_group, "field 'switchProjectShowOwnerGroup'", Switch.class);
    target.rltEditMemoShowOwnerGroup = Utils.findRequiredViewAsType(source, R.id.rlt_edit_memo_show_owner_group, "field 'rltEditMemoShowOwnerGroup'", RelativeLayout.class);
    target.switchShowGzh = Utils.findRequiredViewAsType(source, R.id.switch_show_gzh, "field 'switchShowGzh'", Switch.class);
    target.rltEditMemoShowGzh = Utils.findRequiredViewAsType(source, R.id.rlt_edit_memo_show_gzh, "field 'rltEditMemoShowGzh'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateWorkMemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the check above instead of nulling the fields
    // again.
    this.target = null;

    target.switchProjectShowOwnerGroup = null;
    target.rltEditMemoShowOwnerGroup = null;
    target.switchShowGzh = null;
    target.rltEditMemoShowGzh = null;
  }
}
