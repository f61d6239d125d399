/*
 * Reloads one project into the shared GlobalData and fetches a company's messages.
 * updateSingleProject reads the token and id of GlobalData's user, so that user must be set first.
 * onAsyncSuccess parses the reply into a ProjectInfo list, and onMainSuccess splices that list
 * into GlobalData.projectInfos and notifies GlobalHelper. getMessageInfo is a plain pass-through
 * to execute.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.global.GlobalHelper;
import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Messages the backend sends to the members of a project.
 */
public class RMessageService extends RBaseService {
    private static RMessageService sInstance;

    /**
     * The instance is created on the first call and shared afterwards.
     */
    public static RMessageService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RMessageService();
        }
        return sInstance;
    }

    /**
     * Loads the project again in full. It replaces the loaded one in GlobalData (or joins the
     * projects; a project the user no longer has leaves them), and the screens registered with
     * GlobalHelper hear its id through onGroupInfoChangeListener. No project, none heard.
     */
    public void updateSingleProject(final String projectId) {
        RJsonParams json = new RJsonParams();
        // The token and id come from GlobalData's current user rather than from parameters.
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("projectId", projectId);
        try {
            execute("updateSingleProject", json, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                }

                @Override
                public void onServiceSuccess(String methodName, String result) {
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    // The reply is parsed as a JSON array of ProjectInfo. Each project's group
                    // rows are copied into subProjectInfos, and each group's member rows into
                    // members. Each list is cleared first, so it holds only this reply's rows.
                    ArrayList<ProjectInfo> projectInfos = new Gson().fromJson(result, new TypeToken<ArrayList<ProjectInfo>>() {}.getType());
                    for (ProjectInfo projectInfo : projectInfos) {
                        projectInfo.subProjectInfos.clear();
                        projectInfo.subProjectInfos.addAll(projectInfo.getRProjectGroup().getRows());
                        for (SubProjectInfo subProjectInfo : projectInfo.subProjectInfos) {
                            subProjectInfo.members.clear();
                            subProjectInfo.members.addAll(subProjectInfo.getRProjectGroupMember().getRows());
                        }
                    }
                    // The list is the second element. onMainSuccess casts the object it receives
                    // to ArrayList<ProjectInfo>, so both sides must keep that type.
                    return new Object[]{msgFrom, projectInfos};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    ArrayList<ProjectInfo> projectInfos = GlobalData.getInstace().projectInfos;
                    ArrayList<ProjectInfo> loaded = (ArrayList<ProjectInfo>) object;
                    ProjectInfo old = GlobalData.getInstace().getProject(projectId);
                    // The position is taken before removing, so the reloaded project lands where
                    // the old one was. With [A, B, C] and B at 1, remove gives [A, C] and
                    // addAll(1, [B']) gives [A, B', C]. A project not found gives -1 and is
                    // appended at the end.
                    int index = projectInfos.indexOf(old);
                    projectInfos.remove(old);
                    projectInfos.addAll(index < 0 ? projectInfos.size() : index, loaded);
                    // An empty reply still notifies when an old project existed, because that
                    // project was just removed; with neither an old project nor a reply, no
                    // listener is called.
                    if (old != null || loaded.size() > 0) {
                        GlobalHelper.getInstance().executeGroupInfoChangeListener(projectId);
                    }
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (UnsupportedEncodingException e) {
            // The exception is only logged, so neither GlobalData nor the listeners change when
            // the call fails to start.
            e.printStackTrace();
        }
    }

    /**
     * A company's messages; conditions is an object of column values they must have.
     */
    public void getMessageInfo(String token, String userId, String companyId, JSONObject conditions,
                               RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("companyId", companyId);
        json.put("conditions", conditions);
        execute("getMessageInfo", json, callback);
    }
}
