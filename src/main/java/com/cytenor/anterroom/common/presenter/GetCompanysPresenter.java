/*
 * Loads the company list for a GetCompanysView and passes the outcome to it. When local caching is
 * on and the device is offline, the list is rebuilt from a JSON string kept in shared preferences
 * and copied into the global companyInfos list. In every other case GetCompanysModel is asked,
 * with this presenter as its listener. Whichever path runs, the view learns the result through
 * onSuccess, onError or onFail.
 */
package com.cytenor.anterroom.common.presenter;

import com.ab.util.AbAppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.listener.OnListener;
import com.cytenor.anterroom.common.model.GetCompanysModel;
import com.cytenor.anterroom.common.model.GetCompanysModelImpl;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.common.view.GetCompanysView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GetCompanysPresenter implements OnListener{
    /**
     * Read once when the presenter is built, so the global user must already be set. A later
     * change of user is not seen by getCompanysBycondition.
     */
    private String token = GlobalData.getInstace().user.getToken();
    private String userId = GlobalData.getInstace().user.getId();

    private GetCompanysView companysView;
    private GetCompanysModel companysModel;

    public GetCompanysPresenter(GetCompanysView view){
        this.companysView = view;
        companysModel = new GetCompanysModelImpl();
    }

    /**
     * 获取所有公司，离线时从本地缓存读取
     */
    public void getCompanys(){
        if(GlobalData.getInstace().isSupportLocalCache){
            if(AbAppUtil.isNetworkAvailable(MyApplication.getInstance())){
                companysModel.getCompanys(this);
            }else{
                String strCompanys = (String) SharedPreferencesHelper.getInstance().getData("local_companyinfos","");
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<CompanyInfo>>(){}.getType();
                // Malformed cached JSON makes Gson throw here. A null result leaves the global
                // list untouched.
                ArrayList<CompanyInfo> companyInfos = gson.fromJson(strCompanys,listType);
                if(companyInfos != null){
                    // Clearing and refilling keeps the same list object, so anything holding
                    // GlobalData's companyInfos sees the new contents.
                    GlobalData.getInstace().companyInfos.clear();
                    GlobalData.getInstace().companyInfos.addAll(companyInfos);
                }
                // Called even when nothing was loaded from the cache, so offline the view is
                // always told of success.
                onSuccess();

            }
        }else {
            companysModel.getCompanys(this);
        }
    }

    /**
     * 根据条件获取公司列表
     */
    public void getCompanysBycondition(String companyId){
        companysModel.getCompaniesByConditions(token,userId,companyId,this);

    }

    @Override
    public void onSuccess() {
        companysView.getCompanysOnSuccess();
    }

    @Override
    public void onError(String errorInfo) {
        companysView.showToast(errorInfo);
    }

    @Override
    public void onFail() {
        companysView.onFail();
    }
}
