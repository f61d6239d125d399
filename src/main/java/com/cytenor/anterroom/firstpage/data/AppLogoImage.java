/*
 * Both fields start as empty strings. getCmd routes Cmd through RUtils.filerEmpty, while getImage
 * returns Image unchanged.
 */
package com.cytenor.anterroom.firstpage.data;

import com.cytenor.anterroom.rcommon.RUtils;

/**
 * An image the app shares for a module; Cmd names the module, such as "ProjectMemo".
 */
public class AppLogoImage {
    private String Cmd="";
    private String Image="";

    public String getCmd() {
        return RUtils.filerEmpty(Cmd);
    }

    public String getImage() {
        return Image;
    }
}
