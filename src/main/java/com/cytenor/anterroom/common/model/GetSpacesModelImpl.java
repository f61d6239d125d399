/*
 * Both loaders send the signed-in user's token and id to RUserService and hand the reply to one
 * SpacesCallback. That callback is set up with a database model, the GlobalData list to fill and
 * an optional space type. It parses the reply into a list that is never null, stamps the type if
 * one was given, replaces the target list in place, saves the spaces through the model and calls
 * onSuccess. onError carries service messages; onFail is only for exceptions thrown by the call
 * itself.
 */
package com.cytenor.anterroom.common.model;

import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.listener.OnListener;
import com.cytenor.anterroom.common.service.RUserService;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.cytenor.anterroom.rcommon.db.model.DbAttentionSpaceModel;
import com.cytenor.anterroom.rcommon.db.model.DbMySpaceModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Loads the user's own spaces (into GlobalData.spaceInfos) or the followed spaces (into
 * GlobalData.attentionSpaceInfos), each kept in the local database for use without a network.
 */
public class GetSpacesModelImpl implements GetSpacesModel {

    @Override
    public void getSpaces(OnListener listener) {
        try {
            RUserService.getInstance().getSpaces(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                    new SpacesCallback(listener, new DbMySpaceModel(), GlobalData.getInstace().spaceInfos, -1));
        } catch (JSONException | UnsupportedEncodingException e) {
            listener.onFail();
        }
    }

    @Override
    public void getUserAttentionSpaces(int sourceType, OnListener listener) {
        try {
            RUserService.getInstance().getUserAttentionSpaces(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), sourceType,
                    new SpacesCallback(listener, new DbAttentionSpaceModel(), GlobalData.getInstace().attentionSpaceInfos, DbAttentionSpaceModel.LOCAL_SPACE_TYPE_ATTENTION));
        } catch (JSONException | UnsupportedEncodingException e) {
            listener.onFail();
        }
    }

    /**
     * Puts the spaces of a reply into the list and the cache. localSpaceType, when not -1, marks
     * every space with that LocalSpaceType.
     */
    private static class SpacesCallback implements RServiceCallback {
        private OnListener listener;
        private DbMySpaceModel dbModel;
        /**
         * This is the live GlobalData list, not a copy; onMainSuccess clears and refills it.
         */
        private ArrayList<SpaceInfo> spaceInfos;
        private int localSpaceType;

        SpacesCallback(OnListener listener, DbMySpaceModel dbModel, ArrayList<SpaceInfo> spaceInfos, int localSpaceType) {
            this.listener = listener;
            this.dbModel = dbModel;
            this.spaceInfos = spaceInfos;
            this.localSpaceType = localSpaceType;
        }

        @Override
        public void onServiceStart() {
        }

        @Override
        public void onServiceSuccess(String methodName, String result) {
        }

        @Override
        public Object[] onAsyncSuccess(int msgFrom, String result) {
            ArrayList<SpaceInfo> infos = new Gson().fromJson(result, new TypeToken<ArrayList<SpaceInfo>>() {}.getType());
            // A blank reply or a literal null reply becomes an empty list, which then empties the
            // target list.
            return new Object[]{msgFrom, infos == null ? new ArrayList<SpaceInfo>() : infos};
        }

        @Override
        public void onMainSuccess(int msgFrom, Object object) {
            ArrayList<SpaceInfo> infos = (ArrayList<SpaceInfo>) object;
            // The type is stamped before the save, so the database rows carry it too. Example:
            // three followed spaces all get LOCAL_SPACE_TYPE_ATTENTION.
            if (localSpaceType != -1) {
                for (SpaceInfo spaceInfo : infos) {
                    spaceInfo.setLocalSpaceType(localSpaceType);
                }
            }
            spaceInfos.clear();
            spaceInfos.addAll(infos);
            dbModel.saveAllInfos(infos);
            listener.onSuccess();
        }

        @Override
        public void onServiceError(String methodName, int errorCode, String msg) {
            listener.onError(msg);
        }

        @Override
        public void onFinish() {
        }
    }
}
