/*
 * Implements the module calls once for any module kind. The constructor fixes three things: the
 * module name given to RPJProjectModuleService, the source type reported on deletes, and the class
 * each reply element is parsed into. The note and schedule models only pass different values. Each
 * call reads the token and user id from GlobalData at call time, sends the request, and reports
 * through a ModuleCallback whose result code tells the listener which operation finished. Replies
 * are parsed into module objects, then initEntities copies each nested entity's rows into plain
 * list fields.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.data.project.ProjectSupervisionInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.project.RPJProjectModuleService;
import com.cytenor.anterroom.project.listener.GetSupervisionConstructionNodeListListener;
import com.cytenor.anterroom.project.listener.OnProjectModuleDataListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The supervision (site photo) records of a project, through PJProjectModuleService. The note and
 * schedule models are the same calls on their own module.
 */
public class ProjectSupervisionModelImpl implements ProjectModuleDataModel {
    /**
     * Built per model from the module name, so each module kind gets its own service instance
     * rather than a shared singleton.
     */
    private RPJProjectModuleService service;
    private int sourceType;
    /**
     * Element class used by parse: a note model gets ProjectNoteInfo objects, a schedule model
     * ProjectScheduleInfo.
     */
    private Class<? extends BaseProjectModuleInfo> infoClass;

    public ProjectSupervisionModelImpl() {
        this("Supervision", 2, ProjectSupervisionInfo.class);
    }

    /**
     * module names the calls, sourceType (2 supervision, 6 note, 10 schedule) goes with deletes.
     */
    protected ProjectSupervisionModelImpl(String module, int sourceType, Class<? extends BaseProjectModuleInfo> infoClass) {
        this.service = new RPJProjectModuleService(module);
        this.sourceType = sourceType;
        this.infoClass = infoClass;
    }

    private String token() {
        // Read on every call, so each request uses the user signed in at the moment it is made.
        return GlobalData.getInstace().user.getToken();
    }

    private String userId() {
        return GlobalData.getInstace().user.getId();
    }

    /**
     * Moves the rows of a module's entities into its lists (files, authority, signers, posts,
     * likes, dislikes, browses, logs, unread users).
     */
    public static void initEntities(BaseProjectModuleInfo info) {
        // Each list field is replaced only when its entity wrapper is present; a missing wrapper
        // leaves whatever the field already held. The notice rows go to noticeUsers in the same
        // way.
        if (info.getRProjectFile() != null) info.fileInfos = info.getRProjectFile().getRows();
        if (info.getRProjectAuthority() != null) info.authorityInfos = info.getRProjectAuthority().getRows();
        if (info.getRProjectSign() != null) info.signInfos = info.getRProjectSign().getRows();
        if (info.getRProjectPost() != null) info.postInfos = info.getRProjectPost().getRows();
        if (info.getRProjectPostThumb() != null) info.thumbInfos = info.getRProjectPostThumb().getRows();
        if (info.getRProjectPostThumbDown() != null) info.thumbDownInfos = info.getRProjectPostThumbDown().getRows();
        if (info.getRProjectLogBrowse() != null) info.browseInfos = info.getRProjectLogBrowse().getRows();
        if (info.getRProjectLog() != null) info.logInfos = info.getRProjectLog().getRows();
        if (info.getRProjectUnRead() != null) info.unReadInfos = info.getRProjectUnRead().getRows();
        if (info.getRProjectNotice() != null) info.noticeUsers = info.getRProjectNotice().getRows();
    }

