/*
 * checkVersion starts an asynchronous request through RHJProductService. The result is parsed as a
 * JsonObject and its four fields are read by name. Errors reach onError, which closes the progress
 * dialog before the base error handling runs.
 */
package com.cytenor.anterroom.main.presenter;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.service.RHJProductService;
import com.cytenor.anterroom.main.view.CheckVersionView;
import com.cytenor.anterroom.project.presenter.BasePresenter;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Asks for the newest product file of a product, OS and version kind and hands its version,
 * address, introduction and whether it is forced to the view. The view decides what follows and
 * hides the progress itself; the progress ends here only when there is no file or the call fails.
 */
public class CheckVersionPresenter extends BasePresenter {
    private CheckVersionView checkVersionView;

    public CheckVersionPresenter(CheckVersionView checkVersionView) {
        super(checkVersionView);
        this.checkVersionView = checkVersionView;
    }

    public void checkVersion(String productCode, int osType, int versionKind) {
        try {
            RHJProductService.getInstance().getLastProductFile(productCode, osType, versionKind,
                    new RListenerCallback(this, JsonObject.class) {
                        @Override
                        public void success(Object result) {
                            JsonObject file = (JsonObject) result;
                            // A null result means there is no product file, so only the dialog is
                            // closed and the view gets no success callback.
                            if (file == null) {
                                checkVersionView.hideProgressDialog();
                                return;
                            }
                            // All four keys must be in the response, since JsonObject.get returns
                            // null for an absent key. IsForceUpdate is passed on as an int flag.
                            checkVersionView.onCheckVersionSuccess(file.get("IsForceUpdate").getAsInt(),
                                    file.get("FilePath").getAsString(), file.get("VersionName").getAsString(),
                                    file.get("Introduction").getAsString());
                        }
                    });
        } catch (JSONException | UnsupportedEncodingException e) {
            RListenerCallback.failed(this, e);
        }
    }

    /**
     * Left empty: this presenter does nothing when a request finishes. The dialog is left to the
     * view and to the two hide calls in this class.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String errorInfo) {
        checkVersionView.hideProgressDialog();
        super.onError(errorInfo);
    }
}
