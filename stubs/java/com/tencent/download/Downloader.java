// Stand-in for Tencent's Downloader (com.tencent.download, not served by any registry): fetches a URL over HTTP
// into the app's cache folder on a background thread and reports progress and the result from that thread.
package com.tencent.download;

import android.content.Context;
import android.net.Uri;

import com.tencent.download.core.DownloadResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    private final File folder;

    /** appId and persistenceId name the cloud account; a plain HTTP download needs neither. */
    public Downloader(Context context, String appId, String persistenceId) {
        folder = new File(context.getCacheDir(), "download");
    }

    /** The task id given to the listener is the URL. */
    public boolean download(final String url, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(folder, String.valueOf(Uri.parse(url).getLastPathSegment()));
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + connection.getResponseCode());
                    }
                    long total = connection.getContentLength();
                    long done = 0;
                    folder.mkdirs();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[64 * 1024];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            listener.onDownloadProgress(url, done, total > 0 ? done * 100f / total : 0f);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    listener.onDownloadSucceed(url, new DownloadResult(target.getPath()));
                } catch (Exception e) {
                    target.delete();
                    listener.onDownloadFailed(url, new DownloadResult(null));
                }
            }
        }).start();
        return true;
    }

    public interface DownloadListener {
        void onDownloadSucceed(String taskId, DownloadResult downloadResult);

        void onDownloadFailed(String taskId, DownloadResult downloadResult);

        void onDownloadProgress(String taskId, long downloadSize, float percent);

        void onDownloadCanceled(String taskId);
    }
}
