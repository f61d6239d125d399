/*
 * Requests defined dictionaries from RPJDefinedDictionaryService, parses the reply into a
 * Dictionary list for an OnGetDictionaryListener, and forwards start, error and finish events to
 * it.
 */
package com.cytenor.anterroom.enterprise.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.service.project.RPJDefinedDictionaryService;
import com.cytenor.anterroom.enterprise.listener.OnGetDictionaryListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;

public class PJDefinedDictionaryModelImpl implements PJDefinedDictionaryModel {
    @Override
    public void getDefinedDictionaryByConditions(String companyId, String userId, String projectId, String sourceType, final OnGetDictionaryListener listener) {
        try {
            // Passes all four filter strings through unchanged, including sourceType as text.
            RPJDefinedDictionaryService.getInstance().getDefinedDictionaryByConditions(companyId, userId, projectId, sourceType, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String rStatus, String response) throws JSONException, UnsupportedEncodingException {

                }

                @Override
                public Object[] onAsyncSuccess(int rStatus, String response) throws JSONException, UnsupportedEncodingException {
                    // Returns the unparsed reply; onMainSuccess casts it back to String, so both
                    // sides must keep the same payload type.
                    return new Object[]{rStatus, response};
                }

                @Override
                public void onMainSuccess(int rStatus, Object response) {
                    // Expects the reply to be a JSON array of Dictionary objects; the TypeToken
                    // keeps the element type for Gson.
                    Gson gson = new Gson();
                    ArrayList<Dictionary> dictionaries = gson.fromJson((String) response, new TypeToken<ArrayList<Dictionary>>()
                    {
                    }.getType());
                    listener.OnGetDictionaryListener(dictionaries);
                }

                @Override
                public void onServiceError(String rStatus, int rMessage, String response) {
                    // A service error is reported twice: first with the response text through
                    // onError, then through onFail without details, so listeners may react to
                    // either call or to both.
                    listener.onError(response);
                    listener.onFail();
                }

                @Override
                public void onFinish() {
                    listener.onFinish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
