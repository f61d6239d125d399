// Stand-in for Tencent's downloader DownloadResult (com.tencent.download, not served by any registry): where a download went.
package com.tencent.download.core;

public class DownloadResult {
    private final String path;

    public DownloadResult(String path) {
        this.path = path;
    }

    /** The local file; null when nothing was stored. */
    public String getPath() {
        return path;
    }
}
