/*
 * Turns each plan, payment-plan, template and favourite request into one service call, wrapping
 * the caller's listener in an RListenerCallback that is told which list type the reply holds. Each
 * anonymous subclass overrides only success, casting data back to that list and calling the
 * listener method for its request; anything else, including errors reported later, goes to the
 * listener given to RListenerCallback. No state is kept between calls, so the methods may run in
 * any order, and one instance can serve several presenters.
 */
package com.cytenor.anterroom.enterprise.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.data.company.PlanTemplateListInfo;
import com.cytenor.anterroom.common.service.RFavoriteService;
import com.cytenor.anterroom.common.service.corporation.RCRCompanyPlanService;
import com.cytenor.anterroom.enterprise.listener.GetMyPlanTemplateListener;
import com.cytenor.anterroom.enterprise.listener.GetPlanProjectListener;
import com.cytenor.anterroom.enterprise.listener.GetPlanTemplateListener;
import com.cytenor.anterroom.enterprise.listener.GetSysPaymentPlanListener;
import com.cytenor.anterroom.enterprise.listener.ModifyPlanListener;
import com.cytenor.anterroom.enterprise.listener.SetFavoriteListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plan calls through RCRCompanyPlanService and favourites through RFavoriteService. Lists are
 * parsed on the request's thread; each result goes to the listener's method for its type.
 */
public class PlanProjectModelImpl implements PlanProjectModel {
    /**
     * Built once and shared by all calls; the node queries and modifyPlan pass it, and their
     * success methods cast data to ArrayList<PlanNodeInfo>, so a change to the element type must
     * be made in both places.
     */
    private static final Type PLAN_NODES = new TypeToken<ArrayList<PlanNodeInfo>>() {}.getType();
    /**
     * Element type for both payment-plan queries, matched by the casts in their success methods.
     */
    private static final Type PAYMENT_PLANS = new TypeToken<ArrayList<PaymentPlanInfo>>() {}.getType();
    /**
     * Element type for both template queries, the system library and the user's own.
     */
    private static final Type TEMPLATES = new TypeToken<ArrayList<PlanTemplateListInfo>>() {}.getType();

