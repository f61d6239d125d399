/*
 * Declares one lookup, filtered by source type and search keyword, whose results go to an
 * OnGetSpacesListener.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.contacts.Listener.OnGetSpacesListener;

/**
 * The spaces the user follows.
 */
public interface SpaceModel {
    void getUserAttentionSpaces(String token, String userId, int sourceType, String searchKeyword, OnGetSpacesListener listener);
}
