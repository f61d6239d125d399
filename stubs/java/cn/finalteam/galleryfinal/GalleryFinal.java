// Stand-in for GalleryFinal (cn.finalteam, not served by any registry): opens PhotoSelectActivity, which hands
// the picked files back to the caller's OnHanlderResultCallback. The app calls init once with its Context.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static Context context;
    static FunctionConfig functionConfig;
    static OnHanlderResultCallback callback;
    static int requestCode;

    /**
     * Takes a bare Context here, unlike GalleryFinal's init, which takes a CoreConfig.
     */
    public static void init(Context context) {
        GalleryFinal.context = context.getApplicationContext();
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (context == null) {
            callback.onHanlderFailure(requestCode, "相册未初始化");
            return;
        }
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.functionConfig = config;
        GalleryFinal.callback = callback;
        context.startActivity(new Intent(context, PhotoSelectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
