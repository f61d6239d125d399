/*
 * Lets the user edit the five text sections of one plan node and sends only the changed ones to
 * the server. The node arrives as a serializable intent extra, and its text fills the edit boxes.
 * On confirm, a JSON object holding the node's Id plus each field whose trimmed text differs from
 * the loaded value goes to ModifyPlanPresenter.modifyPlan_1. When the presenter reports success
 * through onModifyPlanSuccess with a node, the screen returns that node to its caller with
 * RESULT_OK and closes.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.presenter.ModifyPlanPresenter;
import com.cytenor.anterroom.enterprise.view.ModifyPlanView;
import com.cytenor.anterroom.mine.widget.MyEditText;
import com.cytenor.anterroom.rcommon.RUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNodeContentActivity extends MyBaseActivity implements ModifyPlanView{


    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.edit_text_plan_node_job_content)
    MyEditText editTextPlanNodeJobContent;
    @BindView(R.id.edit_text_plan_node_analysis)
    MyEditText editTextPlanNodeAnalysis;
    @BindView(R.id.edit_text_plan_node_after_requirement)
    MyEditText editTextPlanNodeAfterRequirement;
    @BindView(R.id.edit_text_plan_node_construction_technology)
    MyEditText editTextPlanNodeConstructionTechnology;
    @BindView(R.id.edit_text_plan_node_acceptance_criteria)
    MyEditText editTextPlanNodeAcceptanceCriteria;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private ModifyPlanPresenter modifyPlanPresenter;
    private PlanNodeInfo planNodeInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_node_content);
        // Binding must follow setContentView so the ids exist, and setupIntent must run before
        // setupData, which reads the node it loads.
        ButterKnife.bind(this);
        setupIntent();
        setupData();
    }

    private void setupIntent() {
        // An absent extra leaves planNodeInfo null, which setupData and the confirm button both
        // treat as nothing to edit.
        planNodeInfo = (PlanNodeInfo) getIntent().getSerializableExtra("planNodeInfo");
        // The presenter reports back to this activity through the ModifyPlanView callbacks below.
        modifyPlanPresenter = new ModifyPlanPresenter(this);
    }

    private void setupData() {
        if (planNodeInfo != null){
            tvDetailTitle.setText("修改"+planNodeInfo.getName()+"内容");
            editTextPlanNodeJobContent.setText(RUtils.filerEmpty(planNodeInfo.getJobContent()));
            // Places the cursor after the loaded text; the same filerEmpty value supplies both the
            // text and the length, so the index stays within the text.
            editTextPlanNodeJobContent.setSelection(RUtils.filerEmpty(planNodeInfo.getJobContent()).length());
            editTextPlanNodeAnalysis.setText(RUtils.filerEmpty(planNodeInfo.getAnalysis()));
            editTextPlanNodeAnalysis.setSelection(RUtils.filerEmpty(planNodeInfo.getAnalysis()).length());
            editTextPlanNodeAfterRequirement.setText(RUtils.filerEmpty(planNodeInfo.getAfterRequirement()));
            editTextPlanNodeAfterRequirement.setSelection(RUtils.filerEmpty(planNodeInfo.getAfterRequirement()).length());
            editTextPlanNodeConstructionTechnology.setText(RUtils.filerEmpty(planNodeInfo.getConstructionTechnology()));
            editTextPlanNodeConstructionTechnology.setSelection(RUtils.filerEmpty(planNodeInfo.getConstructionTechnology()).length());
            editTextPlanNodeAcceptanceCriteria.setText(RUtils.filerEmpty(planNodeInfo.getAcceptanceCriteria()));
            editTextPlanNodeAcceptanceCriteria.setSelection(RUtils.filerEmpty(planNodeInfo.getAcceptanceCriteria()).length());
        }
    }



    @OnClick({R.id.tv_detail_title, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (planNodeInfo == null){
                    break;
                }
                // Trimming drops spaces the user typed at either end, and a loaded value that
                // itself had such spaces will count as changed even if untouched.
                String jobContent = editTextPlanNodeJobContent.getText().toString().trim();
                String analysis = editTextPlanNodeAnalysis.getText().toString().trim();
                String afterRequirement = editTextPlanNodeAfterRequirement.getText().toString().trim();
                String constructionTechnology = editTextPlanNodeConstructionTechnology.getText().toString().trim();
                String acceptanceCriteria = editTextPlanNodeAcceptanceCriteria.getText().toString().trim();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Id",planNodeInfo.getId());
                    // Only changed fields are added: if just the analysis box is edited and the
                    // others still hold their loaded text with no surrounding spaces, the object
                    // sent is Id plus Analysis.
                    if (!jobContent.equals(RUtils.filerEmpty(planNodeInfo.getJobContent()))){
                        jsonObject.put("JobContent",jobContent);
                    }
                    if (!analysis.equals(RUtils.filerEmpty(planNodeInfo.getAnalysis()))){
                        jsonObject.put("Analysis",analysis);
                    }
                    if (!afterRequirement.equals(RUtils.filerEmpty(planNodeInfo.getAfterRequirement()))){
                        jsonObject.put("AfterRequirement",afterRequirement);
                    }
                    if (!constructionTechnology.equals(RUtils.filerEmpty(planNodeInfo.getConstructionTechnology()))){
                        jsonObject.put("ConstructionTechnology",constructionTechnology);
                    }
                    if (!acceptanceCriteria.equals(RUtils.filerEmpty(planNodeInfo.getAcceptanceCriteria()))){
                        jsonObject.put("AcceptanceCriteria",acceptanceCriteria);
                    }
                } catch (JSONException e) {
                    // On a JSON error the partly filled object is still passed to the presenter
                    // below.
                    e.printStackTrace();
                }
                // Sent even when nothing changed, in which case the object carries only Id.
                modifyPlanPresenter.modifyPlan_1(jsonObject);
                break;
        }
    }



    @Override
    public void onModifyPlanSuccess(PlanNodeInfo planNodeInfo) {
        // A null node leaves the screen open with no result set.
        if (planNodeInfo != null){
            Intent intent = new Intent();
            intent.putExtra("planNodeInfo",planNodeInfo);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Part of the ModifyPlanView contract; this screen takes no action on list or delete results,
     * so both stay empty.
     */
    @Override
    public void onModifyPlanListSuccess() {

    }

    @Override
    public void onDeletePlanSuccess() {

    }
}
