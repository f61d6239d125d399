/*
 * Reads back the JSON string that LoginPresenter.getInternationalAreaCodeByConditions stores under
 * LOCAL_COUNTRYCODEINOFS and parses it with Gson into CountryCodeInfo items.
 */
package com.cytenor.anterroom.main.cache;

import com.cytenor.anterroom.common.data.CountryCodeInfo;
import com.cytenor.anterroom.common.global.ConstantDataBase;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.rcommon.RUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The global lists kept on the device between starts: the international area codes that the
 * login screen saved last time are read back into GlobalData.
 */
public class LocalCache {

    public static void getLocalGlbalCache() {
        String countryCodes = (String) SharedPreferencesHelper.getInstance().getData(ConstantDataBase.LOCAL_COUNTRYCODEINOFS, "");
        // If nothing was saved, GlobalData's list is left as it was. Otherwise it is cleared and
        // refilled in place, so screens already holding the list object see the new entries.
        if (!RUtils.isEmpty(countryCodes)) {
            ArrayList<CountryCodeInfo> countryCodeInfos = new Gson().fromJson(countryCodes,
                    new TypeToken<ArrayList<CountryCodeInfo>>() {}.getType());
            GlobalData.getInstace().countryCodeInfos.clear();
            GlobalData.getInstace().countryCodeInfos.addAll(countryCodeInfos);
        }
    }
}
