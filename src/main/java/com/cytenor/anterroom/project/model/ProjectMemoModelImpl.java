/*
 * Runs every memo operation through one RPJProjectMemoService and picks between two callback
 * shapes. Calls whose reply holds memos use MemoCallback, which turns the reply text into
 * ProjectMemoInfo objects and fills their entity lists with
 * ProjectSupervisionModelImpl.initEntities. Each such call then hands on the whole list or just
 * its first memo. Calls with a plain or empty reply use RListenerCallback directly, with a result
 * type or null. Several calls share the generic service methods memoConditions and memoAction and
 * differ only in the remote method name passed first.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.service.project.RPJProjectMemoService;
import com.cytenor.anterroom.project.listener.GetMemoConstructionNodeListListener;
import com.cytenor.anterroom.project.listener.ProjectMemoListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The memos of a project, through PJProjectMemoService. Memos come back with their files,
 * authority, signers, posts and logs moved into their lists.
 */
public class ProjectMemoModelImpl implements ProjectMemoModel {
    /**
     * Taken once per model instance from the service singleton and shared by all its calls.
     */
    private RPJProjectMemoService service = RPJProjectMemoService.getInstance();

    /**
     * The reply's memos: a list, or one memo object.
     */
    static List<ProjectMemoInfo> parse(String result) {
        // A reply that is neither an array nor an object, such as a JSON null or a bare number,
        // leaves this list empty, so callers that use first() get null.
        List<ProjectMemoInfo> infos = new ArrayList<>();
        // Text that is not valid JSON makes parseString throw while the reply is being parsed.
        JsonElement element = JsonParser.parseString(result);
        Gson gson = new Gson();
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                infos.add(gson.fromJson(item, ProjectMemoInfo.class));
            }
        } else if (element.isJsonObject()) {
            // A single object becomes a one-element list, so callers handle both reply shapes the
            // same way.
            infos.add(gson.fromJson(element, ProjectMemoInfo.class));
        }
        // initEntities is shared with the module models because ProjectMemoInfo is passed where a
        // BaseProjectModuleInfo is expected. Entity rows are moved only after all elements are
        // read.
        for (ProjectMemoInfo info : infos) {
            ProjectSupervisionModelImpl.initEntities(info);
        }
        return infos;
    }

    /**
     * Parses the reply into memos on the request's thread and hands them to memos() on the main
     * thread.
     */
    private abstract static class MemoCallback extends RListenerCallback {
        MemoCallback(ProjectMemoListener listener) {
            // No result type is passed, since onAsyncSuccess below builds the memo list itself
            // from the raw reply text.
            super(listener, null);
        }

        /**
         * Each call overrides this to choose what its listener receives: the whole list, or
         * first(memos).
         */
        abstract void memos(List<ProjectMemoInfo> memos);

        @Override
        public Object[] onAsyncSuccess(int msgFrom, String result) {
            // msgFrom passes through unchanged in the first slot; the second slot holds the parsed
            // list that success later casts.
            return new Object[]{msgFrom, parse(result)};
        }

        @Override
        @SuppressWarnings("unchecked")
        public void success(Object result) {
            memos((List<ProjectMemoInfo>) result);
        }
    }

    /**
     * An empty list gives null, so single-memo listeners must accept null; when several memos come
     * back, only the first is kept.
     */
    private static ProjectMemoInfo first(List<ProjectMemoInfo> memos) {
        return memos.isEmpty() ? null : memos.get(0);
    }

    @Override
    public void createMemo(String token, String userId, String projectId, JSONObject row, JSONObject suite, final ProjectMemoListener listener) {
        try {
            service.createMemo(token, userId, projectId, row, suite, new MemoCallback(listener) {
                @Override
                void memos(List<ProjectMemoInfo> memos) {
                    // The listener gets the first parsed memo, or null when the reply held none.
                    listener.onCreateMemoLisntener(first(memos));
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void getProjectMemoListCount(String token, String userId, String projectId, String conditions, final ProjectMemoListener listener) {
        try {
            // The count uses Integer.class as the result type, and success casts the result back
            // to Integer before handing it on.
            service.memoConditions("getProjectMemoListCount", token, userId, projectId, conditions, null, new RListenerCallback(listener, Integer.class) {
                @Override
                public void success(Object result) {
                    listener.onGetProjectMemoCountListener((Integer) result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void getProjectMemoList(String token, String userId, String projectId, String conditions, ProjectMemoListener listener) {
        // Delegating with null params makes getProjectMemoList_1 send the remote name
        // getProjectMemoList, so both list calls share one code path.
        getProjectMemoList_1(token, userId, projectId, conditions, null, listener);
    }

    @Override
    public void getProjectMemoList_1(String token, String userId, String projectId, String conditions, JSONObject params, final ProjectMemoListener listener) {
        try {
            // The remote name follows params, not the Java method. getProjectMemoList_1 called
            // with null params sends getProjectMemoList; any non-null params sends
            // getProjectMemoList_1 along with them.
            service.memoConditions(params == null ? "getProjectMemoList" : "getProjectMemoList_1", token, userId, projectId,
                    conditions, params, new MemoCallback(listener) {
                        @Override
                        void memos(List<ProjectMemoInfo> memos) {
                            // The list is passed whole, including an empty list when the reply
                            // held no memos.
                            listener.onGetProjectMemoListLisntener(memos);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void execMemoDefaultNotify(String token, String userId, JSONObject params, final ProjectMemoListener listener) {
        try {
            service.execMemoDefaultNotify(token, userId, params, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.execMemoDefaultNotifyListener();
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void getProjectMemoInfo(String token, String userId, String projectId, String memoId, final ProjectMemoListener listener) {
        try {
            // memoAction takes the remote name and one memo id. Reading, deleting and publishing
            // differ only in that name and in their callback.
            service.memoAction("getProjectMemoInfo", token, userId, projectId, memoId, new MemoCallback(listener) {
                @Override
                void memos(List<ProjectMemoInfo> memos) {
                    listener.onGetProjectMemoInfoLisntener(first(memos));
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void deleteProjectMemo(String token, String userId, String projectId, String id, final ProjectMemoListener listener) {
        try {
            // Deleting goes through the same memoAction path but uses a plain callback with no
            // result type, since onDeleteProjectMemoListener takes no arguments.
            service.memoAction("deleteProjectMemo", token, userId, projectId, id, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.onDeleteProjectMemoListener();
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void modifyProjectMemo(String token, String userId, String projectId, String id, JSONObject row, JSONObject suite, final ProjectMemoListener listener) {
        try {
            // A modify reply goes through MemoCallback like a create, so the listener receives the
            // updated memo with its entity lists filled, or null.
            service.modifyProjectMemo(token, userId, projectId, id, row, suite, new MemoCallback(listener) {
                @Override
                void memos(List<ProjectMemoInfo> memos) {
                    listener.onModifyProjectMemoListener(first(memos));
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void publishProjectMemo(String token, String userId, String projectId, String memoId, final ProjectMemoListener listener) {
        try {
            // Publishing also returns the memo, and the listener gets the first parsed one.
            service.memoAction("publishProjectMemo", token, userId, projectId, memoId, new MemoCallback(listener) {
                @Override
                void memos(List<ProjectMemoInfo> memos) {
                    listener.onPublishProjectMemoListener(first(memos));
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    /**
     * No result of its own: the listener hears onSuccess.
     */
    @Override
    public void setProjectMemoToFinalTextAction(String token, String userId, String projectId, String conditions, final ProjectMemoListener listener) {
        try {
            // Goes through memoConditions with null params, the same route as the count call.
            service.memoConditions("setProjectMemoToFinalTextAction", token, userId, projectId, conditions, null, new RListenerCallback(listener, null) {
                @Override
                public void success(Object result) {
                    listener.onSuccess();
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }

    @Override
    public void getMemoConstructionNodeByCondition(String token, String userId, JSONObject condition, final GetMemoConstructionNodeListListener listener) {
        try {
            // The TypeToken keeps the element type ConstructionNodeInfo, which a class literal
            // would lose under erasure. success casts back to that same list type for the separate
            // node listener.
            service.getMemoConstructionNodeByCondition(token, userId, condition, new RListenerCallback(listener,
                    new TypeToken<ArrayList<ConstructionNodeInfo>>() {}.getType()) {
                @Override
                @SuppressWarnings("unchecked")
                public void success(Object result) {
                    listener.getMemoConstructionNodeListSuccess((ArrayList<ConstructionNodeInfo>) result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }
}
