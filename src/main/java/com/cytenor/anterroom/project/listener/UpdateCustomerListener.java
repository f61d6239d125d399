/*
 * The completion callback of ClientProjectModifyModelImpl.updateCustomer; it carries no result
 * data.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Reports that a project's customer was updated.
 */
public interface UpdateCustomerListener extends BaseListener {
    void updateCustomerOnSuccess();
}