    @Override
    public void getProjectPlan(String token, String userId, int planOfWhereType, String planBelongId, String conditions, final GetPlanProjectListener listener) {
        try {
            // An UnsupportedEncodingException comes out of the service call itself, before the
            // callback can run; the listener then gets onError with only the exception message and
            // no success call.
            RCRCompanyPlanService.getInstance().getPlan(token, userId, planOfWhereType, planBelongId, conditions, new RListenerCallback(listener, PLAN_NODES) {
                @Override
                public void success(Object data) {
                    listener.getPlanProjectSuccess((ArrayList<PlanNodeInfo>) data);
                }
            });
        } catch (UnsupportedEncodingException e) {
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void getSysPlan(String token, String userId, String libId, String conditions, final GetPlanProjectListener listener) {
        try {
            // Answers through the same getPlanProjectSuccess as getProjectPlan, so a listener used
            // for both cannot tell from the result which query it came from.
            RCRCompanyPlanService.getInstance().getSysPlan(token, userId, libId, conditions, new RListenerCallback(listener, PLAN_NODES) {
                @Override
                public void success(Object data) {
                    listener.getPlanProjectSuccess((ArrayList<PlanNodeInfo>) data);
                }
            });
        } catch (UnsupportedEncodingException e) {
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void getPaymentPlan(String token, String userId, int paymentOfWhereType, String paymentPlanBelongId, String conditions, final GetSysPaymentPlanListener listener) {
        try {
            // Same flow as getProjectPlan with the payment-plan element type; paymentOfWhereType
            // and paymentPlanBelongId go to the service unchanged.
            RCRCompanyPlanService.getInstance().getPaymentPlan(token, userId, paymentOfWhereType, paymentPlanBelongId, conditions, new RListenerCallback(listener, PAYMENT_PLANS) {
                @Override
                public void success(Object data) {
                    listener.getPaymentPlanSuccess((ArrayList<PaymentPlanInfo>) data);
                }
            });
        } catch (UnsupportedEncodingException e) {
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void getSysPaymentPlan(String token, String userId, String libId, String conditions, final GetSysPaymentPlanListener listener) {
        try {
            // Shares getPaymentPlanSuccess with getPaymentPlan, so the two payment queries look
            // alike to the listener.
            RCRCompanyPlanService.getInstance().getSysPaymentPlan(token, userId, libId, conditions, new RListenerCallback(listener, PAYMENT_PLANS) {
                @Override
                public void success(Object data) {
                    listener.getPaymentPlanSuccess((ArrayList<PaymentPlanInfo>) data);
                }
            });
        } catch (UnsupportedEncodingException e) {
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void getPlanTemplateList(String token, String userId, String conditions, final GetPlanTemplateListener listener) {
        try {
            // Asks the service's getSysPlanLib; getMyPlanTemplateList uses getMyPlanLib with the
            // same element type but reports through a different listener interface.
            RCRCompanyPlanService.getInstance().getSysPlanLib(token, userId, conditions, new RListenerCallback(listener, TEMPLATES) {
                @Override
                public void success(Object data) {
                    listener.getPlanTemplateSuccess((ArrayList<PlanTemplateListInfo>) data);
                }
            });
        } catch (UnsupportedEncodingException e) {
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void getMyPlanTemplateList(String token, String userId, int libBelongType, String companyId, String conditions, final GetMyPlanTemplateListener listener) {
        try {
            RCRCompanyPlanService.getInstance().getMyPlanLib(token, userId, libBelongType, companyId, conditions, new RListenerCallback(listener, TEMPLATES) {
                @Override
                public void success(Object data) {
                    listener.getMyPlanTemplateSuccess((ArrayList<PlanTemplateListInfo>) data);
                }
            });
        } catch (UnsupportedEncodingException e) {
            listener.onError(e.getMessage());
        }
    }

    /**
     * The reply is the list of the changed nodes; the first goes to the listener, null when the
     * list is empty.
     */
    @Override
    public void modifyPlan(String token, String userId, JSONObject entities, final ModifyPlanListener listener) {
        try {
            RCRCompanyPlanService.getInstance().modifyPlan(token, userId, entities, new RListenerCallback(listener, PLAN_NODES) {
                @Override
                public void success(Object data) {
                    // A null data is treated like an empty list; nodes after the first are
                    // dropped, so a reply of [A, B, C] reports A only.
                    ArrayList<PlanNodeInfo> planNodeInfos = (ArrayList<PlanNodeInfo>) data;
                    listener.modifyPlanSuccess(planNodeInfos == null || planNodeInfos.isEmpty() ? null : planNodeInfos.get(0));
                }
            });
        } catch (UnsupportedEncodingException e) {
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void setFavorite(String token, String userId, JSONObject row, final SetFavoriteListener listener) {
        try {
            // No element type is given because the reply is never read: success ignores data and
            // only signals the listener.
            RFavoriteService.getInstance().setFavorite(token, userId, row, new RListenerCallback(listener, null) {
                @Override
                public void success(Object data) {
                    listener.setFavoriteSuccess();
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            // Either JSONException or UnsupportedEncodingException can leave the favourite service
            // call; each is reported as onError with its message.
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void deleteFavorite(String token, String userId, JSONObject row, final SetFavoriteListener listener) {
        try {
            // Takes the same row as setFavorite but calls deleteFavoriteSuccess, so one
            // SetFavoriteListener serves both.
            RFavoriteService.getInstance().deleteFavorite(token, userId, row, new RListenerCallback(listener, null) {
                @Override
                public void success(Object data) {
                    listener.deleteFavoriteSuccess();
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            listener.onError(e.getMessage());
        }
    }
}
