/*
 * Fetches a company's employees, its employees by classification, or its external contacts, and
 * hands each parsed list to the matching CompanyEmployeeListener method. Each public method asks a
 * service singleton for the data and passes it a callback built by callback(kind, listener). The
 * kind constant decides both the Gson target type and which listener method receives the result.
 * Lifecycle events go straight to the listener's onStart, onError and onFinish.
 */
package com.cytenor.anterroom.enterprise.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.common.data.company.ExternalContactInfo;
import com.cytenor.anterroom.common.service.corporation.RCREmployeeService;
import com.cytenor.anterroom.common.service.corporation.RCRExternalContactsService;
import com.cytenor.anterroom.enterprise.listener.CompanyEmployeeListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Employees through RCREmployeeService, external contacts through RCRExternalContactsService.
 * Each reply is a list, parsed on the request's thread.
 */
public class CompanyEmployeeModelImpl implements CompanyEmployeeModel {

    /**
     * Tags for the kind of request, compared only inside callback, so their values just need to be
     * distinct.
     */
    private static final int EMPLOYEES = 1;
    private static final int EMPLOYEES_BY_CLASSIFY = 2;
    private static final int EXTERNAL_CONTACTS = 3;

    /**
     * Builds the callback for one request. onAsyncSuccess returns msgFrom together with the parsed
     * list, and onMainSuccess casts its object back to a list type, so the two must agree on kind.
     * For EXTERNAL_CONTACTS (3) the reply is read as ExternalContactInfo; for 1 or 2 it is read as
     * EmployeeInfo.
     */
    private RServiceCallback callback(final int kind, final CompanyEmployeeListener listener) {
        return new RServiceCallback() {
            @Override
            public void onServiceStart() {
                listener.onStart();
            }

            @Override
            public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
            }

            @Override
            public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException, UnsupportedEncodingException {
                Type type = kind == EXTERNAL_CONTACTS ? new TypeToken<ArrayList<ExternalContactInfo>>() {
                }.getType() : new TypeToken<ArrayList<EmployeeInfo>>() {
                }.getType();
                return new Object[]{msgFrom, new Gson().fromJson(result, type)};
            }

            @Override
            public void onMainSuccess(int msgFrom, Object object) {
                // Any kind other than 1 or 2 goes to the external-contacts branch, while only 3 is
                // parsed as ExternalContactInfo. A new kind must therefore be added to both
                // checks, or its rows would be cast to the wrong type.
                if (kind == EMPLOYEES) {
                    listener.getEmployeesListener((ArrayList<EmployeeInfo>) object);
                } else if (kind == EMPLOYEES_BY_CLASSIFY) {
                    listener.getEmployeesByClassifyListener((ArrayList<EmployeeInfo>) object);
                } else {
                    listener.getExternalContactsListener((ArrayList<ExternalContactInfo>) object);
                }
            }

            @Override
            public void onServiceError(String methodName, int errorCode, String msg) {
                // Only the message reaches the listener; errorCode and methodName are dropped.
                listener.onError(msg);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    @Override
    public void getEmployees(String token, String userId, String companyId, String conditions, CompanyEmployeeListener listener) {
        try {
            // If the service throws UnsupportedEncodingException, the stack trace is printed and
            // this method gives the listener neither onError nor onFinish. The other two requests
            // below handle it the same way.
            RCREmployeeService.getInstance().getEmployees(token, userId, companyId, conditions, callback(EMPLOYEES, listener));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getEmployeesByClassify(String token, String userId, String companyId, int dataType, String conditions, CompanyEmployeeListener listener) {
        try {
            // dataType and conditions are passed through unchanged; this class never reads them.
            RCREmployeeService.getInstance().getEmployeesByClassify(token, userId, companyId, dataType, conditions,
                    callback(EMPLOYEES_BY_CLASSIFY, listener));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getExternalContacts(String token, String userId, String companyId, String conditions, CompanyEmployeeListener listener) {
        try {
            RCRExternalContactsService.getInstance().getExternalContacts(token, userId, companyId, conditions, callback(EXTERNAL_CONTACTS, listener));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
