/*
 * A success callback that carries a company's own dictionary entries as a list of Dictionary
 * objects.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers a company's own dictionary entries.
 */
public interface GetDefinedDictionaryListener extends BaseListener {
    void getDefinedDictionarySuccess(ArrayList<Dictionary> definedDictionaries);
}
