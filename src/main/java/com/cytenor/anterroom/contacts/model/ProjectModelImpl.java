/*
 * Implements BaseGroupModel for projects on RProjectService, using a project's id as the group id,
 * and adds calls that only projects have. The BaseGroupModel methods take the token and user id
 * from GlobalData through GroupModelImpl and report through done. The other methods take token and
 * user id as arguments and call callbacks specific to their listener. createProject and
 * removeProject keep GlobalData.projectInfos in step with the server, while createGroup and
 * deleteGroup leave that list alone. Errors raised while starting a request are printed, except in
 * the image upload, which reports an IOException to its listener.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import android.util.Base64;

import com.cytenor.anterroom.common.data.CheckProjectDataInfo;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.RProjectService;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.contacts.Listener.CheckProjectNameListener;
import com.cytenor.anterroom.contacts.Listener.OnAddMemberListener;
import com.cytenor.anterroom.contacts.Listener.OnAddProjectMemberOfAdminListener;
import com.cytenor.anterroom.contacts.Listener.OnCheckProjectDataListener;
import com.cytenor.anterroom.contacts.Listener.OnCreateGroupListener;
import com.cytenor.anterroom.contacts.Listener.OnCreateProjectListener;
import com.cytenor.anterroom.contacts.Listener.OnDeleteGroupListener;
import com.cytenor.anterroom.contacts.Listener.OnModifyProjectListener;
import com.cytenor.anterroom.contacts.Listener.OnModifyProjectSuperAdminListener;
import com.cytenor.anterroom.contacts.Listener.OnRemoveMemberListener;
import com.cytenor.anterroom.contacts.Listener.OnRemoveProjectListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Projects (ProjectService): a project is the group of its members. Creating, changing, checking
 * and removing projects, their members and admins, and the background image.
 */
public class ProjectModelImpl extends BaseGroupModel {

