/*
 * Loads the signed-in user's companies from RCRCompanyService and lists their names, with a "no
 * company" entry on top. onAsyncSuccess parses the JSON into an ArrayList of CompanyInfo, and
 * onMainSuccess hands it to showCompanies. A progress dialog is shown in onServiceStart and hidden
 * in onFinish. Tapping a row returns that row's CompanyInfo in the "bundle" extra with RESULT_OK.
 */
package com.cytenor.anterroom.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.corporation.RCRCompanyService;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Picks one of the user's companies (commit "select"), or none (Id "-1"). Returns "bundle"
 * {companyInfo}.
 */
public class CompanyActivity extends MyBaseActivity {
    /**
     * Kept in step with the adapter rows: index 0 is the "no company" entry, followed by the
     * companies in the order the service returned them.
     */
    private ArrayList<CompanyInfo> companyInfos = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_picker);
        ((TextView) findViewById(R.id.tv_picker_title)).setText(R.string.contacts_select_company);
        ListView lv_picker = (ListView) findViewById(R.id.lv_picker);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv_picker.setAdapter(adapter);
        lv_picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes companyInfos directly; this holds because showCompanies
                // fills this list and the adapter in the same order.
                bundle.putSerializable("companyInfo", companyInfos.get(position));
                Intent intent = new Intent();
                intent.putExtra("bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        try {
            RCRCompanyService.getInstance().getMyCompanies(GlobalData.getInstace().user.getToken(),
                    GlobalData.getInstace().user.getId(), "", new RServiceCallback() {
                        @Override
                        public void onServiceStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onServiceSuccess(String methodName, String result) {
                        }

                        @Override
                        public Object[] onAsyncSuccess(int msgFrom, String result) {
                            // The TypeToken is needed because the generic type is erased at
                            // runtime; without it Gson would not build CompanyInfo objects.
                            return new Object[]{msgFrom, new Gson().fromJson(result, new TypeToken<ArrayList<CompanyInfo>>() {}.getType())};
                        }

                        @Override
                        public void onMainSuccess(int msgFrom, Object object) {
                            showCompanies((ArrayList<CompanyInfo>) object);
                        }

                        @Override
                        public void onServiceError(String methodName, int errorCode, String msg) {
                            // Only a toast is shown; the rows already listed stay as they were.
                            showToast(msg);
                        }

                        @Override
                        public void onFinish() {
                            hideProgressDialog();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // The encoding error is only printed; no toast is shown for it.
            e.printStackTrace();
        }
    }

    private void showCompanies(ArrayList<CompanyInfo> companies) {
        // The sentinel is built afresh on each call, so clearing and refilling always leaves
        // exactly one at the top.
        CompanyInfo none = new CompanyInfo();
        none.setId("-1");
        none.setName(getString(R.string.contacts_no_company));
        // Clearing first means a repeated load replaces the rows rather than appending to them.
        companyInfos.clear();
        companyInfos.add(none);
        companyInfos.addAll(companies);
        adapter.clear();
        for (CompanyInfo companyInfo : companyInfos) {
            adapter.add(companyInfo.getName());
        }
    }
}
