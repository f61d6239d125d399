/*
 * Declares the two remote operations on a company's defined dictionaries: creating one row, and
 * querying by a conditions string. Each reports back through its own listener rather than a return
 * value.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.project.listener.CreateDefinedDictionaryListener;
import com.cytenor.anterroom.project.listener.GetDefinedDictionaryListener;

import org.json.JSONObject;

/**
 * A company's own dictionaries.
 */
public interface DefinedDictionaryModel {
    void createDefinedDictionary(String token, String userId, String companyId, JSONObject row, CreateDefinedDictionaryListener listener);

    void getDefinedDictionaryByConditions(String token, String userId, String companyId, String conditions, GetDefinedDictionaryListener listener);
}
