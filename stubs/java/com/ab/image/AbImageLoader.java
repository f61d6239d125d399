// Stand-in for AndBase's AbImageLoader (com.ab, not served by any registry): fetches an image over HTTP
// (or reads a local file) on a background thread and reports the bitmap on the main thread.
package com.ab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class AbImageLoader {
    private static AbImageLoader instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AbImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AbImageLoader();
        }
        return instance;
    }

    /** width and height of -1 keep the image's own size. */
    public void download(final ImageView view, final String url, final int width, final int height, final OnImageListener listener) {
        if (url == null || url.trim().length() == 0) {
            listener.onEmpty(view);
            return;
        }
        listener.onLoading(view);
        // Each call here starts a fresh thread and fetches or decodes the image again, with no
        // memory or file cache between calls; AndBase's loader keeps loaded bitmaps in a cache.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (url.startsWith("http")) {
                        InputStream in = new URL(url).openStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(url);
                    }
                    if (bitmap != null && width > 0 && height > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            listener.onError(view);
                            return;
                        }
                        if (view != null) {
                            view.setImageBitmap(result);
                        }
                        listener.onSuccess(view, result);
                    }
                });
            }
        }).start();
    }

    public interface OnImageListener {
        void onEmpty(ImageView view);

        void onLoading(ImageView view);

        void onError(ImageView view);

        void onSuccess(ImageView view, Bitmap bitmap);
    }
}
