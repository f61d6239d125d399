/*
 * Hosts an ExternalContactsFragment for the company whose id arrives in the launching intent. It
 * also opens the company search screen in external-contact mode when the search bar is tapped.
 * onCreate sets the layout and binds the views before setupData reads "companyId" and passes it to
 * a new fragment through its arguments.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.ExternalContactsFragment;

public class ExternalContactsActivity extends MyBaseActivity {

    private ExternalContactsFragment externalContactsFragment;

    @BindView(R.id.search_llt)
    LinearLayout searchLlt;

    /**
     * setupData overwrites this with the intent extra, which is null when the launcher omits
     * "companyId". The same value goes to both the fragment and the search screen.
     */
    private String companyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_contacts);
        ButterKnife.bind(this);
        setupData();
    }

    private void setupData() {
        companyId = getIntent().getStringExtra("companyId");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        externalContactsFragment = new ExternalContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyId",companyId);
        externalContactsFragment.setArguments(bundle);
        // replace removes any fragment already in the container, such as one the system restored,
        // so only one list is shown.
        transaction.replace(R.id.external_contacts_container, externalContactsFragment).commit();
    }

    @OnClick(R.id.search_llt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_llt:
                Intent intent = new Intent(ExternalContactsActivity.this, CompanyStructureSearchActivity.class);
                // The search screen gets the mode value and the same companyId the fragment was
                // given.
                intent.putExtra("search","externalContact");
                intent.putExtra("companyId",companyId);
                startActivity(intent);
                break;
        }
    }
}
