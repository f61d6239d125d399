/*
 * Shows one dispatch memo passed in the intent extra "memoinfo" and lets the current user confirm
 * it, but only if they are one of its signers. onCreate fills every view once from the memo and
 * from the project cached in GlobalData, and decides whether the confirm button shows. A tap on
 * confirm goes to ProjectSignPresenter, which reports back through the ProjectSignView callbacks;
 * only the create-sign success is acted on.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.project.presenter.ProjectSignPresenter;
import com.cytenor.anterroom.project.view.ProjectSignView;

/**
 * 派工单
 * A dispatch memo ("memoinfo"): its title, content, project, group and signers. A signer confirms
 * it (signs the memo); finish closes the screen.
 */
public class DispatchListActivity extends MyBaseActivity implements ProjectSignView {

    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.text_dispatch_list_title)
    TextView textDispatchListTitle;
    @BindView(R.id.text_dispatch_list_content)
    TextView textDispatchListContent;
    @BindView(R.id.tv_selected_project)
    TextView tvSelectedProject;
    @BindView(R.id.tv_selected_project_group)
    TextView tvSelectedProjectGroup;
    @BindView(R.id.text_dispatch_list_signers)
    TextView textDispatchListSigners;
    @BindView(R.id.text_finish)
    TextView textFinish;

    private ProjectMemoInfo projectMemoInfo;
    private ProjectSignPresenter projectSignPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_list);
        ButterKnife.bind(this);
        projectSignPresenter = new ProjectSignPresenter(this);
        // The memo must be in the launching intent, because the views below read it straight away.
        projectMemoInfo = (ProjectMemoInfo) getIntent().getSerializableExtra("memoinfo");

        textDispatchListTitle.setText(projectMemoInfo.getTitle());
        textDispatchListContent.setText(projectMemoInfo.getMem());
        // The project name is looked up by id in the global cache; an unknown id leaves the
        // project line blank.
        ProjectInfo projectInfo = GlobalData.getInstace().getProject(projectMemoInfo.getProjectId());
        tvSelectedProject.setText(projectInfo == null ? "" : projectInfo.getName());
        tvSelectedProjectGroup.setText(projectMemoInfo.getProjectGroupName());
        String signers = "";
        boolean isSigner = false;
        // One pass builds the signer names and checks membership. With signers A, B and C the text
        // becomes "A、B、C", because the separator goes in front of every name but the first. Once
        // any signer's user id matches the logged-in user's, isSigner stays true.
        for (ProjectSignInfo projectSignInfo : projectMemoInfo.signInfos) {
            signers += (signers.length() > 0 ? "、" : "") + projectSignInfo.getRemarkName();
            isSigner |= projectSignInfo.getUserId().equals(GlobalData.getInstace().user.getId());
        }
        textDispatchListSigners.setText(signers);
        // Only a signer of the dispatch can confirm it.
        btnConfirm.setVisibility(isSigner ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_confirm, R.id.text_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Asks the presenter to create a sign for this memo in its project; the screen
                // stays open until the success callback arrives.
                projectSignPresenter.createProjectSign(projectMemoInfo.getProjectId(), 1, projectMemoInfo.getId());
                break;
            case R.id.text_finish:
                finish();
                break;
        }
    }

    @Override
    public void onCreateProjectSignSuccess(ProjectSignInfo signInfo) {
        // After a confirmed sign, the screen that started this one gets RESULT_OK and this screen
        // closes.
        showToast(getString(R.string.material_dispatch_confirmed));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The remaining callbacks need no handling on this screen.
     */
    @Override
    public void onCancelProjectSignSuccess() {
    }

    @Override
    public void onSaveProjectSignEntitiesSuccess() {
    }

    @Override
    public void onSetProjectSignRemindSuccess() {
    }
}
