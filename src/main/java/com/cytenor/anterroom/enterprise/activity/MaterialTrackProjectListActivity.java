/*
 * Shows a project list for one company by hosting a MaterialTrackProjectListFragment in the
 * fg_container frame. onCreate sets the layout and binds views, then runs setup. Setup reads the
 * company id from the intent before setupView builds the fragment's arguments from it, so that
 * order must be kept.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.MaterialTrackProjectListFragment;

/**
 * 材料跟踪,所有项目列表
 */

public class MaterialTrackProjectListActivity extends MyBaseActivity {

    @BindView(R.id.project_list_title_tv)
    TextView projectListTitleTv;
    @BindView(R.id.fg_container)
    FrameLayout fgContainer;

    /**
     * Read from the "CompanyId" extra; if the extra is absent this is null and is passed to the
     * fragment as null.
     */
    private String companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_track_project_list);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        setupIntent();
        setupPresenter();
        setupView();
    }

    private void setupPresenter() {

    }

    private void setupIntent() {
        companyId = getIntent().getStringExtra("CompanyId");
    }

    private void setupView() {
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fg_container) != null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("CompanyId", companyId);
        MaterialTrackProjectListFragment projectListFragment = MaterialTrackProjectListFragment.newInstance(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.fg_container, projectListFragment).commit();
    }

}
