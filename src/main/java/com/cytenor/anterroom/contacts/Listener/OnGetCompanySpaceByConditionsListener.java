/*
 * Extends BaseListener with one success callback that receives the matching SpaceInfo entries as
 * an ArrayList.
 */
package com.cytenor.anterroom.contacts.Listener;

import com.cytenor.anterroom.common.data.SpaceInfo;

import java.util.ArrayList;

public interface OnGetCompanySpaceByConditionsListener extends BaseListener {
    void GetCompanySpaceByConditionsSuccess(ArrayList<SpaceInfo> spaceInfoArrayList);
}
