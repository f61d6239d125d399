/*
 * Binds the views of a CompanyDepartmentFileActivity's layout to its fields, and later clears
 * them. The constructor finds each view by resource id under a root view and assigns it to the
 * activity. unbind then nulls those fields, and it may run only once per binding.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;

public class CompanyDepartmentFileActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private CompanyDepartmentFileActivity target;

    @UiThread
    public CompanyDepartmentFileActivity_ViewBinding(CompanyDepartmentFileActivity target) {
        // Uses the window's decor view as the root, so the whole window is searched; this works
        // only once the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyDepartmentFileActivity_ViewBinding(CompanyDepartmentFileActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not the stated
        // class; the quoted text names the field in that error.
        target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", Button.class);
        target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", RelativeLayout.class);
        target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.btnHideSearch = Utils.findRequiredViewAsType(source, R.id.btn_hide_search, "field 'btnHideSearch'", TextView.class);
        target.flShowSearch = Utils.findRequiredViewAsType(source, R.id.fl_show_search, "field 'flShowSearch'", FrameLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.pullToRefreshview = Utils.findRequiredViewAsType(source, R.id.pull_to_refreshview, "field 'pullToRefreshview'", MyPullToRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyDepartmentFileActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the activity from keeping references to these views.
        target.btnMore = null;
        target.title_top = null;
        target.flSearch = null;
        target.etSearch = null;
        target.btnHideSearch = null;
        target.flShowSearch = null;
        target.recycleView = null;
        target.pullToRefreshview = null;
    }
}
