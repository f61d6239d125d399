/*
 * Callbacks a storage screen implements to receive the results of its cloud storage requests.
 */
package com.cytenor.anterroom.mine.view;

import com.cytenor.anterroom.common.data.FolderInfo;
import com.cytenor.anterroom.common.data.StorageInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

/**
 * Callbacks of the cloud storage: folders, uploads, downloads, deletes and the space used.
 */
public interface StorageView extends BaseView {
    void onGetFolderSuccess(ArrayList<FolderInfo> folderInfoArrayList);
    void onPrepareUploadSuccess();
    void onUpLoadFileSuccess();
    /**
     * Called once for each requested folder entry the server answered for, with that entry's Sign
     * and FilePath.
     */
    void onPrepareDownload(String Sign, String FilePath, FolderInfo folderInfo);
    void onDeleteFileSuccess();
    void onGetStorageSuccess(StorageInfo storageInfo);
    void onCreateFolderSuccess();
    void onModifyFolderSuccess(String name);
}
