/*
 * Implements ChatModel by passing each request to the RChatMessageService singleton with an
 * RServiceCallback. Responses are parsed as a JSON array, and the "Id" of the first element is the
 * result. On the direct path, onServiceSuccess parses the response and calls the listener itself.
 * On the split path, onAsyncSuccess parses and returns the status code with the id, and
 * onMainSuccess passes its object argument to the listener as a String. Service errors go to the
 * listener's onError.
 */
package com.cytenor.anterroom.communicate.model;

import com.cytenor.anterroom.common.service.RChatMessageService;
import com.cytenor.anterroom.communicate.listener.OnGetChatRoomListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatModelImpl implements ChatModel{

    @Override
    public void getChatRoom(String token, String userId, int peerType, String peerId, final String message, final int messageType, final OnGetChatRoomListener listener) {
        try {
            RChatMessageService.getInstance().getChatRoom(token, userId, peerType, peerId, new RServiceCallback() {
                @Override
                public void onServiceStart() {

                }

                @Override
                public void onServiceSuccess(String msg, String result) throws JSONException, UnsupportedEncodingException {
                   JSONArray jsonArray=new JSONArray(result);
                   // On this path only a non-empty array reaches the listener; "[]" ends without
                   // any callback.
                   if (jsonArray.length() > 0) {
                       JSONObject jsonObject = jsonArray.getJSONObject(0);
                       // getString throws JSONException when the first element has no "Id", and
                       // this method declares that exception rather than catching it.
                       String chatRoomId = jsonObject.getString("Id");
                       listener.onSuccess(chatRoomId, message, messageType);
                   }
                }

                @Override
                public Object[] onAsyncSuccess(int statusCode, String content) throws JSONException, UnsupportedEncodingException {
                    JSONArray jsonArray=new JSONArray(content);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String chatRoomId = jsonObject.getString("Id");
                        // Packs the status code with the id, for example {200, "abc"}; "[]" gives
                        // {200, ""}.
                        return new Object[]{statusCode, chatRoomId};
                    } else {
                        return new Object[]{statusCode, ""};
                    }
                }

                @Override
                public void onMainSuccess(int statusCode, Object object) {
                    // The object is cast to String, so anything else passed here raises
                    // ClassCastException.
                    listener.onSuccess((String) object, message, messageType);
                }

                @Override
                public void onServiceError(String msg, int errorType, String message) {
                    // The third argument, not msg, is forwarded as the error text.
                    listener.onError(message);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (JSONException e) {
            // These exceptions come from the service call itself; they are only printed, and the
            // listener hears nothing.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendMessage(String token, String userId, String userNickName, String chatRoomId, int type, String message, String sendTime, final OnGetChatRoomListener listener) {

        try {
            RChatMessageService.getInstance().sendMessage(token, userId, userNickName, chatRoomId, type, message, sendTime, new RServiceCallback() {

                @Override
                public void onServiceStart() {

                }

                @Override
                public void onServiceSuccess(String msg, String result) throws JSONException, UnsupportedEncodingException {
                    JSONArray jsonArray = new JSONArray(result);
                    String messageId= "";
                    // Unlike getChatRoom, an empty array still notifies the listener, with "" as
                    // the id.
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        messageId = jsonObject.getString("Id");
                    }
                    listener.onGetMessageIdSuccess(messageId);
                }

                @Override
                public Object[] onAsyncSuccess(int statusCode, String content) throws JSONException, UnsupportedEncodingException {
                    JSONArray jsonArray=new JSONArray(content);
                    String messageId="";
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        messageId = jsonObject.getString("Id");
                    }
                    // Returns the status code with the id, which is "" for an empty array.
                    return  new Object[]{statusCode, messageId};
                }

                @Override
                public void onMainSuccess(int statusCode, Object object) {
                    listener.onGetMessageIdSuccess((String)object);
                }

                @Override
                public void onServiceError(String msg, int errorType, String message) {
                    listener.onError(message);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (JSONException e) {
            // As in getChatRoom, the error is printed and the listener is not told.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
