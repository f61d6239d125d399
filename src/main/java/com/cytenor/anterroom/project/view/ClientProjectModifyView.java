/*
 * Two success callbacks, one for each update, and neither carries returned data.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.view.BaseView;

/**
 * Told when a project's customer or supply data was updated.
 */
public interface ClientProjectModifyView extends BaseView {
    void updateCustomerOnSuccess();

    void updateProjectSupplyOnSuccess();
}
