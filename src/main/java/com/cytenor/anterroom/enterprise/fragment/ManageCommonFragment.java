/*
 * Reuses the plan-node screen of PlanProjectFragment and chooses a list adapter and a loading
 * query by the module code that the base reads. The arguments become fields in setupPresenter. The
 * base setupView then calls the overridden getPlanNodes, which sends a payment-plan request plus a
 * one-row memo query for SK_ codes, or only a memo query of up to 1000 rows for other codes. The
 * presenter callbacks refill the lists the adapters were built on and toggle the empty-list text;
 * the other memo callbacks do nothing.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.adapter.DJHTPaymentPlanAdapter;
import com.cytenor.anterroom.project.presenter.ProjectMemoPresenter;
import com.cytenor.anterroom.project.view.ProjectMemoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list behind a managed module: for the payment codes (SK_*) the payment plan of the contract
 * ("PlanPaymentType" 2, "ContractId") or of the project (other types), its amounts from the total
 * of that contract (the project's latest without one); for the other codes the project's memos
 * saved with the module's "Labels", newest first. A change made in a detail sets needRefresh.
 */
public class ManageCommonFragment extends PlanProjectFragment implements ProjectMemoView {
    /**
     * Only onActivityResult sets it, and nothing in this class clears it, so whoever acts on it
     * must reset it.
     */
    public boolean needRefresh = false;

    private String projectId = "";
    private String contractId = "";
    private String labels = "";
    private int planPaymentType = 2;
    private ArrayList<PaymentPlanInfo> paymentPlanInfos = new ArrayList<>();
    private DJHTPaymentPlanAdapter djhtPaymentPlanAdapter;
    private ArrayList<ProjectMemoInfo> memoInfos = new ArrayList<>();
    private ArrayAdapter<ProjectMemoInfo> memoAdapter;
    private ProjectMemoPresenter projectMemoPresenter;

    @Override
    protected void setupPresenter() {
        // The base reads "CompanyId" and "USER_APP_CODE" and builds planProjectPresenter, which
        // getPlanNodes needs.
        super.setupPresenter();
        Bundle bundle = getArguments();
        projectId = bundle.getString("ProjectId");
        contractId = bundle.getString("ContractId");
        labels = bundle.getString("Labels");
        // 2, also the default when the argument is absent, keys the plan by contract; any other
        // value keys it by project.
        planPaymentType = bundle.getInt("PlanPaymentType", 2);
        projectMemoPresenter = new ProjectMemoPresenter(this);
    }

    @Override
    protected void setupView() {
        // The base setupView calls getPlanNodes (the override below) at its end, so the requests
        // are sent before these adapters replace the base node adapter.
        super.setupView();
        if (userAppCode.startsWith("SK_")) {
            djhtPaymentPlanAdapter = new DJHTPaymentPlanAdapter(getActivity());
            // The adapter gets this very list, so getPaymentPlanOnSuccess must refill it in place
            // and must not assign a new one.
            djhtPaymentPlanAdapter.setPaymentPlanInfos(paymentPlanInfos);
            planNodeLv.setAdapter(djhtPaymentPlanAdapter);
        } else {
            // Each row puts the memo text on the name line, and the remark name plus the converted
            // create date on the state line.
            memoAdapter = new ArrayAdapter<ProjectMemoInfo>(getActivity(), R.layout.select_node_item, memoInfos) {
                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    if (view == null) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.select_node_item, parent, false);
                    }
                    ProjectMemoInfo memo = getItem(position);
                    ((TextView) view.findViewById(R.id.node_name_tv)).setText(memo.getMem());
                    ((TextView) view.findViewById(R.id.node_state_tv)).setText(memo.getRemarkName() + "  "
                            + Utils.secondToDateTime(memo.getCreateDate()));
                    return view;
                }
            };
            planNodeLv.setAdapter(memoAdapter);
        }
    }

    @Override
    protected void getPlanNodes() {
        JSONObject params = new JSONObject();
        try {
            if (userAppCode.startsWith("SK_")) {
                // Type 2 asks for the plan of contractId, and type 1 asks for the plan of
                // projectId. Either way the items come in ItemIndex order.
                planProjectPresenter.getPaymentPlan(planPaymentType, planPaymentType == 2 ? contractId : projectId, "order by ItemIndex");
                params.put("Labels", getString(R.string.material_htdj));
                // JSONObject.put with a null value removes the key, so a project-keyed plan sends
                // no "Id".
                params.put("Id", planPaymentType == 2 ? contractId : null);
            } else {
                params.put("Labels", labels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The two %d are filled with offset 0 and a count. The count is 1 for payment codes, where
        // only one total is wanted, and 1000 for memo lists.
        projectMemoPresenter.getProjectMemoList_1(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                projectId, "order by m.CreateDate desc limit %d,%d", params, 0, userAppCode.startsWith("SK_") ? 1 : 1000);
    }

    /**
     * The project has just been loaded in full: its list is asked for again.
     */
    public void setProjectId(String projectId) {
        // It is set before reloading because the memo query and a project-keyed plan both use it.
        this.projectId = projectId;
        getPlanNodes();
    }

    @Override
    public void getPaymentPlanOnSuccess(ArrayList<PaymentPlanInfo> paymentPlanInfos) {
        // The empty text follows the payment plan here, not the memos.
        this.paymentPlanInfos.clear();
        this.paymentPlanInfos.addAll(paymentPlanInfos);
        djhtPaymentPlanAdapter.notifyDataSetChanged();
        noDataTv.setVisibility(paymentPlanInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The contract whose total the payment amounts come from, or the module's memos. */
    @Override
    public void onGetProjectMemoListSuccess(List<ProjectMemoInfo> memoList) {
        if (userAppCode.startsWith("SK_")) {
            // The query asks for one row, so the total is set at most once. With no row, no new
            // total is set, but the list is still redrawn.
            for (ProjectMemoInfo contract : memoList) {
                djhtPaymentPlanAdapter.setDingjin(contract.getTotal());
            }
            djhtPaymentPlanAdapter.notifyDataSetChanged();
        } else {
            // The list is refilled in place because memoAdapter was built on memoInfos.
            memoInfos.clear();
            memoInfos.addAll(memoList);
            memoAdapter.notifyDataSetChanged();
            noDataTv.setVisibility(memoList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onGetProjectMemoInfoSuccess(ProjectMemoInfo memoInfo) {
    }

    @Override
    public void onGetProjectMemoCountSuccess(int count) {
    }

    @Override
    public void onDeleteProjectMemoSuccess() {
    }

    @Override
    public void onModifyProjectMemoSuccess(ProjectMemoInfo memoInfo) {
    }

    @Override
    public void onCreateMemoSuccess(ProjectMemoInfo newMemo) {
    }

    @Override
    public void onPublishProjectMemoSuccess(ProjectMemoInfo memoInfo) {
    }

    @Override
    public void execMemoDefaultNotifySuccess() {
    }

    @Override
    public void onInsertCacheDbSuccess() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the code the base selectNote uses for a node's detail. The flag is raised
        // first, and super then reloads the list as well.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            needRefresh = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