    @Override
    public void addMember(GroupInfo groupInfo, JSONObject rows, ArrayList<MemberInfo> memberInfoList, OnAddMemberListener onAddMemberListener) {
        try {
            // groupInfo's id is sent as the project id, together with the caller's rows unchanged.
            RProjectService.getInstance().addProjectMembers(GroupModelImpl.token(), GroupModelImpl.userId(), groupInfo.getId(), rows,
                    GroupModelImpl.done(onAddMemberListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The project is stored with the IM room id, its members with it.
     */
    @Override
    public void createGroup(String roomName, String roomId, ArrayList<MemberInfo> memberInfoList, OnCreateGroupListener onCreateGroupListener) {
        try {
            JSONObject project = new JSONObject();
            project.put("Name", roomName);
            project.put("TXGroupId", roomId);
            JSONArray entities = new JSONArray();
            // The payload is one suite holding two entities. The first is an "RProject" entity
            // with a single row for the new project. The second is the member entity, taken as the
            // first element of the "Entities" array that memberEntities builds for
            // "RProjectMember". Sending both in one createProject call creates the project and its
            // members in a single request, unlike GroupModelImpl's two requests.
            entities.put(Utils.makeEntitie(new JSONObject(), "RProject", new JSONArray().put(project)));
            entities.put(memberEntities("RProjectMember", memberInfoList, 1).getJSONArray("Entities").get(0));
            // Reported through done, so the created project is not added to GlobalData here,
            // unlike in createProject.
            RProjectService.getInstance().createProject(GroupModelImpl.token(), GroupModelImpl.userId(),
                    Utils.makeSuite(new JSONObject(), entities), GroupModelImpl.done(onCreateGroupListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeMember(GroupInfo groupInfo, ArrayList<MemberInfo> list_res, OnRemoveMemberListener onRemoveMemberListener) {
        try {
            // Members to remove go as "RProjectMember" entities from list_res, along with the
            // project id.
            RProjectService.getInstance().removeProjectMembers(GroupModelImpl.token(), GroupModelImpl.userId(), groupInfo.getId(),
                    memberEntities("RProjectMember", list_res, 3), GroupModelImpl.done(onRemoveMemberListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteGroup(String token, String userId, String roomId, String groupId, OnDeleteGroupListener groupListener) {
        try {
            // Only the project id is sent. GlobalData's project list is left unchanged here,
            // unlike in removeProject.
            RProjectService.getInstance().removeProject(token, userId, groupId, GroupModelImpl.done(groupListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new project joins GlobalData's projects, so that the next quota check counts it.
     */
    public void createProject(String token, String userId, JSONObject suite, final OnCreateProjectListener listener) {
        try {
            RProjectService.getInstance().createProject(token, userId, suite, new RListenerCallback(listener, ProjectInfo.class) {
                @Override
                public void success(Object result) {
                    // Added before the listener calls, which then run in order:
                    // onGetProjectInfoSuccess, then onCreateProjectListener.
                    GlobalData.getInstace().projectInfos.add((ProjectInfo) result);
                    listener.onGetProjectInfoSuccess((ProjectInfo) result);
                    listener.onCreateProjectListener();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveProjectGroupMemberByDesigner(String token, String userId, String parentGroupId, JSONObject entities,
                                                 final OnCreateProjectListener listener) {
        try {
            RProjectService.getInstance().saveProjectGroupMemberByDesigner(token, userId, parentGroupId, entities,
                    new RListenerCallback(listener, null) {
                        @Override
                        public void success(Object result) {
                            // No result type is given, so the result is cast to String and passed
                            // to onGetSignleGroupSuccess.
                            listener.onGetSignleGroupSuccess((String) result);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void modifyProject(String token, String userId, ProjectInfo projectInfo, JSONObject row, final OnModifyProjectListener listener) {
        try {
            // Only projectInfo's id is sent; the ProjectInfo object itself is not changed here
            // when the change succeeds.
            RProjectService.getInstance().modifyProject(token, userId, projectInfo.getId(), row, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.onModifyProjectListener();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A refusal comes back with the server's result code.
     */
    public void modifyProjectSuperAdmin(String token, String userId, String projectId, String newSuperAdminId,
                                        final OnModifyProjectSuperAdminListener listener) {
        try {
            RProjectService.getInstance().modifyProjectSuperAdmin(token, userId, projectId, newSuperAdminId,
                    new RListenerCallback(listener, ProjectInfo.class) {
                        @Override
                        public void success(Object result) {
                            // The returned ProjectInfo is passed on before
                            // onModifyProjectSuperAdminListener runs; GlobalData is not updated
                            // here.
                            listener.onGetProjectInfoSuccess((ProjectInfo) result);
                            listener.onModifyProjectSuperAdminListener();
                        }

                        @Override
                        public void onServiceError(String methodName, int errorCode, String msg) {
                            // Overriding onServiceError sends every service error to
                            // onModifyProjectSuperAdminFail with its code, in place of the
                            // callback's own error handling.
                            listener.onModifyProjectSuperAdminFail(errorCode);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addProjectMemberOfAdmin(String token, String userId, String groupId, JSONObject entities,
                                        final OnAddProjectMemberOfAdminListener listener) {
        try {
            // Same service call as addMember, but with the caller's token, user id and entities,
            // and a listener that gets addProjectMemberOfAdminSuccess.
            RProjectService.getInstance().addProjectMembers(token, userId, groupId, entities, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.addProjectMemberOfAdminSuccess();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkProjectData(String token, String userId, final String projectId, final OnCheckProjectDataListener listener) {
        try {
            RProjectService.getInstance().checkProjectData(token, userId, projectId, new RListenerCallback(listener, CheckProjectDataInfo.class) {
                @Override
                public void success(Object result) {
                    // projectId is captured so the listener learns which project each result
                    // belongs to, even when several checks are running at once.
                    listener.checkProjectDataSuccess((CheckProjectDataInfo) result, projectId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkProjectByCondition(String token, String userId, JSONObject conditions, final CheckProjectNameListener listener) {
        try {
            RProjectService.getInstance().checkProjectByCondition(token, userId, conditions, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    // The result string is read with Boolean.parseBoolean, so "true" in any letter
                    // case gives true and anything else, including null, gives false.
                    listener.checkProjectNameOnSuccess(Boolean.parseBoolean((String) result));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeProject(String token, String userId, final String projectId, final OnRemoveProjectListener listener) {
        try {
            RProjectService.getInstance().removeProject(token, userId, projectId, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    // The local copy is dropped only after the server confirms, by looking the
                    // project up under the same id.
                    GlobalData.getInstace().projectInfos.remove(GlobalData.getInstace().getProject(projectId));
                    listener.removeProjectSuccess();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the image file; success is the listener's onSuccess.
     */
    public void uploadProjectBackgroundImage(ProjectInfo projectInfo, String filePath, final BaseListener listener) {
        try {
            File file = new File(filePath);
            // The whole file is read into memory before sending. Example: a 20000-byte file comes
            // in as reads of 8192, 8192 and 3616 bytes.
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                content.write(buffer, 0, n);
            }
            in.close();
            // NO_WRAP keeps the Base64 text on one line, so 20000 bytes become 26668 characters;
            // the file's own name is sent along with it.
            RProjectService.getInstance().uploadProjectBackgroundImage(GroupModelImpl.token(), GroupModelImpl.userId(), projectInfo.getId(),
                    file.getName(), Base64.encodeToString(content.toByteArray(), Base64.NO_WRAP), GroupModelImpl.done(listener));
        } catch (IOException e) {
            // FileNotFoundException for a missing path is an IOException, so it also reaches
            // onError with its message.
            listener.onError(e.getMessage());
        }
    }
}
