/*
 * Limits the template picker to payment-plan libraries. Instead of returning the tapped template,
 * it opens the template's detail and passes that detail's result straight back to this screen's
 * caller.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.app.Activity;
import android.content.Intent;

import com.cytenor.anterroom.common.data.company.PlanTemplateListInfo;
import com.cytenor.anterroom.enterprise.activity.PaymentPlanTemplateDetailActivity;

/**
 * Payment plan templates (plan libraries of LibType 2). A template opens its detail; the stages
 * loaded there ("paymentPlanInfos") become this screen's result.
 */
public class PaymentPlanTemplatesFragment extends SelectPlanTemplateFragment {

    @Override
    protected int getLibType() {
        return 2;
    }

    @Override
    protected void selectTemplate(PlanTemplateListInfo planTemplateListInfo) {
        Intent intent = new Intent(getActivity(), PaymentPlanTemplateDetailActivity.class);
        intent.putExtra("PlanTemplateListInfo", planTemplateListInfo);
        // Request 41 ties the result to this launch in onActivityResult.
        startActivityForResult(intent, 41);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 41 && resultCode == Activity.RESULT_OK) {
            // The detail's Intent is handed on unchanged, so the caller reads the same extras.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
