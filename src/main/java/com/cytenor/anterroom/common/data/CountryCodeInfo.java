/*
 * Read-only country entry; it does not override getTarget, so BaseInfo's "#" is the index target
 * of every entry.
 */
package com.cytenor.anterroom.common.data;

import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A country and its telephone area code, such as 86.
 */
public class CountryCodeInfo extends BaseInfo {
    private String CountryCode="";
    private String CountryName="";
    private String AreaCode="";

    public String getCountryCode() {
        return CountryCode;
    }

    public String getCountryName() {
        return RUtils.filerEmpty(CountryName);
    }

    public String getAreaCode() {
        return AreaCode;
    }
}
