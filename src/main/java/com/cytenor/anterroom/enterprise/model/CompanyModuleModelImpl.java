/*
 * Sends company-module (news update) and post requests to the RCRCompanyService singleton and
 * turns each reply into the value its listener expects. Every request gets an anonymous
 * ModuleCallback: the base class forwards start, error and finish, while the subclass supplies
 * onAsyncSuccess to parse the reply and onMainSuccess to cast it back and call one typed listener
 * method. Module replies go through parseModule so their nested lists get filled. Post replies are
 * read as a single ProjectPostInfo, and delete replies are carried along unparsed and ignored.
 */
package com.cytenor.anterroom.enterprise.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.service.corporation.RCRCompanyService;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.enterprise.listener.CompanyModuleListener;
import com.cytenor.anterroom.enterprise.listener.CompanyPostListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The company-module calls through RCRCompanyService. A module's nested rows (posts, likes,
 * confirmations, reads, files) are moved into its lists on the request's thread.
 */
public class CompanyModuleModelImpl implements CompanyModuleModel {

    /**
     * Relays start, error and finish to the listener; the subclass parses the reply and reports it.
     */
    private abstract static class ModuleCallback implements RServiceCallback {
        /**
         * Held as a BaseListener so one base class serves both CompanyModuleListener and
         * CompanyPostListener. The typed result calls use the enclosing method's final listener
         * parameter, which is the same object.
         */
        private BaseListener listener;

        ModuleCallback(BaseListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceStart() {
            listener.onStart();
        }

        @Override
        public void onServiceSuccess(String methodName, String result) throws JSONException, UnsupportedEncodingException {
        }

        @Override
        public void onServiceError(String methodName, int errorCode, String msg) {
            // Only the message is forwarded; errorCode and methodName are dropped.
            listener.onError(msg);
        }

        @Override
        public void onFinish() {
            listener.onFinish();
        }
    }

    /**
     * One module: the row, with its nested RProjectPost (comments), RProjectPostThumb (likes),
     * RProjectSign (confirmations), RProjectLogBrowse (reads) and RProjectFile rows in its lists.
     */
    static BaseCompanyModuleInfo parseModule(String json) {
        // json must hold one JSON object. Gson fills the flat fields and the nested wrappers, and
        // the getters below run on the result without a null check.
        BaseCompanyModuleInfo info = new Gson().fromJson(json, BaseCompanyModuleInfo.class);
        // A wrapper absent from the reply is skipped, so its list keeps whatever Gson or the class
        // left there. For example, a reply whose RProjectPost holds three rows and has no
        // RProjectSign gives postInfos those three rows and leaves signInfos untouched.
        if (info.getRProjectPost() != null) info.postInfos = info.getRProjectPost().getRows();
        if (info.getRProjectPostThumb() != null) info.thumbInfos = info.getRProjectPostThumb().getRows();
        if (info.getRProjectSign() != null) info.signInfos = info.getRProjectSign().getRows();
        if (info.getRProjectLogBrowse() != null) info.browseInfos = info.getRProjectLogBrowse().getRows();
        // Log rows are lifted too, into logInfos, by the same null-checked copy.
        if (info.getRProjectLog() != null) info.logInfos = info.getRProjectLog().getRows();
        if (info.getRProjectFile() != null) info.fileInfos = info.getRProjectFile().getRows();
        return info;
    }

