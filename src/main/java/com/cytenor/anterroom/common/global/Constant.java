/*
 * Gathers app-wide static values: the server addresses built from VERSION_ROOT_URL, the storage
 * folders under external storage, small integer codes for member roles, share targets and send
 * actions, and an enum of group kinds.
 */
package com.cytenor.anterroom.common.global;

import android.os.Environment;

/**
 * App-wide settings. VERSION_ROOT_URL is the one address the app knows (a system property can
 * point it elsewhere); the cloud and solution addresses start from it and are replaced by the
 * service URLs that the app fetches at start.
 */
public class Constant {
    /**
     * The property is read once, when the class loads. The derived addresses below are built from
     * the value at that moment, so setting the property afterwards changes none of them.
     */
    public static String VERSION_ROOT_URL = System.getProperty("anterroom.server", "http://127.0.0.1:8960/");

    public static String ANTEROOM_CLOUD_URL = VERSION_ROOT_URL + "files/";
    /**
     * These addresses are not final, so code can assign new values at run time.
     * ProjectFileInfo.getFullFilePath reads COMPANY_CLOUD_URL on each call and follows such a
     * change.
     */
    public static String SPACE_CLOUD_URL = ANTEROOM_CLOUD_URL;
    public static String COMPANY_CLOUD_URL = ANTEROOM_CLOUD_URL;
    public static String VERSION_FILE_URL = ANTEROOM_CLOUD_URL;
    public static String ANTEROOM_SOLUTION_URL = VERSION_ROOT_URL + "solution";

    private static final String SD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static final String FILE_DIR = SD_ROOT + "anterroom/file/";
    public static final String ORG_IMG_CACHE_DIR = SD_ROOT + "anterroom/image/";

    public static final int MEMBERTYPE_COMMON_MEMBER = 1;
    public static final int MEMBERTYPE_MANAGER = 2;
    public static final int MEMBERTYPE_CREATER = 3;

    public static final int SHARE_TO_FRIEND = 1;
    public static final int SHARE_TO_PROJECT_GROUP = 2;

    public static final int ACTION_TYPE_SEND_FRIEND = 1;
    public static final int ACTION_TYPE_SEND_FRIEND_CIRCLE = 2;

    public enum GROUP_TYPE {
        GROUP_TYPE_GROUP, GROUP_TYPE_PROJECT, GROUP_TYPE_SPACE, GROUP_TYPE_COMPANY, TYPE_ALL
    }
}
