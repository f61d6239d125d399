/*
 * getSpaces uses only the signed-in user; getUserAttentionSpaces also sends a sourceType to the
 * service.
 */
package com.cytenor.anterroom.common.model;

import com.cytenor.anterroom.common.listener.OnListener;

/**
 * Loads the user's own spaces, or the spaces the user follows, into GlobalData.
 */
public interface GetSpacesModel {
    void getSpaces(OnListener listener);

    void getUserAttentionSpaces(int sourceType, OnListener listener);
}
