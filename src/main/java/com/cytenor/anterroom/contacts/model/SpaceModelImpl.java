/*
 * Asks RUserService for the spaces a user follows and passes the result to an OnGetSpacesListener,
 * one space per call. RListenerCallback is built with the listener and the list type of SpaceInfo,
 * and its success override turns the returned list into those calls.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.service.RUserService;
import com.cytenor.anterroom.contacts.Listener.OnGetSpacesListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The spaces the user follows (UserService): each one found goes to onGetSpacesSuccess; with none,
 * onSuccess alone.
 */
public class SpaceModelImpl implements SpaceModel {
    @Override
    public void getUserAttentionSpaces(String token, String userId, int sourceType, String searchKeyword, final OnGetSpacesListener listener) {
        try {
            RUserService.getInstance().getUserAttentionSpaces(token, userId, sourceType, searchKeyword,
                    new RListenerCallback(listener, new TypeToken<ArrayList<SpaceInfo>>() {}.getType()) {
                        @Override
                        public void success(Object result) {
                            // Spaces go out in list order, and onSuccess is called once after the
                            // last of them, so the listener may treat it as the end of the list.
                            for (SpaceInfo spaceInfo : (ArrayList<SpaceInfo>) result) {
                                listener.onGetSpacesSuccess(spaceInfo);
                            }
                            listener.onSuccess();
                        }
                    });
        } catch (Exception e) {
            // An exception thrown while starting the request is only printed, so the listener gets
            // no call at all.
            e.printStackTrace();
        }
    }
}
