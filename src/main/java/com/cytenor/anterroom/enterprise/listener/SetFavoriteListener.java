/*
 * Callback shared by setFavorite and deleteFavorite of PlanProjectModel; neither success method
 * carries data.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Tells that a favourite was stored or removed.
 */
public interface SetFavoriteListener extends BaseListener {
    void setFavoriteSuccess();

    void deleteFavoriteSuccess();
}
