/*
 * Builds requests for verification applications between users: sending one, listing the ones
 * received, and answering one. Each method builds a fresh RJsonParams from the caller's token and
 * id plus its own keys, then passes it to the inherited execute under the method's own name. None
 * of these methods reads GlobalData, so the caller supplies the credentials on every call.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

/**
 * Verification (friend and membership) requests.
 */
public class RCRVerifyApplyService extends RCompanyRootService {
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static RCRVerifyApplyService sInstance;

    public static RCRVerifyApplyService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RCRVerifyApplyService();
        }
        return sInstance;
    }

    /**
     * applyType is a plain int sent unchanged. Each side is described by an id paired with a TX
     * id, so both pairs must be supplied. The call name sendVerifyApple equals the method name, so
     * renaming either one changes the request.
     */
    public void sendVerifyApple(String token, String userId, int applyType, String senderPeerId, String senderPeerTXId, String receivePeerId, String receivePeerTXId, String message, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("applyType", applyType);
        json.put("senderPeerId", senderPeerId);
        json.put("senderPeerTXId", senderPeerTXId);
        json.put("receivePeerId", receivePeerId);
        json.put("receivePeerTXId", receivePeerTXId);
        json.put("message", message);
        execute("sendVerifyApple", json, callback);
    }

    /**
     * The verification requests sent to the user.
     */
    public void getVerifyApplys(String token, String userId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        execute("getVerifyApplys", json, callback);
    }

    /**
     * isAccept 1 accepts the request applyId (the two become friends); the reply is "true".
     */
    public void acceptVerifyApply(String token, String userId, String applyId, int isAccept, RServiceCallback callback) throws UnsupportedEncodingException {
        // isAccept is sent as an int exactly as given; this method does not check or map the
        // value.
        RJsonParams json = new RJsonParams();
        json.put("token", token);
        json.put("userId", userId);
        json.put("applyId", applyId);
        json.put("isAccept", isAccept);
        execute("acceptVerifyApply", json, callback);
    }
}
