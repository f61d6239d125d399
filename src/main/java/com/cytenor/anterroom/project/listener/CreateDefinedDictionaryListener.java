/*
 * A single success callback with no data, fired once a company-defined dictionary entry has been
 * created.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * Reports that a company dictionary entry was created.
 */
public interface CreateDefinedDictionaryListener extends BaseListener {
    void createDefinedDictionarySuccess();
}
