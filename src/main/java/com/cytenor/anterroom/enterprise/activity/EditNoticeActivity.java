/*
 * Creates or edits a company notice. onCreate reads the company, the module and an optional
 * existing module from the intent, and prefills the form when editing. The release-range row opens
 * CommonSelectActivity, whose result lands in onActivityResult and is kept in selectDatas. save
 * builds the notice JSON and the range targets and hands them to CompanyModulePresenter: it adds
 * when no module came in and updates otherwise, and either success callback ends in saved.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CommonSelectInfo;
import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.common.global.ConstantDataBase;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.presenter.CompanyModulePresenter;
import com.cytenor.anterroom.enterprise.view.CompanyModuleView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a company notice (module 16, or the module in "company_sourcetype_report") of the company
 * in "CompanyId", or edits the one in "company_signininfo": title, content and the release range
 * picked in CommonSelectActivity. A saved module returns RESULT_OK, and the caller reads it again.
 */
public class EditNoticeActivity extends MyBaseActivity implements View.OnClickListener, CompanyModuleView {
    /**
     * Request code that onActivityResult matches to recognise the range picker's answer.
     */
    private static final int SELECT_RANGE = 1;

    protected String companyId;
    protected int moduleId;
    protected BaseCompanyModuleInfo baseCompanyModuleInfo;
    /** The range picked here; null while the module keeps the range it has. */
    private ArrayList<CommonSelectInfo> selectDatas;
    private CompanyModulePresenter companyModulePresenter;

    protected TextView tv_edit_title;
    protected EditText et_title;
    private EditText et_content;
    private TextView tv_release_range;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_notice);
        companyId = getIntent().getStringExtra("CompanyId");
        // Falls back to 16 when the intent carries no module id; EditReportActivity relies on this
        // extra to pick its report type.
        moduleId = getIntent().getIntExtra(ConstantDataBase.COMPANY_SOURCETYPE_REPORT, 16);
        // Null means a new notice; otherwise the screen switches to editing, and save uses it to
        // choose between add and update.
        baseCompanyModuleInfo = (BaseCompanyModuleInfo) getIntent().getSerializableExtra("company_signininfo");
        companyModulePresenter = new CompanyModulePresenter(this);
        tv_edit_title = (TextView) findViewById(R.id.tv_edit_title);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_release_range = (TextView) findViewById(R.id.tv_release_range);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.rlt_release_range).setOnClickListener(this);
        if (baseCompanyModuleInfo != null) {
            tv_edit_title.setText(R.string.company_edit_notice);
            et_title.setText(baseCompanyModuleInfo.getTitle());
            et_content.setText(baseCompanyModuleInfo.getMem());
            // Only the range's display text is prefilled; selectDatas stays null, so saving
            // without picking again sends no targets.
            tv_release_range.setText(baseCompanyModuleInfo.getReleaseRangeInfo());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlt_release_range) {
            Intent intent = new Intent(this, CommonSelectActivity.class);
            intent.putExtra("CompanyId", companyId);
            intent.putExtra("type", 0);
            // Null until a range has been picked on this screen.
            intent.putExtra("selectData", selectDatas);
            startActivityForResult(intent, SELECT_RANGE);
        } else if (v.getId() == R.id.btn_save) {
            save();
        }
    }

    private void save() {
        String content = et_content.getText().toString().trim();
        // Only the content is required; an empty title is sent as it is.
        if (RUtils.isEmpty(content)) {
            showToast(getString(R.string.content_no_empty));
            return;
        }
        JSONObject info = new JSONObject();
        // Stays null when no range was picked on this screen.
        JSONArray targets = null;
        try {
            info.put("CompanyId", companyId);
            info.put("Title", et_title.getText().toString().trim());
            info.put("Mem", content);
            if (selectDatas != null) {
                // Type 1 a user, 2 a department; none is the whole company.
                targets = new JSONArray();
                for (CommonSelectInfo selectInfo : selectDatas) {
                    targets.put(new JSONObject().put("Type", selectInfo.getType()).put("Id", selectInfo.getId())
                            .put("Name", selectInfo.getName()));
                }
            }
        } catch (JSONException e) {
            // A JSON error only prints the stack trace; the request still goes out with whatever
            // was put before the error.
            e.printStackTrace();
        }
        if (baseCompanyModuleInfo == null) {
            companyModulePresenter.addNewsUpdate(moduleId, info, targets, new JSONArray());
        } else {
            companyModulePresenter.updateNewsUpdate(moduleId, baseCompanyModuleInfo.getId(), info, targets,
                    new JSONArray(), new JSONArray(), new JSONArray());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the previous range unchanged.
        if (requestCode == SELECT_RANGE && resultCode == RESULT_OK && data != null) {
            selectDatas = (ArrayList<CommonSelectInfo>) data.getSerializableExtra("selectData");
            String names = "";
            // Names are joined by the separator with none before the first, so a single pick shows
            // just its name.
            for (CommonSelectInfo info : selectDatas) {
                names += (names.length() > 0 ? "、" : "") + info.getName();
            }
            tv_release_range.setText(names);
        }
    }

    private void saved() {
        // Sets the global flag so the first page reloads, then returns RESULT_OK to the caller.
        GlobalData.getInstace().firstPageNeedFresh = true;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void addCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
        saved();
    }

    @Override
    public void modifyCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
        saved();
    }

    @Override
    public void getSignleCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
    }

    @Override
    public void getCompanyModulesSuccess(List<BaseCompanyModuleInfo> companyModuleInfos) {
    }

    @Override
    public void deleteCompanyModulesSuccess() {
    }
}
