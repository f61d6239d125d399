/*
 * Extends BaseView with a single success callback for the company load.
 */
package com.cytenor.anterroom.common.view;

/**
 * Told when the companies are in GlobalData.
 */
public interface GetCompanysView extends BaseView {
    void getCompanysOnSuccess();
}
