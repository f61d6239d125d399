/*
 * Offers two ways to add a member to a project. The screen reads a project id from the starting
 * intent, works out a company id, and wires a click on each of two rows. One click fetches the
 * company's employees and shows them in a SelectProjectMemberFragment placed in the activity's
 * container. The other opens ExternalContactsActivity with the same company id. companyId is set
 * once in onCreate and both click paths read it, so it has to be set before either listener can
 * fire.
 */
package com.cytenor.anterroom.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.corporation.RCREmployeeService;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.enterprise.activity.ExternalContactsActivity;
import com.cytenor.anterroom.project.fragment.SelectProjectMemberFragment;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Where a member of the project "ProjectId" comes from: the company's contacts, listed here to pick
 * one (the result "selectedMembers" holds it), or its external contacts.
 */
public class SelectProjectMemberActivity extends MyBaseActivity {
    LinearLayout selectMemberFromCompanyContactLlt;
    LinearLayout selectMemberFromExternalContactLlt;
    /**
     * Company whose employees and external contacts are offered; chosen once in onCreate and read
     * by both click paths.
     */
    private String companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project_member);
        ButterKnife.bind(this);
        ProjectInfo projectInfo = GlobalData.getInstace().getProject(getIntent().getStringExtra("ProjectId"));
        // The project's own company id wins when the project is found and that id is non-empty;
        // otherwise the stored "CompanyId" preference is used, or "" when none was saved. Example:
        // a project with company id "c7" gives "c7", while an unknown project id falls back to the
        // preference value.
        companyId = projectInfo != null && projectInfo.getCompanyId().length() > 0 ? projectInfo.getCompanyId()
                : (String) SharedPreferencesHelper.getInstance().getData("CompanyId", "");
        selectMemberFromCompanyContactLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCompanyContacts();
            }
        });
        selectMemberFromExternalContactLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the company id is handed over; the project id is not passed on to the
                // external contacts screen.
                startActivity(new Intent(SelectProjectMemberActivity.this, ExternalContactsActivity.class).putExtra("companyId", companyId));
            }
        });
    }

    private void getCompanyContacts() {
        try {
            // Each tap starts a new request with the signed-in user's token and id taken from
            // GlobalData; the condition string is sent as written.
            RCREmployeeService.getInstance().getEmployees(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                    companyId, " e.State=1", new RServiceCallback() {
                        @Override
                        public void onServiceStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onServiceSuccess(String methodName, String result) {
                        }

                        @Override
                        public Object[] onAsyncSuccess(int msgFrom, String result) {
                            // The JSON is turned into a list of MemberInfo here, as the second
                            // array element; onMainSuccess casts its object back to that list
                            // type, so the two must agree.
                            return new Object[]{msgFrom, new Gson().fromJson(result, new TypeToken<ArrayList<MemberInfo>>() {}.getType())};
                        }

                        @Override
                        public void onMainSuccess(int msgFrom, Object object) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("members", (ArrayList<MemberInfo>) object);
                            // An empty selection is passed, so no employee starts out marked as
                            // picked.
                            bundle.putSerializable("selectMembers", new ArrayList<MemberInfo>());
                            SelectProjectMemberFragment fragment = new SelectProjectMemberFragment();
                            fragment.setArguments(bundle);
                            // replace swaps out any fragment left by an earlier tap, so fetching
                            // twice shows only the latest list.
                            getSupportFragmentManager().beginTransaction().replace(R.id.select_member_container, fragment).commit();
                        }

                        @Override
                        public void onServiceError(String methodName, int errorCode, String msg) {
                            // The server's message is shown as a toast.
                            showToast(msg);
                        }

                        @Override
                        public void onFinish() {
                            hideProgressDialog();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
