/*
 * One asynchronous request returns a name-to-address map. Every entry is written to
 * SharedPreferences under its own name, then the static address fields of Constant are updated in
 * memory, and finally the view is told it may proceed. Until that success, Constant keeps the
 * addresses it already had.
 */
package com.cytenor.anterroom.main.presenter;

import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.ConstantDataBase;
import com.cytenor.anterroom.common.service.RHJProductService;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.main.view.GetServiceUrlView;
import com.cytenor.anterroom.project.presenter.BasePresenter;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the service addresses from VERSION_ROOT_URL, saves each under its name (ServiceUrl,
 * CloudFileUrl, anteroom_image_url, ...) for the services and screens that read them, and points
 * the cloud addresses of Constant at them.
 */
public class GetServiceUrlPresenter extends BasePresenter {
    private GetServiceUrlView getServiceUrlView;

    public GetServiceUrlPresenter(GetServiceUrlView getServiceUrlView) {
        super(getServiceUrlView);
        this.getServiceUrlView = getServiceUrlView;
    }

    public void getServiceURL() {
        try {
            RHJProductService.getInstance().getServiceUrl(new RListenerCallback(this,
                    new TypeToken<HashMap<String, String>>() {}.getType()) {
                @Override
                public void success(Object result) {
                    Map<String, String> urls = (Map<String, String>) result;
                    // Every entry is stored, including ones this class never uses, so each reader
                    // finds its address under the key the server returned.
                    for (Map.Entry<String, String> url : urls.entrySet()) {
                        SharedPreferencesHelper.getInstance().saveData(url.getKey(), url.getValue());
                    }
                    // The cloud address feeds four Constant fields. A map holding only the
                    // CLOUDURL key updates all four and leaves ANTEROOM_SOLUTION_URL as it was.
                    if (urls.containsKey(ConstantDataBase.CLOUDURL)) {
                        Constant.ANTEROOM_CLOUD_URL = urls.get(ConstantDataBase.CLOUDURL);
                        Constant.SPACE_CLOUD_URL = Constant.ANTEROOM_CLOUD_URL;
                        Constant.COMPANY_CLOUD_URL = Constant.ANTEROOM_CLOUD_URL;
                        Constant.VERSION_FILE_URL = Constant.ANTEROOM_CLOUD_URL;
                    }
                    if (urls.containsKey(ConstantDataBase.SOLUTIONURL)) {
                        Constant.ANTEROOM_SOLUTION_URL = urls.get(ConstantDataBase.SOLUTIONURL);
                    }
                    // The view is told of success even when neither key was present.
                    getServiceUrlView.OnGetServiceUrlSuccess();
                }
            });
        } catch (UnsupportedEncodingException e) {
            RListenerCallback.failed(this, e);
        }
    }
}
