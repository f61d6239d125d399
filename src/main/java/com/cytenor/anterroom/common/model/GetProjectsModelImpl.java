/*
 * Three service calls share one ProjectsCallback. It forwards start, error and finish to the
 * listener, and parses the reply into projects with their groups and members filled in. By default
 * it replaces GlobalData.projectInfos and the DbProjectModel copy. getProjects and
 * getProjectsAndGroupsAndMembers differ only in the RProjectService method they call.
 * getBrieflyProjects overrides the success step, so the parsed list goes straight to the listener
 * and the shared state is left alone; onFail fires only when a call itself throws.
 */
package com.cytenor.anterroom.common.model;

import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.RProjectService;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.project.listener.GetBrieflyProjectsListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.cytenor.anterroom.rcommon.db.model.DbProjectModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Loads the user's projects into GlobalData.projectInfos, kept in the local database for use
 * without a network; or brief projects by conditions for the caller alone.
 */
public class GetProjectsModelImpl implements GetProjectsModel {

    @Override
    public void getProjects(BaseListener listener) {
        try {
            RProjectService.getInstance().getProjects(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                    new ProjectsCallback(listener));
        } catch (JSONException | UnsupportedEncodingException e) {
            listener.onFail();
        }
    }

    @Override
    public void getProjectsAndGroupsAndMembers(BaseListener listener) {
        try {
            RProjectService.getInstance().getProjectsAndGroupsAndMembers(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                    new ProjectsCallback(listener));
        } catch (JSONException | UnsupportedEncodingException e) {
            listener.onFail();
        }
    }

    @Override
    public void getBrieflyProjects(String token, String userId, String conditions, final GetBrieflyProjectsListener listener) {
        try {
            // The BaseListener constructor accepts a GetBrieflyProjectsListener, so that type is a
            // BaseListener subtype and also gets onStart, onError and onFinish.
            RProjectService.getInstance().getBrieflyProjects(token, userId, conditions, new ProjectsCallback(listener) {
                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    // Neither GlobalData nor the database is touched on this path.
                    listener.getBrieflyProjectsSuccess((ArrayList<ProjectInfo>) object);
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            listener.onFail();
        }
    }

    /**
     * Parses the projects of a reply: each project's groups (its RProjectGroup rows) become its
     * subProjectInfos, with their members. By default the projects replace GlobalData.projectInfos
     * and the cache.
     */
    private static class ProjectsCallback implements RServiceCallback {
        private BaseListener listener;

        ProjectsCallback(BaseListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceStart() {
            listener.onStart();
        }

        @Override
        public void onServiceSuccess(String methodName, String result) {
        }

        @Override
        public Object[] onAsyncSuccess(int msgFrom, String result) {
            ArrayList<ProjectInfo> projectInfos = new Gson().fromJson(result, new TypeToken<ArrayList<ProjectInfo>>() {}.getType());
            if (projectInfos == null) {
                projectInfos = new ArrayList<>();
            }
            for (ProjectInfo projectInfo : projectInfos) {
                // Groups arrive nested as RProjectGroup rows, and copying them into
                // subProjectInfos flattens them. A project without RProjectGroup keeps whatever
                // subProjectInfos it was parsed with.
                if (projectInfo.getRProjectGroup() != null) {
                    // Cleared first so the rows are not appended to groups that are already
                    // present.
                    projectInfo.subProjectInfos.clear();
                    projectInfo.subProjectInfos.addAll(projectInfo.getRProjectGroup().getRows());
                }
                // This loop runs even when RProjectGroup was null, so members are also filled for
                // groups that were parsed directly. Example: 2 projects with 3 groups each, and 4
                // member rows per group, end as 6 SubProjectInfo entries holding 4 members each.
                for (SubProjectInfo subProjectInfo : projectInfo.subProjectInfos) {
                    if (subProjectInfo.getRProjectGroupMember() != null) {
                        subProjectInfo.members.clear();
                        subProjectInfo.members.addAll(subProjectInfo.getRProjectGroupMember().getRows());
                    }
                }
            }
            // onMainSuccess casts the second element to ArrayList<ProjectInfo>.
            return new Object[]{msgFrom, projectInfos};
        }

        @Override
        public void onMainSuccess(int msgFrom, Object object) {
            ArrayList<ProjectInfo> projectInfos = (ArrayList<ProjectInfo>) object;
            GlobalData.getInstace().projectInfos.clear();
            GlobalData.getInstace().projectInfos.addAll(projectInfos);
            new DbProjectModel().saveAllInfos(projectInfos);
            listener.onSuccess();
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