    /**
     * The reply's modules: a list, or one module object.
     */
    private List<BaseProjectModuleInfo> parse(String result) {
        List<BaseProjectModuleInfo> infos = new ArrayList<>();
        // Invalid JSON throws from parseString; a JSON null or bare value parses but yields an
        // empty list.
        JsonElement element = JsonParser.parseString(result);
        Gson gson = new Gson();
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                // infoClass decides the concrete subclass, while the list itself is typed as
                // BaseProjectModuleInfo.
                infos.add(gson.fromJson(item, infoClass));
            }
        } else if (element.isJsonObject()) {
            infos.add(gson.fromJson(element, infoClass));
        }
        // Entity lists are filled before parse returns, so a listener never receives an element
        // whose rows are still unmoved.
        for (BaseProjectModuleInfo info : infos) {
            initEntities(info);
        }
        return infos;
    }

    /**
     * Hands the parsed modules to onSuccess under the given result code.
     */
    private class ModuleCallback implements RServiceCallback {
        /**
         * Which operation finished. Delete uses 0 but overrides both success methods, so 0 never
         * reaches onSuccess.
         */
        private int code;
        OnProjectModuleDataListener listener;

        ModuleCallback(int code, OnProjectModuleDataListener listener) {
            this.code = code;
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
            // Parsing runs here on the raw reply. A state change (code 7) skips parsing and sends
            // an empty list whatever the reply held, so setState ends in onSuccess(7, []).
            return new Object[]{msgFrom, code == 7 ? new ArrayList<>() : parse(result)};
        }

        @Override
        public void onMainSuccess(int msgFrom, Object object) {
            // Receives the list built in onAsyncSuccess and reports it under this callback's code;
            // getInfo (code 6) delivers a one-element list when the reply is an object.
            listener.onSuccess(code, (List<?>) object);
        }

        @Override
        public void onServiceError(String methodName, int errorCode, String msg) {
            // Only the message text reaches the listener; the method name and error code are
            // dropped.
            listener.onError(msg);
        }

        @Override
        public void onFinish() {
            listener.onFinish();
        }
    }

    @Override
    public void createData(String projectId, JSONObject row, JSONObject suite, OnProjectModuleDataListener listener) {
        try {
            // Code 1: the list holds the created record as parsed from the reply.
            service.createData(token(), userId(), projectId, row, suite, new ModuleCallback(1, listener));
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void modifyData(String projectId, String id, JSONObject row, JSONObject suite, OnProjectModuleDataListener listener) {
        try {
            // Code 2: the listener receives the modified record as parsed from the reply.
            service.modifyData(token(), userId(), projectId, id, row, suite, new ModuleCallback(2, listener));
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void deleteData(String projectId, final String id, final OnProjectModuleDataListener listener) {
        try {
            // Delete keeps the code-0 callback for start, error and finish but replaces both
            // success steps. The raw reply passes through unparsed, and the listener gets
            // onDeleteSuccess with this model's source type and the requested id, not anything
            // read from the reply. For example, a note model deleting id n1 reports (6, n1).
            service.deleteData(token(), userId(), projectId, id, new ModuleCallback(0, listener) {
                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    return new Object[]{msgFrom, result};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    listener.onDeleteSuccess(sourceType, id);
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void setState(String projectId, String id, int state, OnProjectModuleDataListener listener) {
        try {
            service.setState(token(), userId(), projectId, id, state, new ModuleCallback(7, listener));
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void getListData(String projectId, String conditions, OnProjectModuleDataListener listener) {
        try {
            // Code 4: the listener receives every parsed module, in reply order.
            service.getList(token(), userId(), projectId, conditions, new ModuleCallback(4, listener));
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void getInfo(String projectId, String id, OnProjectModuleDataListener listener) {
        try {
            service.getInfo(token(), userId(), projectId, id, new ModuleCallback(6, listener));
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void getSupervisionConstructionNodeByCondition(String token, String userId, JSONObject condition,
                                                          final GetSupervisionConstructionNodeListListener listener) {
        try {
            // Unlike the other calls, this one uses the token and user id it is given rather than
            // GlobalData. It reports through RListenerCallback with a TypeToken for the generic
            // node list.
            service.getConstructionNodeByCondition(token, userId, condition, new RListenerCallback(listener,
                    new TypeToken<ArrayList<ConstructionNodeInfo>>() {}.getType()) {
                @Override
                public void success(Object result) {
                    listener.getSupervisionConstructionNodeListSuccess((ArrayList<ConstructionNodeInfo>) result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }
}
