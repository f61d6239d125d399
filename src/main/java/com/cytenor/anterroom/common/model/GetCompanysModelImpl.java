/*
 * Both loaders send a token and a user id to the company service, and the shared CompaniesCallback
 * parses the reply into a list that is never null. Each caller's onMainSuccess writes that list
 * into GlobalData. A full load replaces the company list and its stored copy, rebuilds
 * allDepartmentInfos from scratch and starts one department request per company. A conditional
 * load merges one company's fresh copy into the list. Service errors reach onError; onFail fires
 * only when the call itself throws UnsupportedEncodingException.
 */
package com.cytenor.anterroom.common.model;

import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.global.ConstantDataBase;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.listener.OnListener;
import com.cytenor.anterroom.common.service.corporation.RCRCompanyService;
import com.cytenor.anterroom.common.service.corporation.RCRDepartmentService;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Loads the user's companies into GlobalData.companyInfos, kept in the "local_companyinfos"
 * preference for use without a network, and each company with its departments into
 * GlobalData.allDepartmentInfos; or reloads one company into that list.
 */
public class GetCompanysModelImpl implements GetCompanysModel {

    @Override
    public void getCompanys(final OnListener listener) {
        try {
            // Reads the token and id from GlobalData.user, so a user must be signed in before this
            // runs.
            RCRCompanyService.getInstance().getMyCompanies(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), "",
                    new CompaniesCallback(listener) {
                        @Override
                        public void onMainSuccess(int msgFrom, Object object) {
                            ArrayList<CompanyInfo> companyInfos = (ArrayList<CompanyInfo>) object;
                            // Clearing and then calling addAll keeps the same list object, so
                            // anything holding GlobalData.companyInfos sees the new contents.
                            GlobalData.getInstace().companyInfos.clear();
                            GlobalData.getInstace().companyInfos.addAll(companyInfos);
                            SharedPreferencesHelper.getInstance().saveData(ConstantDataBase.LOCAL_COMPANYS, new Gson().toJson(companyInfos));
                            // This list is cleared before the loop because getDepartments only
                            // appends to it; without the clear, a second load would duplicate
                            // every company and department.
                            GlobalData.getInstace().allDepartmentInfos.clear();
                            for (CompanyInfo companyInfo : companyInfos) {
                                getDepartments(companyInfo);
                            }
                            // onSuccess is called as soon as the department requests have been
                            // started; nothing here waits for their callbacks.
                            listener.onSuccess();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            listener.onFail();
        }
    }

    /**
     * Puts the company with this id, as the backend now has it, in place of the one in
     * GlobalData.companyInfos, or adds it.
     */
    @Override
    public void getCompaniesByConditions(String token, String userId, String companyId, final OnListener listener) {
        try {
            // The condition string selects the company whose c.Id equals companyId.
            RCRCompanyService.getInstance().getCompaniesByConditions(token, userId, "c.Id='" + companyId + "'",
                    new CompaniesCallback(listener) {
                        @Override
                        public void onMainSuccess(int msgFrom, Object object) {
                            // Works on the live list: an id already present is replaced at the
                            // same index, so the order is kept, and a new id is appended. The
                            // stored preference and allDepartmentInfos stay as they were.
                            ArrayList<CompanyInfo> companyInfos = GlobalData.getInstace().companyInfos;
                            for (CompanyInfo companyInfo : (ArrayList<CompanyInfo>) object) {
                                CompanyInfo old = GlobalData.getInstace().getCompany(companyInfo.getId());
                                if (old == null) {
                                    companyInfos.add(companyInfo);
                                } else {
                                    companyInfos.set(companyInfos.indexOf(old), companyInfo);
                                }
                            }
                            listener.onSuccess();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            listener.onFail();
        }
    }

    /**
     * The company, as the top of its tree (its Id the company's), then its departments.
     */
    private void getDepartments(CompanyInfo companyInfo) {
        DepartmentInfo company = new DepartmentInfo();
        company.setId(companyInfo.getId());
        company.setCompanyId(companyInfo.getId());
        company.setName(companyInfo.getName());
        // Added before the request, so the company still appears if the department call fails or
        // returns nothing.
        GlobalData.getInstace().allDepartmentInfos.add(company);
        try {
            RCRDepartmentService.getInstance().getDepartments(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                    companyInfo.getId(), " d.State<>99 ", new RListenerCallback(null, new TypeToken<ArrayList<DepartmentInfo>>() {}.getType()) {
                        @Override
                        public void success(Object result) {
                            // Only appends; the list is cleared once in getCompanys, not once per
                            // company.
                            GlobalData.getInstace().allDepartmentInfos.addAll((ArrayList<DepartmentInfo>) result);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only logged; the company node stays in the list and the
            // caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Parses the companies of a reply; errors go to the listener.
     */
    private abstract static class CompaniesCallback implements RServiceCallback {
        /**
         * The same object the enclosing method receives. Errors go to it from here, and success
         * goes to it through the anonymous subclass.
         */
        private OnListener listener;

        CompaniesCallback(OnListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceStart() {
        }

        @Override
        public void onServiceSuccess(String methodName, String result) {
        }

        @Override
        public Object[] onAsyncSuccess(int msgFrom, String result) {
            // Gson gives null for a blank reply or a literal null reply. That case becomes an
            // empty list, which a full load then writes as zero companies.
            ArrayList<CompanyInfo> companyInfos = new Gson().fromJson(result, new TypeToken<ArrayList<CompanyInfo>>() {}.getType());
            // onMainSuccess casts its object back to ArrayList<CompanyInfo>, so the second element
            // must stay that list.
            return new Object[]{msgFrom, companyInfos == null ? new ArrayList<CompanyInfo>() : companyInfos};
        }

        @Override
        public void onServiceError(String methodName, int errorCode, String msg) {
            // Only the message reaches the listener; methodName and errorCode are dropped.
            listener.onError(msg);
        }

        @Override
        public void onFinish() {
        }
    }
}
