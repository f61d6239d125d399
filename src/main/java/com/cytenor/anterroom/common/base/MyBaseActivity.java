/*
 * Gives every screen one shared progress dialog, toast and failure handling for BaseView callers,
 * plus a back handler, keyboard hiding and folder creation under the external storage root.
 * Subclasses call super.onCreate, which casts the Application, and then setContentView, which
 * looks up the back label; onDestroy dismisses the dialog.
 */
package com.cytenor.anterroom.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.view.BaseView;

import java.io.File;

/**
 * The base of every screen: the BaseView calls (progress dialog, toast, failure), back, the soft
 * keyboard and the photo folder on the SD card.
 */
public class MyBaseActivity extends AppCompatActivity implements BaseView {
    protected String TAG = getClass().getSimpleName();

    /**
     * Worked out once, when the class loads, from the external storage directory at that time.
     */
    private static final String SD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static final String PHOTO_ROOT = SD_ROOT + "anterroom/photo/";

    public MyApplication abApplication;

    private ProgressDialog progressDialog;

    /**
     * The back label of the title bar, when the layout has one (id tv_back_desc).
     */
    public TextView tv_back_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the manifest names MyApplication as the application.
        abApplication = (MyApplication) getApplication();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Redone on every setContentView(int) call, and null when the layout has no such id; the
        // setContentView(View) overloads leave it unchanged.
        tv_back_desc = (TextView) findViewById(R.id.tv_back_desc);
    }

    @Override
    public void showProgressDialog() {
        // Built once and reused, so repeated calls never stack dialogs; it is not cancelable, so
        // only hideProgressDialog closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.core_loading));
            progressDialog.setCancelable(false);
        }
        // Showing on a finishing activity can fail with a bad window token, and a dialog already
        // showing is not shown again.
        if (!isFinishing() && !progressDialog.isShowing()) {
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
        hideProgressDialog();
        showToast(getString(R.string.core_request_fail));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Has the public void (View) form that an android:onClick attribute needs.
     */
    public void back(View view) {
        finish();
    }

    public void hideMsgIputKeyboard() {
        // The window token comes from the focused view; with nothing focused there is nothing to
        // hide.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Makes the folder dir (relative to the SD card) if it is missing: 1 when it is there, 0 when
     * it could not be made.
     */
    public int CreateFileToSDCard(String dir) {
        File folder = new File(SD_ROOT + dir);
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists; a plain file at that path gives 0.
        return folder.isDirectory() || folder.mkdirs() ? 1 : 0;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        hideProgressDialog();
        super.onDestroy();
    }
}
