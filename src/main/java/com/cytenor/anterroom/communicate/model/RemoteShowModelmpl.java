/*
 * Looks up a chat room through RChatMessageService and reports its id to an
 * OnGetRemoteShowRoomListener. onAsyncSuccess parses the reply and reduces it to the first room's
 * Id or an empty string. That string reaches onMainSuccess, which hands it to the listener, while
 * onStart and onFinish are forwarded around the request.
 */
package com.cytenor.anterroom.communicate.model;

import com.cytenor.anterroom.common.service.RChatMessageService;
import com.cytenor.anterroom.communicate.listener.OnGetRemoteShowRoomListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class RemoteShowModelmpl implements RemoteShowModel {
    /**
     * The interface names the middle arguments companyId and projectId, but here they are
     * forwarded to getChatRoom as chatRoomType and peerId, in that order.
     */
    @Override
    public void getRemoteShowRoom(String accessToken, String userId,
                                  int chatRoomType, String peerId,
                                  final OnGetRemoteShowRoomListener onGetRemoteShowRoomListener) {
        try {
            RChatMessageService.getInstance().getChatRoom(accessToken,
                    userId, chatRoomType, peerId, new RServiceCallback() {
                        @Override
                        public void onServiceStart() {
                            onGetRemoteShowRoomListener.onStart();
                        }

                        @Override
                        public void onServiceSuccess(String serviceMethod,String jsonString) throws JSONException, UnsupportedEncodingException {
                        }

                        @Override
                        public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                            JSONArray jsonArray = new JSONArray(response);
                            if(jsonArray.length() > 0){
                                // getString throws JSONException if the first room has no Id.
                                String roomId = jsonArray.getJSONObject(0).getString("Id");
                                return new Object[]{reqCode,roomId};
                            }
                            // With an empty reply the listener still gets
                            // getRemoteShowRoomSuccess, with an empty string as the room id, so
                            // callers must test for that.
                            return new Object[]{reqCode,""};
                        }

                        @Override
                        public void onMainSuccess(int statusCode, Object response) {
                            onGetRemoteShowRoomListener.getRemoteShowRoomSuccess((String) response);
                        }

                        @Override
                        public void onServiceError(String serviceMethod,int reqCode, String errMsg) {
                            onGetRemoteShowRoomListener.onError(errMsg);
                        }

                        @Override
                        public void onFinish() {
                            onGetRemoteShowRoomListener.onFinish();
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
