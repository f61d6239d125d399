/*
 * Activity base for showing one company module and acting on it. onCreate runs the setup hooks in
 * a fixed order, shows the copy passed in the intent, and then requests a fresh copy that replaces
 * it and refills the views. Two presenters share the activity as their view:
 * CompanyModulePresenter loads and deletes the module, and CompanyPostPresenter posts the read
 * mark. Any change made here or in an edit screen sets RESULT_OK, so the opener knows to refresh.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.communicate.view.MyURLSpan;
import com.cytenor.anterroom.contacts.activity.MapActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.presenter.CompanyModulePresenter;
import com.cytenor.anterroom.enterprise.presenter.CompanyPostPresenter;
import com.cytenor.anterroom.enterprise.view.CompanyModuleView;
import com.cytenor.anterroom.enterprise.view.CompanyPostView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of a company module's detail screen (notice, report, sign-in): the module in the
 * "company_signininfo" extra of the company in "CompanyId". It shows the author, then asks the
 * stand-in for the module with its detail and log, which replaces it; it marks an unread module
 * read, and its author may delete it. The subclass sets the content view and fills its own views
 * in setupData.
 */
public abstract class BaseCompanyModuleInfoActivity extends MyBaseActivity implements View.OnClickListener, CompanyModuleView, CompanyPostView {

    /**
     * Starts as the intent's copy and is replaced by each server copy that arrives in
     * getSignleCompanyModuleSuccess.
     */
    protected BaseCompanyModuleInfo baseCompanyModuleInfo;
    protected CompanyInfo companyInfo;
    protected CompanyModulePresenter companyModulePresenter;
    protected CompanyPostPresenter companyPostPresenter;

    /**
     * Looked up in setupView, so the subclass layout must contain these ids; otherwise setupClick
     * calls setOnClickListener on null.
     */
    protected ImageView memo_info_head_icon;
    protected TextView memo_creater;
    protected TextView memo_create_time;
    protected RelativeLayout rlt_memo_content;
    protected TextView tv_memo_content;
    protected View btn_edit;
    protected TextView memo_delete_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before setupView, because findViewById needs the layout.
        // The intent is read before setupData so that the module is available.
        setContentView();
        setupIntent();
        setupPresenter();
        setupView();
        setupClick();
        setupData();
        // The intent's copy is shown first, and this reply replaces it once it arrives.
        companyModulePresenter.getNewsUpdateWithDetailAndLog(baseCompanyModuleInfo.getId(), new JSONObject());
        // The flag is flipped locally before posting, so a refill from this copy shows it as read.
        // addCompanyPosSuccess then sets RESULT_OK for the opener.
        if (baseCompanyModuleInfo.getIsRead() == 0) {
            baseCompanyModuleInfo.setIsRead(1);
            companyPostPresenter.addPost(baseCompanyModuleInfo.getId(), readPost());
        }
    }

    /**
     * The subclass must call setContentView with its own layout here.
     */
    public abstract void setContentView();

    /**
     * An edit screen opened here reports back through onActivityResult, which reloads the module
     * on RESULT_OK.
     */
    public abstract void editCompanyModule();

    public void setupIntent() {
        baseCompanyModuleInfo = (BaseCompanyModuleInfo) getIntent().getSerializableExtra("company_signininfo");
        companyInfo = GlobalData.getInstace().getCompany(getIntent().getStringExtra("CompanyId"));
    }

    public void setupPresenter() {
        companyModulePresenter = new CompanyModulePresenter(this);
        companyPostPresenter = new CompanyPostPresenter(this);
    }

    public void setupView() {
        memo_info_head_icon = (ImageView) findViewById(R.id.memo_info_head_icon);
        memo_creater = (TextView) findViewById(R.id.memo_creater);
        memo_create_time = (TextView) findViewById(R.id.memo_create_time);
        rlt_memo_content = (RelativeLayout) findViewById(R.id.rlt_memo_content);
        tv_memo_content = (TextView) findViewById(R.id.tv_memo_content);
        btn_edit = findViewById(R.id.btn_edit);
        memo_delete_text = (TextView) findViewById(R.id.memo_delete_text);
    }

    public void setupClick() {
        btn_edit.setOnClickListener(this);
        memo_delete_text.setOnClickListener(this);
    }

    /**
     * This runs again every time a fresh copy arrives, so an override should be safe to run
     * repeatedly.
     */
    public void setupData() {
        RUtils.setSmallHead(memo_info_head_icon, baseCompanyModuleInfo.getFaceImage());
        RUtils.setTextView(memo_creater, baseCompanyModuleInfo.getRemarkName());
        // The delete action is shown only when the module's author id equals the signed-in user's
        // id.
        memo_delete_text.setVisibility(baseCompanyModuleInfo.getAuthorUserId().equals(GlobalData.getInstace().user.getId())
                ? View.VISIBLE : View.GONE);
    }

    private JSONObject readPost() {
        JSONObject jsonObject = new JSONObject();
        try {
            // This object is the whole body of the read mark posted from onCreate.
            jsonObject.put("OperationType", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Links to web pages open in the app's web screen.
     */
    public void replaceUrlPan(SpannableString spannable) {
        // Only links whose URL starts with "http" are swapped, which covers https too; other
        // schemes keep their default span.
        URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : urls) {
            if (span.getURL().startsWith("http")) {
                // The replacement covers the same start and end. The old span is then removed so
                // that a tap fires only MyURLSpan.
                spannable.setSpan(new MyURLSpan(span.getURL(), this), spannable.getSpanStart(span), spannable.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.removeSpan(span);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_edit) {
            editCompanyModule();
        } else if (id == R.id.memo_delete_text) {
            new AlertDialog.Builder(this).setMessage(R.string.company_delete_confirm)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            companyModulePresenter.deleteNewsUpdate(baseCompanyModuleInfo.getId());
                        }
                    }).show();
        } else if (id == R.id.memo_location_rlt) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtra("address", baseCompanyModuleInfo.getGeoName());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK counts, whatever the request code, and it is passed up to the opener
        // before the reload.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            companyModulePresenter.getNewsUpdateWithDetailAndLog(baseCompanyModuleInfo.getId(), new JSONObject());
        }
    }

    @Override
    public void getSignleCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
        // The server copy replaces the local one, so its read state and author decide what
        // setupData shows.
        baseCompanyModuleInfo = companyModuleInfo;
        setupData();
    }

    @Override
    public void deleteCompanyModulesSuccess() {
        // The module is gone, so the screen closes and tells the opener to refresh.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void modifyCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
    }

    @Override
    public void addCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
    }

    @Override
    public void getCompanyModulesSuccess(List<BaseCompanyModuleInfo> companyModuleInfos) {
    }

    @Override
    public void addCompanyPosSuccess(ProjectPostInfo projectPostInfo) {
        // The read mark changed the module, so the opener is told to refresh.
        setResult(RESULT_OK);
    }

    @Override
    public void delCompanyPostSuccess() {
        setResult(RESULT_OK);
    }

    public void getMyDepartmentsAndMembersSuccess(ArrayList<DepartmentInfo> departmentInfos, ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
    }

    public void getDepartmentMembersAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
    }
}
