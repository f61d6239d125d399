/*
 * Fetches the system construction node library for a JSON condition and hands the resulting list
 * to the listener. The TypeToken given to RListenerCallback names the list type that success casts
 * its result to, so the two must stay in step. The same listener is handed to RListenerCallback
 * and is also called here on success. An UnsupportedEncodingException raised when the call starts
 * is only printed.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.service.corporation.RCRCompanyPlanService;
import com.cytenor.anterroom.contacts.Listener.GetSysConstructionNodeListListener;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The system construction node library (CRCompanyPlanService).
 */
public class ConstructionNodeModelImpl implements ConstructionNodeModel {
    @Override
    public void getSysConstructionNodeLibByCondition(String token, String userId, JSONObject object, final GetSysConstructionNodeListListener listener) {
        try {
            RCRCompanyPlanService.getInstance().getSysConstructionNodeLibByCondition(token, userId, object,
                    new RListenerCallback(listener, new TypeToken<ArrayList<ConstructionNodeInfo>>() {}.getType()) {
                        @Override
                        public void success(Object result) {
                            listener.getSysConstructionNodeList((ArrayList<ConstructionNodeInfo>) result);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
