/*
 * Passes the message query to the RMessageService singleton and hands the reply, as an ArrayList
 * of MessageInfo, to the listener's onGetMessInfoSuccess.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.MessageInfo;
import com.cytenor.anterroom.common.service.RMessageService;
import com.cytenor.anterroom.project.listener.GetMessageInfoListener;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A company's messages through RMessageService.
 */
public class GetMessageInfoModelImpl implements GetMessageInfoModel {
    @Override
    public void getMessageInfo(String token, String userId, String companyId, JSONObject conditions, final GetMessageInfoListener listener) {
        try {
            // Only UnsupportedEncodingException can escape this service call. It goes to the
            // listener through RListenerCallback.failed rather than to the caller, and the
            // TypeToken keeps the list's element type for the cast in success.
            RMessageService.getInstance().getMessageInfo(token, userId, companyId, conditions,
                    new RListenerCallback(listener, new TypeToken<ArrayList<MessageInfo>>() {}.getType()) {
                @Override
                public void success(Object result) {
                    listener.onGetMessInfoSuccess((ArrayList<MessageInfo>) result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(listener, e);
        }
    }
}
