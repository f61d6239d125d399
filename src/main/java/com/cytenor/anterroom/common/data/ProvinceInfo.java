/*
 * Represents a province as a BaseCityModuleInfo that groups its cities in a public list, together
 * with an optional RCityEntity and a first letter.
 */
package com.cytenor.anterroom.common.data;

import com.cytenor.anterroom.common.data.project.BaseCityModuleInfo;

import java.util.ArrayList;

public class ProvinceInfo extends BaseCityModuleInfo {
    private String firstLetter;
    public ArrayList<BaseCityModuleInfo> cityInfos=new ArrayList<>();
    /**
     * Stays null until setRCity is called, because the empty constructor sets nothing.
     */
    private RCityEntity RCity;
    public ProvinceInfo(){

    }
    public RCityEntity getRCity() {
        return RCity;
    }

    public void setRCity(RCityEntity RCity) {
        this.RCity = RCity;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
