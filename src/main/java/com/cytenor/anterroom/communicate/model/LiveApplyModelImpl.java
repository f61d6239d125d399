/*
 * Wraps the message-apply requests of RMessageApplyService for live and audio-video sessions,
 * taking the token and user id from GlobalData's current user in every method except
 * getMessageApply_1. Each method passes an anonymous RServiceCallback in which the direct
 * onServiceSuccess path and the onAsyncSuccess/onMainSuccess pair do the same work, so the outcome
 * matches whichever path the service takes. onAsyncSuccess parses the reply and writes shared
 * state, and the second element of its returned array reaches onMainSuccess, which only notifies
 * the listener. Several calls store roomNum, chatAVId or messageApplyInfo in GlobalData, so
 * callers should read those fields after the success callback, not before.
 */
package com.cytenor.anterroom.communicate.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.MessageApplyInfo;
import com.cytenor.anterroom.common.service.RMessageApplyService;
import com.cytenor.anterroom.communicate.listener.GetMessageApplyListener;
import com.cytenor.anterroom.communicate.listener.OnAddChatAvListener;
import com.cytenor.anterroom.communicate.listener.OnGetMessageApplyListener;
import com.cytenor.anterroom.communicate.listener.OnLiveApplyListener;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.cytenor.anterroom.common.global.GlobalData.getInstace;

public class LiveApplyModelImpl implements LiveApplyModel{
    /**
     * Answers the apply applyId with state. On a non-empty reply it records the first entry's
     * TXRoomId and ChatAVId in GlobalData, then reports onProcessSuccess with the same state value
     * it was given. An empty reply array becomes onError with a fixed message, and a service error
     * passes its own message through.
     */
    @Override
    public void processLiveApply(String applyId, final int state, final OnLiveApplyListener listener) {
        try {
            // GlobalData's user must be non-null here, or this line throws NullPointerException
            // before any request is made.
            RMessageApplyService.getInstance().receiveMessageApply(getInstace().user.getToken(), getInstace().user.getId(), applyId, state, new RServiceCallback() {
                @Override
                public void onServiceStart() {

                }

                @Override
                public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // getInt and getString throw JSONException when TXRoomId or ChatAVId is
                        // absent, so success is reported only when both are present. roomNum is
                        // written first, so a reply with TXRoomId but no ChatAVId leaves roomNum
                        // updated and chatAVId unchanged.
                        getInstace().roomNum = jsonObject.getInt("TXRoomId");
                        getInstace().chatAVId = jsonObject.getString("ChatAVId");
                        listener.onProcessSuccess(state);
                    } else {
                        listener.onError("回复消息申请失败！");
                    }
                }

                // Does the same parsing and GlobalData writes as onServiceSuccess but leaves
                // notification to onMainSuccess. It returns the parsed JSONArray in the second
                // slot so onMainSuccess can test its length without parsing again.
                @Override
                public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0){
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        getInstace().roomNum = jsonObject.getInt("TXRoomId");
                        getInstace().chatAVId = jsonObject.getString("ChatAVId");
                    }

                    return new Object[]{reqCode,jsonArray};
                }

                @Override
                public void onMainSuccess(int statusCode, Object response) {
                    // The cast depends on onAsyncSuccess above having put a JSONArray in the
                    // second slot; any other object here throws ClassCastException.
                    JSONArray jsonArray = (JSONArray) response;
                    if(jsonArray.length() > 0){
                        listener.onProcessSuccess(state);
                    }else {
                        listener.onError("回复消息申请失败！");
                    }
                }

