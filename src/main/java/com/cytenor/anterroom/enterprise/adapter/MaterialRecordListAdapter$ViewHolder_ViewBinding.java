/*
 * Fills the four view fields of MaterialRecordListAdapter.ViewHolder from a row view by resource
 * id, and clears them again on unbind. In the constructor, findRequiredViewAsType fails if an id
 * is missing or the view has the wrong type. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.contacts.View.MyGridView;
import com.cytenor.anterroom.enterprise.R;

public class MaterialRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaterialRecordListAdapter.ViewHolder target;

  @UiThread
  public MaterialRecordListAdapter$ViewHolder_ViewBinding(MaterialRecordListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.memoContentTv = Utils.findRequiredViewAsType(source, R.id.memo_content_tv, "field 'memoContentTv'", TextView.class);
    target.gvItemMemoFiles = Utils.findRequiredViewAsType(source, R.id.gv_item_memo_files, "field 'gvItemMemoFiles'", MyGridView.class);
    target.memoDateTv = Utils.findRequiredViewAsType(source, R.id.memo_date_tv, "field 'memoDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialRecordListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.headIv = null;
    target.memoContentTv = null;
    target.gvItemMemoFiles = null;
    target.memoDateTv = null;
  }
}
