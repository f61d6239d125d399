/*
 * Extends BaseView with a single success callback for the space load.
 */
package com.cytenor.anterroom.common.view;

/**
 * Told when the spaces are in GlobalData.
 */
public interface GetSpacesView extends BaseView {
    void getSpacesOnSuccess();
}
