/*
 * Sends two template queries for one LibType at once, one for the company's own libraries and one
 * for the system's, and stores each answer in its own list. The private TemplateAdapter reads both
 * lists through the fields at each call and shows the own templates first, then the system ones.
 * Whichever answer arrives first is shown alone, and the second then fills its own place.
 * getLibType and selectTemplate are the hooks a subclass changes: PaymentPlanTemplatesFragment
 * switches to payment libraries and opens a detail instead of finishing.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.company.PlanTemplateListInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.presenter.PlanTemplatePresenter;
import com.cytenor.anterroom.enterprise.view.PlanTemplateView;

import java.util.ArrayList;

/**
 * Construction plan templates (plan libraries of LibType 1): the company's own first (library
 * belong type 1), then the system's. A tap returns the template under "PlanTemplateListInfo".
 */
public class SelectPlanTemplateFragment extends MyBaseFragment implements PlanTemplateView, AdapterView.OnItemClickListener {
    protected String companyId = "";
    protected ProjectInfo projectInfo;
    private ListView templateLv;
    private TextView noDataTv;
    /**
     * The callbacks replace both lists wholesale and never edit them, so the adapter must read
     * these fields rather than keep its own reference.
     */
    private ArrayList<PlanTemplateListInfo> myTemplates = new ArrayList<>();
    private ArrayList<PlanTemplateListInfo> sysTemplates = new ArrayList<>();
    private TemplateAdapter templateAdapter;
    private PlanTemplatePresenter planTemplatePresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_plans_list, container, false);
        return layout_view;
    }

    /**
     * The kind of library listed: 1 construction plans, 2 payment plans.
     */
    protected int getLibType() {
        return 1;
    }

    @Override
    protected void setupPresenter() {
        companyId = getArguments().getString("CompanyId");
        projectInfo = (ProjectInfo) getArguments().getSerializable("projectInfo");
        planTemplatePresenter = new PlanTemplatePresenter(this);
    }

    @Override
    protected void setupView() {
        templateLv = (ListView) layout_view.findViewById(R.id.plans_list_lv);
        noDataTv = (TextView) layout_view.findViewById(R.id.plans_no_data_tv);
        templateAdapter = new TemplateAdapter();
        templateLv.setAdapter(templateAdapter);
        templateLv.setOnItemClickListener(this);
        // With the default type this is "l.LibType=1", and the payment subclass gives
        // "l.LibType=2". Both queries use the same string.
        String conditions = "l.LibType=" + getLibType();
        planTemplatePresenter.getMyPlanTemplate(1, companyId, conditions);
        planTemplatePresenter.getPlanTemplate(conditions);
    }

    @Override
    public void getPlanTemplateOnSuccess(ArrayList<PlanTemplateListInfo> planTemplateListInfos) {
        // The list is assigned, not copied, and showTemplates then counts both lists again.
        sysTemplates = planTemplateListInfos;
        showTemplates();
    }

    @Override
    public void getMyPlanTemplateOnSuccess(ArrayList<PlanTemplateListInfo> planTemplateListInfos) {
        myTemplates = planTemplateListInfos;
        showTemplates();
    }

    private void showTemplates() {
        templateAdapter.notifyDataSetChanged();
        // The empty text shows only while both lists are empty.
        noDataTv.setVisibility(templateAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is mapped through the adapter, so the pick comes from the right list.
        selectTemplate(templateAdapter.getItem(position));
    }

    protected void selectTemplate(PlanTemplateListInfo planTemplateListInfo) {
        // A fresh Intent carries only the template, and the activity finishes with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("PlanTemplateListInfo", planTemplateListInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private class TemplateAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // For example, 3 own and 5 system templates give 8 rows.
            return myTemplates.size() + sysTemplates.size();
        }

        @Override
        public PlanTemplateListInfo getItem(int position) {
            // With 3 own templates, position 2 is own item 2, and position 4 is system item 1 (4
            // minus 3).
            return position < myTemplates.size() ? myTemplates.get(position) : sysTemplates.get(position - myTemplates.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so only a null convertView is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.select_node_item, parent, false);
            }
            PlanTemplateListInfo planTemplateListInfo = getItem(position);
            ((TextView) AbViewHolder.get(convertView, R.id.node_name_tv)).setText(planTemplateListInfo.getTitle());
            ((TextView) AbViewHolder.get(convertView, R.id.node_state_tv)).setText(getString(position < myTemplates.size()
                    ? R.string.plans_my_template : R.string.plans_sys_template) + "  " + planTemplateListInfo.getMem());
            return convertView;
        }
    }
}
