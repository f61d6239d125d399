// Stand-in for Tencent IM's TIMImageElem (com.tencent, an instant-messaging service that can't be had here): an image element: the picture at a local path.
package com.tencent;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMImageElem extends TIMElem {
    private final String uuid = UUID.randomUUID().toString();
    private String path;
    private int level;

    /** 0 sends the original, 1 a compressed copy; the in-process store keeps the file as it is. */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<TIMImage> getImageList() {
        List<TIMImage> images = new ArrayList<>();
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            TIMImage image = new TIMImage(uuid, new File(path).length(), Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
            image.path = path;
            images.add(image);
        }
        return images;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
