/*
 * Single-method callback. Its method repeats the interface's capitalised name, and implementers
 * must override it under exactly that name.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.Dictionary;

import java.util.List;

import com.cytenor.anterroom.contacts.Listener.BaseListener;

/**
 * The company-defined dictionary entries a query found.
 */
public interface OnGetDictionaryListener extends BaseListener {
    void OnGetDictionaryListener(List<Dictionary> dictionaries);
}
