/*
 * Mirrors the activity base for fragments: a lazily built progress dialog, toasts and failure
 * handling, each guarded for a fragment with no activity. The three setup hooks are empty by
 * default and run once the host activity exists, so whatever setupPresenter builds is there before
 * setupView, and views before setupClick.
 */
package com.cytenor.anterroom.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.view.BaseView;

/**
 * The base of the fragments. The subclass inflates layout_view in onCreateView; once the activity
 * is created, setupPresenter, setupView and setupClick run in that order.
 */
public class MyBaseFragment extends Fragment implements BaseView {
    protected android.view.View layout_view;

    private ProgressDialog progressDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupPresenter();
        setupView();
        setupClick();
    }

    protected void setupPresenter() {
    }

    protected void setupView() {
    }

    public void setupClick() {
    }

    @Override
    public void showProgressDialog() {
        // A detached fragment has no Context for the dialog, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.core_loading));
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFail() {
        // The dialog is hidden even when detached; only the toast needs the activity.
        hideProgressDialog();
        if (getActivity() == null) {
            return;
        }
        showToast(getString(R.string.core_request_fail));
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Hidden when the view goes, though the dialog object is kept for reuse.
        hideProgressDialog();
        super.onDestroyView();
    }
}
