/*
 * Each request calls RCRDepartmentService directly with the signed-in user's token and id and an
 * anonymous DepartmentCallback. That shared base class handles start, error and finish the same
 * way for every request, and each request adds only its own parsing in onAsyncSuccess and its own
 * view method in onMainSuccess. Every list handed to the view is non-null, because a null parse
 * becomes an empty list. The view is the only field and is set once in the constructor.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.corporation.RCRDepartmentService;
import com.cytenor.anterroom.enterprise.view.GetDepartmentView;
import com.cytenor.anterroom.project.presenter.BasePresenter;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Loads a company's departments and department members through RCRDepartmentService and hands the
 * parsed lists to the view.
 */
public class GetDepartmentPresenter extends BasePresenter {
    private GetDepartmentView getDepartmentView;

    public GetDepartmentPresenter(GetDepartmentView getDepartmentView) {
        super(getDepartmentView);
        this.getDepartmentView = getDepartmentView;
    }

    /**
     * The departments of companyId the user belongs to; conditions is given SQL on alias d.
     */
    public void getMyDepartments(String companyId, String conditions) {
        try {
            // Token and id come from GlobalData at call time, so a user must be signed in first.
            RCRDepartmentService.getInstance().getMyDepartmentByConditions(GlobalData.getInstace().user.getToken(),
                    GlobalData.getInstace().user.getId(), companyId, conditions, new DepartmentCallback() {
                        @Override
                        public Object[] onAsyncSuccess(int msgFrom, String result) {
                            ArrayList<DepartmentInfo> departmentInfos = new Gson().fromJson(result,
                                    new TypeToken<ArrayList<DepartmentInfo>>() {}.getType());
                            // Gson yields null for a JSON null reply; swapping in an empty list
                            // means the view never has to check for null. onMainSuccess casts its
                            // object to this same list type.
                            return new Object[]{msgFrom, departmentInfos == null ? new ArrayList<DepartmentInfo>() : departmentInfos};
                        }

                        @Override
                        public void onMainSuccess(int msgFrom, Object object) {
                            // The cast relies on onAsyncSuccess above producing an
                            // ArrayList<DepartmentInfo>; changing one needs the other changed too.
                            getDepartmentView.getMyDepartmentsSuccess((ArrayList<DepartmentInfo>) object);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The members of a department and of all the departments under it.
     */
    public void getDepartmentMembersAndChildMembers(String companyId, String departmentId) {
        try {
            // Unlike getDepartmentMembers, this takes no conditions, so the members of the whole
            // subtree come back unfiltered.
            RCRDepartmentService.getInstance().getDepartmentMembersAndChildMembers(GlobalData.getInstace().user.getToken(),
                    GlobalData.getInstace().user.getId(), companyId, departmentId, new DepartmentCallback() {
                        @Override
                        public Object[] onAsyncSuccess(int msgFrom, String result) {
                            ArrayList<DepartmentMemberInfo> memberInfos = new Gson().fromJson(result,
                                    new TypeToken<ArrayList<DepartmentMemberInfo>>() {}.getType());
                            // Same null-to-empty rule as the department lists, here for members.
                            return new Object[]{msgFrom, memberInfos == null ? new ArrayList<DepartmentMemberInfo>() : memberInfos};
                        }

                        @Override
                        public void onMainSuccess(int msgFrom, Object object) {
                            getDepartmentView.getDepartmentMembersAndMembersSuccess((ArrayList<DepartmentMemberInfo>) object);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * A company's departments; conditions is given SQL on alias d.
     */
    public void getDepartments(String companyId, String conditions) {
        try {
            // Parses like getMyDepartments but reports through getDepartmentsSuccess, so the view
            // can tell the two lists apart.
            RCRDepartmentService.getInstance().getDepartments(GlobalData.getInstace().user.getToken(),
                    GlobalData.getInstace().user.getId(), companyId, conditions, new DepartmentCallback() {
                        @Override
                        public Object[] onAsyncSuccess(int msgFrom, String result) {
                            ArrayList<DepartmentInfo> departmentInfos = new Gson().fromJson(result,
                                    new TypeToken<ArrayList<DepartmentInfo>>() {}.getType());
                            return new Object[]{msgFrom, departmentInfos == null ? new ArrayList<DepartmentInfo>() : departmentInfos};
                        }

                        @Override
                        public void onMainSuccess(int msgFrom, Object object) {
                            getDepartmentView.getDepartmentsSuccess((ArrayList<DepartmentInfo>) object);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The members of one department; conditions is given SQL on alias e.
     */
    public void getDepartmentMembers(String companyId, String departmentId, String conditions) {
        try {
            RCRDepartmentService.getInstance().getDepartmentMembers(GlobalData.getInstace().user.getToken(),
                    GlobalData.getInstace().user.getId(), companyId, departmentId, conditions, new DepartmentCallback() {
                        @Override
                        public Object[] onAsyncSuccess(int msgFrom, String result) {
                            ArrayList<DepartmentMemberInfo> memberInfos = new Gson().fromJson(result,
                                    new TypeToken<ArrayList<DepartmentMemberInfo>>() {}.getType());
                            return new Object[]{msgFrom, memberInfos == null ? new ArrayList<DepartmentMemberInfo>() : memberInfos};
                        }

                        @Override
                        public void onMainSuccess(int msgFrom, Object object) {
                            // Shares the member parsing with getDepartmentMembersAndChildMembers
                            // but reports through getDepartmentMembersSuccess.
                            getDepartmentView.getDepartmentMembersSuccess((ArrayList<DepartmentMemberInfo>) object);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Base for every request's callback, so each request supplies only onAsyncSuccess and
     * onMainSuccess; start, error and finish are handled one way for all of them.
     */
    private abstract class DepartmentCallback implements RServiceCallback {
        @Override
        public void onServiceStart() {
            onStart();
        }

        @Override
        public void onServiceSuccess(String methodName, String result) {
        }

        @Override
        public void onServiceError(String methodName, int errorCode, String msg) {
            // Only the message is passed on; methodName and errorCode are dropped.
            onError(msg);
        }

        @Override
        public void onFinish() {
            // Qualified with GetDepartmentPresenter.this because an unqualified onFinish() here
            // would call this method itself and recurse without end.
            GetDepartmentPresenter.this.onFinish();
        }
    }
}
