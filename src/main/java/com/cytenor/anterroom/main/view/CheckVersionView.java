/*
 * Callback for a version check. The view learns whether the update is forced, where the package
 * is, the newest version name and its notes.
 */
package com.cytenor.anterroom.main.view;

import com.cytenor.anterroom.common.view.BaseView;

public interface CheckVersionView extends BaseView {
    /**
     * @param isForceUpdate 0 normal update, 1 forced update
     * @param apkurl the new package's address, absolute or under VERSION_FILE_URL
     * @param version the newest version name, "a.b.c" or "a.b.c.versionCode"
     * @param updateIntroduction what the new version brings
     */
    void onCheckVersionSuccess(int isForceUpdate, String apkurl, String version, String updateIntroduction);
}