    @Override
    public void addNewsUpdate(String token, String userId, int belongType, int belongId, JSONObject newsUpdateInfo, JSONArray targets,
                              JSONArray risks, final CompanyModuleListener listener) {
        try {
            // belongType and belongId travel with the module body, targets and risks unchanged.
            // The created module comes back through parseModule and reaches
            // addCompanyModuleListener.
            RCRCompanyService.getInstance().addNewsUpdate(token, userId, belongType, belongId, newsUpdateInfo, targets, risks, new ModuleCallback(listener) {
                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    return new Object[]{msgFrom, parseModule(result)};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    listener.addCompanyModuleListener((BaseCompanyModuleInfo) object);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // On UnsupportedEncodingException the stack trace is printed and this method makes no
            // listener call; every request below does the same.
            e.printStackTrace();
        }
    }

    @Override
    public void getNewsUpdateWithDetailAndLog(String token, String userId, String newsInfoId, JSONObject option, final CompanyModuleListener listener) {
        try {
            // option is sent as given. The single module in the reply goes through parseModule, so
            // its posts, likes, reads and files are ready in its lists.
            RCRCompanyService.getInstance().getNewsUpdateWithDetailAndLog(token, userId, newsInfoId, option, new ModuleCallback(listener) {
                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    return new Object[]{msgFrom, parseModule(result)};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    listener.getSignleCompanyModuleListener((BaseCompanyModuleInfo) object);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getNewsUpdateWithPostList(String token, String userId, int belongType, int belongId, JSONObject option, final CompanyModuleListener listener) {
        try {
            RCRCompanyService.getInstance().getNewsUpdateWithPostList(token, userId, belongType, belongId, option, new ModuleCallback(listener) {
                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) throws JSONException {
                    // The reply must be a JSON array, or this constructor throws JSONException.
                    // Each element is turned back into text and parsed on its own so that every
                    // module gets its nested rows copied. For [] the listener receives an empty
                    // list, and the order follows the array.
                    JSONArray rows = new JSONArray(result);
                    List<BaseCompanyModuleInfo> infos = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        infos.add(parseModule(rows.getJSONObject(i).toString()));
                    }
                    return new Object[]{msgFrom, infos};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    listener.getCompanyModulesListener((List<BaseCompanyModuleInfo>) object);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteNewsUpdate(String token, String userId, String newsInfoId, final CompanyModuleListener listener) {
        try {
            RCRCompanyService.getInstance().deleteNewsUpdate(token, userId, newsInfoId, new ModuleCallback(listener) {
                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    // The reply text only fills the returned array; onMainSuccess never reads it.
                    return new Object[]{msgFrom, result};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    listener.deleteCompanyModuleListener();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateNewsUpdate(String token, String userId, int belongType, int belongId, String newsInfoId, JSONObject newsInfo,
                                 JSONArray targets, JSONArray newsFiles, JSONArray deleteNewsFiles, JSONArray getNew, final CompanyModuleListener listener) {
        try {
            // Both file arrays and getNew are passed through unchanged. The reply goes through
            // parseModule and reaches modifyCompanyModuleListener.
            RCRCompanyService.getInstance().updateNewsUpdate(token, userId, belongType, belongId, newsInfoId, newsInfo, targets, newsFiles,
                    deleteNewsFiles, getNew, new ModuleCallback(listener) {
                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    return new Object[]{msgFrom, parseModule(result)};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    listener.modifyCompanyModuleListener((BaseCompanyModuleInfo) object);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addPost(String token, String userId, String newsInfoId, JSONObject post, final CompanyPostListener listener) {
        try {
            // Goes to the service's addNewsUpdatePost. The reply is read directly as one
            // ProjectPostInfo, and no nested-row copying is done.
            RCRCompanyService.getInstance().addNewsUpdatePost(token, userId, newsInfoId, post, new ModuleCallback(listener) {
                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    return new Object[]{msgFrom, new Gson().fromJson(result, ProjectPostInfo.class)};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    listener.addCompanyPostListener((ProjectPostInfo) object);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deletePost(String token, String userId, String postId, final CompanyPostListener listener) {
        try {
            // Goes to deleteNewsUpdatePost. As with deleteNewsUpdate, the reply text is carried
            // along but not used.
            RCRCompanyService.getInstance().deleteNewsUpdatePost(token, userId, postId, new ModuleCallback(listener) {
                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    return new Object[]{msgFrom, result};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    listener.delCompanyPostListener();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
