/*
 * Success callbacks for adding and removing a favorite; neither carries any data.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.view.BaseView;

public interface SetFavoriteView extends BaseView {
    void setFavoriteSuccess();

    void deleteFavoriteSuccess();
}
