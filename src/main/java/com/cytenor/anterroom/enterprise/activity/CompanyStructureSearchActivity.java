/*
 * Search screen that shows either an external-contacts list or a company-structure list, chosen by
 * the "search" extra. After every edit of the search box it passes the trimmed text to the chosen
 * fragment. onCreate binds the views, reads the extras, then builds the fragment and the text
 * watcher. setupIntent must run before setupData, because setupData branches on searchType. The
 * chosen fragment is marked as a search instance and receives companyId, plus departmentId for the
 * company structure case, as arguments.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.CompanyStructureFragment;
import com.cytenor.anterroom.enterprise.fragment.ExternalContactsFragment;
import com.cytenor.anterroom.main.widget.ClearWriteEditText;
import com.cytenor.anterroom.rcommon.RUtils;

public class CompanyStructureSearchActivity extends MyBaseActivity {


    @BindView(R.id.cancel_text)
    TextView cancelText;
    @BindView(R.id.search_edit)
    ClearWriteEditText searchEdit;
    @BindView(R.id.search_rlt)
    RelativeLayout searchRlt;

    private ExternalContactsFragment externalContactsFragment;
    private CompanyStructureFragment companyStructureFragment;

    /**
     * Replaced in setupIntent by the "search" extra, which is null when the caller did not send
     * it.
     */
    private String searchType = "";
    private String companyId;
    private String departmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_structure_search);
        ButterKnife.bind(this);

        setupIntent();
        setupData();
    }

    private void setupIntent(){
        Intent intent = getIntent();
        // getStringExtra returns null for any extra that is absent, so each of these three fields
        // can be null.
        searchType = intent.getStringExtra("search");
        companyId = intent.getStringExtra("companyId");
        departmentId = intent.getStringExtra("departmentId");
    }

    private void setupData(){
        // Only "externalContact" and "companyStructure" create a fragment. Any other value leaves
        // search_container empty and both fragment fields null.
        if(!RUtils.isEmpty(searchType)){
            if(searchType.equals("externalContact")){
                searchEdit.setHint(getString(R.string.search_external_contact));
                externalContactsFragment = new ExternalContactsFragment();
                // The flag is set before the transaction is committed, so it is already in place
                // when the fragment's lifecycle starts.
                externalContactsFragment.isSearch = true;
                Bundle bundle = new Bundle();
                bundle.putString("companyId",companyId);
                externalContactsFragment.setArguments(bundle);
                // replace removes whatever fragment is in search_container and puts this one
                // there.
                getSupportFragmentManager().beginTransaction().replace(R.id.search_container,externalContactsFragment).commit();
            }else if(searchType.equals("companyStructure")){
                searchEdit.setHint(getString(R.string.search_department_employee));
                companyStructureFragment = new CompanyStructureFragment();
                companyStructureFragment.isSearch = true;
                Bundle bundle = new Bundle();
                bundle.putString("companyId",companyId);
                bundle.putString("departmentId",departmentId);
                companyStructureFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.search_container,companyStructureFragment).commit();
            }
        }

        // The watcher is attached whatever the search type is. Its branches match setupData, so it
        // only reaches the fragment that was actually created.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "  Li " sends "Li" to the fragment's search, and emptying
                // the box sends "".
                if(!RUtils.isEmpty(searchType)){
                    if(searchType.equals("externalContact")){
                        externalContactsFragment.search(s.toString().trim());
                    }else if(searchType.equals("companyStructure")){
                        companyStructureFragment.search(s.toString().trim());
                    }
                }
            }
        });
    }


    @OnClick(R.id.cancel_text)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_text:
                // Clearing the text fires afterTextChanged, which sends "" to the fragment before
                // the activity finishes.
                searchEdit.setText("");
                finish();
                break;
        }
    }
}
