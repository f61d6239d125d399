/*
 * Contract for plan and payment-plan queries, template lists, plan changes and favourite marks;
 * each method reports through the listener it is given.
 */
package com.cytenor.anterroom.enterprise.model;

import com.cytenor.anterroom.enterprise.listener.GetMyPlanTemplateListener;
import com.cytenor.anterroom.enterprise.listener.GetPlanProjectListener;
import com.cytenor.anterroom.enterprise.listener.GetPlanTemplateListener;
import com.cytenor.anterroom.enterprise.listener.GetSysPaymentPlanListener;
import com.cytenor.anterroom.enterprise.listener.ModifyPlanListener;
import com.cytenor.anterroom.enterprise.listener.SetFavoriteListener;

import org.json.JSONObject;

/**
 * Plans, payment plans and their templates (libraries), and the favourite mark of a template.
 */
public interface PlanProjectModel {
    /**
     * Shares GetPlanProjectListener with getSysPlan, which looks up a plan by libId instead of by
     * planOfWhereType and an owner id.
     */
    void getProjectPlan(String token, String userId, int planOfWhereType, String planBelongId, String conditions, GetPlanProjectListener listener);

    void getSysPlan(String token, String userId, String libId, String conditions, GetPlanProjectListener listener);

    /**
     * Shares GetSysPaymentPlanListener with getSysPaymentPlan; this payment pair mirrors the plan
     * pair above.
     */
    void getPaymentPlan(String token, String userId, int paymentOfWhereType, String paymentPlanBelongId, String conditions, GetSysPaymentPlanListener listener);

    void getSysPaymentPlan(String token, String userId, String libId, String conditions, GetSysPaymentPlanListener listener);

    void getPlanTemplateList(String token, String userId, String conditions, GetPlanTemplateListener listener);

    /**
     * Differs from getPlanTemplateList by taking libBelongType and companyId, and it answers
     * through GetMyPlanTemplateListener.
     */
    void getMyPlanTemplateList(String token, String userId, int libBelongType, String companyId, String conditions, GetMyPlanTemplateListener listener);

    /**
     * The stored node comes back through modifyPlanSuccess.
     */
    void modifyPlan(String token, String userId, JSONObject entities, ModifyPlanListener listener);

    /**
     * setFavorite and deleteFavorite take the same JSONObject row and the same listener, and
     * report through setFavoriteSuccess and deleteFavoriteSuccess respectively.
     */
    void setFavorite(String token, String userId, JSONObject row, SetFavoriteListener listener);

    void deleteFavorite(String token, String userId, JSONObject row, SetFavoriteListener listener);
}
