/*
 * Downloads cloud files through one shared Downloader, made on the first download with the
 * application instance and reused afterwards.
 */
package com.cytenor.anterroom.common.service;

import com.cytenor.anterroom.MyApplication;
import com.tencent.download.Downloader;

/**
 * Downloads of cloud files through the cloud storage's downloader.
 */
public class RTUploadManagerService {
    private static RTUploadManagerService sInstance;

    private Downloader downloader;

    /**
     * The instance is shared, so it holds the one downloader for the whole app.
     */
    public static RTUploadManagerService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RTUploadManagerService();
        }
        return sInstance;
    }

    /**
     * Downloads url into the app's files; the listener hears the progress and the local path.
     */
    public void download(String url, Downloader.DownloadListener listener) {
        if (downloader == null) {
            downloader = new Downloader(MyApplication.getInstance(), "anterroom", "anterroom_download");
        }
        // Every download goes through the same downloader, and the listener is passed on
        // unchanged.
        downloader.download(url, listener);
    }
}