                @Override
                public void onServiceError(String serviceMethod, int reqCode, String errMsg) {
                    listener.onError(errMsg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (JSONException e) {
            // Exceptions that escape the receiveMessageApply call are only printed, and the
            // listener gets neither success nor onError in that case.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends an apply from the current user, including the user's TX id, to the peer given by
     * receivePeerId and receivePeerTXId in chatRoomId. The reply is parsed with Gson as a list of
     * MessageApplyInfo and stored in GlobalData.messageApplyInfo before onSendSuccess fires, so
     * the listener can read the stored list at once. messageType is forwarded as given and is not
     * checked here.
     */
    @Override
    public void sendLiveApply(String receivePeerId,String receivePeerTXId, String chatRoomId, final int messageType, final OnLiveApplyListener listener) {
        try {
            RMessageApplyService.getInstance().sendMessageApply(getInstace().user.getToken(), getInstace().user.getId(),getInstace().user.getTXUserId(), receivePeerId,receivePeerTXId,
                    chatRoomId, messageType, new RServiceCallback() {
                        @Override
                        public void onServiceStart() {

                        }

                        @Override
                        public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds MessageApplyInfo objects rather than generic maps.
                            Type type = new TypeToken<ArrayList<MessageApplyInfo>>() {
                            }.getType();
                            // Replaces the whole stored list rather than appending to it; a reply
                            // of [] stores an empty list.
                            getInstace().messageApplyInfo = gson.fromJson(jsonString, type);
                            listener.onSendSuccess();
                        }

                        @Override
                        public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<MessageApplyInfo>>() {
                            }.getType();
                            getInstace().messageApplyInfo = gson.fromJson(response, type);
                            // An empty string fills the second slot because onMainSuccess ignores
                            // the response and only signals success.
                            return new Object[]{reqCode ,""};
                        }

                        @Override
                        public void onMainSuccess(int statusCode, Object response) {
                            listener.onSendSuccess();
                        }

                        @Override
                        public void onServiceError(String serviceMethod, int reqCode, String errMsg) {
                            listener.onError(errMsg);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the apply applyId for the current user and reports onCloseSuccess on any successful
     * reply. The reply body is never read, and no GlobalData field changes.
     */
    @Override
    public void closeLiveApply(String applyId, final OnLiveApplyListener listener) {
        try {
            RMessageApplyService.getInstance().closeMessageApply(getInstace().user.getToken(), getInstace().user.getId(), applyId, new RServiceCallback() {
                @Override
                public void onServiceStart() {

                }

                @Override
                public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {
                    listener.onCloseSuccess();
                }

                @Override
                public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                    return new Object[]{reqCode ,""};
                }

                @Override
                public void onMainSuccess(int statusCode, Object response) {
                    listener.onCloseSuccess();
                }

                @Override
                public void onServiceError(String serviceMethod, int reqCode, String errMsg) {
                    listener.onError(errMsg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (UnsupportedEncodingException e) {
            // Only UnsupportedEncodingException is caught around this call. It is printed, and the
            // listener is not notified.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the apply whose id is applyId and stores the parsed list in
     * GlobalData.messageApplyInfo. When the first entry has apply type 2 and state 1, it also
     * copies that entry's TXRoomId and ChatAVId into GlobalData. onGetSuccess fires whether or not
     * that branch ran, so listeners must check the stored fields themselves.
     */
    @Override
    public void getLiveApply(String applyId, final OnLiveApplyListener listener) {
        // Builds the filter text passed to the service; for applyId 17 the condition is m.Id='17'.
        String conditions = "m.Id='" + applyId+"'";
        try {
            RMessageApplyService.getInstance().getMessageApply(getInstace().user.getToken(), getInstace().user.getId(), conditions, new RServiceCallback() {
                @Override
                public void onServiceStart() {

                }

                @Override
                public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<MessageApplyInfo>>() {
                    }.getType();
                    getInstace().messageApplyInfo = gson.fromJson(jsonString, type);
                    // The same text is parsed again with org.json because the room fields are read
                    // from the raw object, not from MessageApplyInfo. The length check on this
                    // array also guards get(0) on the Gson list, since both come from the same
                    // reply.
                    JSONArray jsonArray = new JSONArray(jsonString);
                    if(jsonArray.length() > 0){
                        // Room details are copied only from the first entry, and only when
                        // getApplyType() is 2 and getState() is 1. With type 2 and state 0, for
                        // example, roomNum and chatAVId keep their previous values.
                        if (getInstace().messageApplyInfo.get(0).getApplyType() == 2 && getInstace().messageApplyInfo.get(0).getState() == 1) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            getInstace().roomNum = jsonObject.getInt("TXRoomId");
                            getInstace().chatAVId = jsonObject.getString("ChatAVId");
                        }
                    }
                    listener.onGetSuccess();
                }

                // Repeats the parsing of onServiceSuccess. The response slot is left empty because
                // onMainSuccess only calls onGetSuccess.
                @Override
                public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<MessageApplyInfo>>() {
                    }.getType();
                    getInstace().messageApplyInfo = gson.fromJson(response, type);
                    JSONArray jsonArray = new JSONArray(response);
                    if(jsonArray.length() > 0){
                        if (getInstace().messageApplyInfo.get(0).getApplyType() == 2 && getInstace().messageApplyInfo.get(0).getState() == 1) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            getInstace().roomNum = jsonObject.getInt("TXRoomId");
                            getInstace().chatAVId = jsonObject.getString("ChatAVId");
                        }
                    }
                    return new Object[]{reqCode ,""};
                }

                @Override
                public void onMainSuccess(int statusCode, Object response) {
                    listener.onGetSuccess();
                }

                @Override
                public void onServiceError(String serviceMethod, int reqCode, String errMsg) {
                    listener.onError(errMsg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the service, as the current user, to close the audio-video session chatAVId for the
     * user CloseChatAvUserId. It reports onCloseAVSuccess without reading the reply.
     */
    @Override
    public void closeLive(String chatAVId,String CloseChatAvUserId, final OnLiveApplyListener listener) {
        try {
            RMessageApplyService.getInstance().closeChatAV(getInstace().user.getToken(), getInstace().user.getId(), chatAVId,
                    CloseChatAvUserId, new RServiceCallback() {
                        @Override
                        public void onServiceStart() {

                        }

                        @Override
                        public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {
                            listener.onCloseAVSuccess();
                        }

                        @Override
                        public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                            return new Object[]{reqCode ,""};
                        }

                        @Override
                        public void onMainSuccess(int statusCode, Object response) {
                            listener.onCloseAVSuccess();
                        }

                        // Service errors are not passed on here, so the listener hears nothing
                        // when the close fails.
                        @Override
                        public void onServiceError(String serviceMethod, int reqCode, String errMsg) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a notice of type applyType to chatRoomId. Neither success path calls the listener, so
     * from this method the BaseListener only ever receives onError.
     */
    @Override
    public void sendMessageApplyNotice(String chatRoomId, int applyType, final BaseListener listener) {
        try {
            RMessageApplyService.getInstance().sendMessageApplyNotice(getInstace().user.getToken(), getInstace().user.getId(),
                    chatRoomId,applyType, new RServiceCallback() {
                        @Override
                        public void onServiceStart() {
                        }

                        @Override
                        public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {

                        }

                        @Override
                        public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                            return new Object[]{reqCode ,""};
                        }

                        @Override
                        public void onMainSuccess(int statusCode, Object response) {
                        }

                        @Override
                        public void onServiceError(String serviceMethod, int reqCode, String errMsg) {
                            listener.onError(errMsg);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries applies with a caller-supplied condition string, passed through unchanged, and hands
     * the parsed list to the listener without touching GlobalData. onServiceSuccess does nothing,
     * so results arrive only through the onAsyncSuccess/onMainSuccess pair.
     */
    @Override
    public void getMessageApply(String conditions,final OnGetMessageApplyListener listener) {
        try {
            RMessageApplyService.getInstance().getMessageApply(getInstace().user.getToken(), getInstace().user.getId(), conditions,
                    new RServiceCallback() {
                        @Override
                        public void onServiceStart() {

                        }

                        @Override
                        public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {
                        }

                        @Override
                        public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                            // The raw reply text is passed through so onMainSuccess can cast it
                            // back to String and parse it there.
                            return new Object[]{reqCode ,response};
                        }

                        @Override
                        public void onMainSuccess(int statusCode, Object response) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<MessageApplyInfo>>() {
                            }.getType();
                            // A reply of [] gives an empty list. Gson returns null for an empty
                            // body, so the listener may also receive null.
                            List<MessageApplyInfo> messageApplyInfos = gson.fromJson((String) response, type);
                            listener.onGetMessageApplyListener(messageApplyInfos);
                        }

                        @Override
                        public void onServiceError(String serviceMethod, int reqCode, String errMsg) {
                            listener.onError(errMsg);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the token and user id passed in instead of GlobalData's user. Only onStart, onError and
     * onFinish reach the listener; no success callback delivers the reply itself.
     */
    @Override
    public void getMessageApply_1(String access_token, String user_id, String condition, final GetMessageApplyListener listener) {
        try {
            RMessageApplyService.getInstance().getMessageApply_1(access_token, user_id, condition,
                    new RServiceCallback() {
                        @Override
                        public void onServiceStart() {
                            listener.onStart();
                        }

                        @Override
                        public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {
                        }

                        @Override
                        public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                            Gson gson = new Gson();
                            return new Object[]{reqCode ,""};
                        }

                        @Override
                        public void onMainSuccess(int statusCode, Object response) {

                        }

                        @Override
                        public void onServiceError(String serviceMethod, int reqCode, String errMsg) {
                            listener.onError(errMsg);
                        }

                        @Override
                        public void onFinish() {
                            listener.onFinish();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the audio-video session of messageApplyId. onAsyncSuccess stores the first reply
     * entry's TXRoomId and ChatAVId in GlobalData. onMainSuccess then calls OnAddChatAvListener on
     * a non-empty reply, or onError with a fixed message on an empty one. The direct
     * onServiceSuccess path does nothing, so this method depends on the async pair; onStart and
     * onFinish are forwarded around the request.
     */
    @Override
    public void addChatAV(String messageApplyId, final OnAddChatAvListener listener) {
        try {
            RMessageApplyService.getInstance().addChatAV(getInstace().user.getToken(), getInstace().user.getId(), messageApplyId,
                    new RServiceCallback() {
                        @Override
                        public void onServiceStart() {
                            listener.onStart();
                        }

                        @Override
                        public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {
                        }

                        @Override
                        public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                getInstace().roomNum = jsonObject.getInt("TXRoomId");
                                getInstace().chatAVId = jsonObject.getString("ChatAVId");
                            }
                            // Returning the parsed array lets onMainSuccess decide success from
                            // its length without parsing again.
                            return new Object[]{reqCode ,jsonArray};
                        }

                        @Override
                        public void onMainSuccess(int statusCode, Object response) {
                            JSONArray jsonArray = (JSONArray) response;
                            if (jsonArray.length() > 0) {
                                listener.OnAddChatAvListener();
                            } else {
                                listener.onError("加入失败！");
                            }
                        }

                        @Override
                        public void onServiceError(String serviceMethod, int reqCode, String errMsg) {
                            listener.onError(errMsg);
                        }

                        @Override
                        public void onFinish() {
                            listener.onFinish();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
