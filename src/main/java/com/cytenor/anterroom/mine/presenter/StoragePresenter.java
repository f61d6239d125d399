/*
 * Turns a storage server reply about files to download into one view callback per matching folder.
 * prepareDownloadFileList hands the request body to RStorageService with an anonymous
 * RServiceCallback. onAsyncSuccess parses the raw reply into a JSONArray, and onMainSuccess checks
 * each entry against the caller's folderInfos. Start, error and finish events go to the
 * BasePresenter hooks, so the view sees its usual start and finish around the request.
 */
package com.cytenor.anterroom.mine.presenter;

import com.cytenor.anterroom.common.data.FolderInfo;
import com.cytenor.anterroom.common.service.RStorageService;
import com.cytenor.anterroom.mine.view.StorageView;
import com.cytenor.anterroom.project.presenter.BasePresenter;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the cloud storage for signed download addresses and hands each file's Sign and FilePath
 * to the view.
 */
public class StoragePresenter extends BasePresenter {
    /**
     * Kept with its StorageView type so onPrepareDownload can be called; the base class gets the
     * same object.
     */
    private StorageView storageView;

    public StoragePresenter(StorageView storageView) {
        super(storageView);
        this.storageView = storageView;
    }

    public void prepareDownloadFileList(String token, String userId, final ArrayList<FolderInfo> folderInfos, JSONObject entity) {
        try {
            RStorageService.getInstance().prepareDownloadFileList(token, userId, entity, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    onStart();
                }

                @Override
                public void onServiceSuccess(String serviceMethod, String jsonString) throws JSONException, UnsupportedEncodingException {
                }

                @Override
                public Object[] onAsyncSuccess(int reqCode, String response) throws JSONException, UnsupportedEncodingException {
                    // A reply that is not a JSON array fails here with JSONException, so
                    // onMainSuccess never sees it.
                    return new Object[]{reqCode, new JSONArray(response)};
                }

                @Override
                public void onMainSuccess(int statusCode, Object response) {
                    JSONArray jsonArray = (JSONArray) response;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Matched on "Id": an entry matching no folder gives no call, and a folder
                        // listed twice gets two calls.
                        for (FolderInfo folderInfo : folderInfos) {
                            if (folderInfo.getId().equals(jsonObject.optString("Id"))) {
                                storageView.onPrepareDownload(jsonObject.optString("Sign"), jsonObject.optString("FilePath"), folderInfo);
                            }
                        }
                    }
                }

                @Override
                public void onServiceError(String serviceMethod, int reqCode, String errMsg) {
                    onError(errMsg);
                }

                @Override
                public void onFinish() {
                    // Qualified so it reaches the presenter's onFinish; a bare onFinish() would
                    // call this callback method again and never end.
                    StoragePresenter.this.onFinish();
                }
            });
        } catch (JSONException e) {
            // A failure while starting the request is only printed; onError is not called, so the
            // view hears nothing of it.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
