package com.cytenor.anterroom.enterprise.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.data.company.PlanTemplateListInfo;
import com.cytenor.anterroom.common.service.RFavoriteService;
import com.cytenor.anterroom.common.service.corporation.RCRCompanyPlanService;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.enterprise.listener.GetMyPlanTemplateListener;
import com.cytenor.anterroom.enterprise.listener.GetPlanProjectListener;
import com.cytenor.anterroom.enterprise.listener.GetPlanTemplateListener;
import com.cytenor.anterroom.enterprise.listener.GetSysPaymentPlanListener;
import com.cytenor.anterroom.enterprise.listener.ModifyPlanListener;
import com.cytenor.anterroom.enterprise.listener.SetFavoriteListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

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
    private static final Type PLAN_NODES = new TypeToken<ArrayList<PlanNodeInfo>>() {}.getType();
    private static final Type PAYMENT_PLANS = new TypeToken<ArrayList<PaymentPlanInfo>>() {}.getType();
    private static final Type TEMPLATES = new TypeToken<ArrayList<PlanTemplateListInfo>>() {}.getType();

    @Override
    public void getProjectPlan(String token, String userId, int planOfWhereType, String planBelongId, String conditions, final GetPlanProjectListener listener) {
        try {
            RCRCompanyPlanService.getInstance().getPlan(token, userId, planOfWhereType, planBelongId, conditions, new PlanCallback(listener, PLAN_NODES) {
                @Override
                void onResult(Object data) {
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
            RCRCompanyPlanService.getInstance().getSysPlan(token, userId, libId, conditions, new PlanCallback(listener, PLAN_NODES) {
                @Override
                void onResult(Object data) {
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
            RCRCompanyPlanService.getInstance().getPaymentPlan(token, userId, paymentOfWhereType, paymentPlanBelongId, conditions, new PlanCallback(listener, PAYMENT_PLANS) {
                @Override
                void onResult(Object data) {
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
            RCRCompanyPlanService.getInstance().getSysPaymentPlan(token, userId, libId, conditions, new PlanCallback(listener, PAYMENT_PLANS) {
                @Override
                void onResult(Object data) {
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
            RCRCompanyPlanService.getInstance().getSysPlanLib(token, userId, conditions, new PlanCallback(listener, TEMPLATES) {
                @Override
                void onResult(Object data) {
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
            RCRCompanyPlanService.getInstance().getMyPlanLib(token, userId, libBelongType, companyId, conditions, new PlanCallback(listener, TEMPLATES) {
                @Override
                void onResult(Object data) {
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
            RCRCompanyPlanService.getInstance().modifyPlan(token, userId, entities, new PlanCallback(listener, PLAN_NODES) {
                @Override
                void onResult(Object data) {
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
            RFavoriteService.getInstance().setFavorite(token, userId, row, new PlanCallback(listener, null) {
                @Override
                void onResult(Object data) {
                    listener.setFavoriteSuccess();
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void deleteFavorite(String token, String userId, JSONObject row, final SetFavoriteListener listener) {
        try {
            RFavoriteService.getInstance().deleteFavorite(token, userId, row, new PlanCallback(listener, null) {
                @Override
                void onResult(Object data) {
                    listener.deleteFavoriteSuccess();
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            listener.onError(e.getMessage());
        }
    }

    /**
     * Passes start, error and finish on to the listener and parses the reply as type (left as
     * text when type is null).
     */
    private abstract static class PlanCallback implements RServiceCallback {
        private final BaseListener listener;
        private final Type type;

        PlanCallback(BaseListener listener, Type type) {
            this.listener = listener;
            this.type = type;
        }

        abstract void onResult(Object data);

        @Override
        public void onServiceStart() {
            listener.onStart();
        }

        @Override
        public void onServiceSuccess(String methodName, String result) {
        }

        @Override
        public Object[] onAsyncSuccess(int rStatus, String response) {
            return new Object[]{rStatus, type == null ? response : new Gson().fromJson(response, type)};
        }

        @Override
        public void onMainSuccess(int rStatus, Object response) {
            onResult(response);
        }

        @Override
        public void onServiceError(String methodName, int errorCode, String msg) {
            listener.onError(msg);
        }

        @Override
        public void onFinish() {
            listener.onFinish();
        }
    }
}
