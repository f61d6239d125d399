package com.cytenor.anterroom.common.data;

import com.cytenor.anterroom.common.data.project.BaseCityModuleInfo;

import java.util.ArrayList;

/**
 * The cities of a province, as the server nests them.
 */
public class RCityEntity extends BaseInfo {
    public ArrayList<BaseCityModuleInfo> Rows=new ArrayList<>();

    public ArrayList<BaseCityModuleInfo> getRows() {
        return Rows;
    }
}
