/*
 * Gathers static helpers used across screens; the only shared state is one click timestamp. The
 * string helpers pass their input through filerEmpty first, so null text behaves as an empty
 * string instead of failing. The file helpers work from paths and extensions, and the image
 * helpers decode, rotate, crop and shrink bitmaps. The sharing helpers build either SDK requests
 * or system share intents aimed at the WeChat app, and show a short toast instead of failing when
 * that app is missing.
 */
package com.cytenor.anterroom.rcommon;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.image.AbImageLoader;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers every screen uses: text, views, files, images and WeChat sharing.
 */
public class RUtils {
    private static final String WX_APP_ID = "anterroom";
    private static final String WX_PACKAGE = "com.tencent.mm";
    /**
     * Lower-case extensions without the dot; extension() lowers its input before looking it up
     * here, so "PNG" matches.
     */
    private static final List<String> IMAGE_EXTS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_EXTS = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "wmv", "flv", "rmvb");
    /**
     * Time of the last click that isFastClick let through, shared by every caller in the process,
     * so a click on one button can block a click on another for a second.
     */
    private static long lastClickTime;

    /**
     * Null and "" both count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Turns null into "" and returns any other string unchanged; the other helpers call it first
     * so they need no null checks of their own.
     */
    public static String filerEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * The first length characters of s followed by "...", or s when it is no longer.
     */
    public static String getSubString(String s, int length) {
        s = filerEmpty(s);
        // getSubString("abcdef", 3) gives "abc...", while "abc" comes back unchanged, so the
        // result can be up to three characters longer than length.
        return s.length() > length ? s.substring(0, length) + "..." : s;
    }

    /**
     * A title made from a text: its first line, at most 20 characters.
     */
    public static String subTitle(String s) {
        return subTitle(s, 20);
    }

    public static String subTitle(String s, int length) {
        // Example: "  Report\nline two" trims to "Report\nline two", is cut at the newline to
        // "Report", and no "..." is added when it is cut to length.
        s = filerEmpty(s).trim();
        int lineEnd = s.indexOf('\n');
        if (lineEnd != -1) {
            s = s.substring(0, lineEnd).trim();
        }
        return s.length() > length ? s.substring(0, length) : s;
    }

    /**
     * The "@name " appended to a chat message, in single-byte characters: U+3000 becomes a space,
     * U+FF01..U+FF5E move to '!'..'~'. The chat finds its mentions by the plain '@' and space.
     */
    public static String ToSBC(String s) {
        char[] chars = filerEmpty(s).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
                // 65248 is the distance from U+FF01 down to '!': the full-width at sign U+FF20
                // minus 65248 gives U+0040, the plain '@'.
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    /**
     * text with every occurrence of keyword (ignoring case) drawn in color.
     */
    public static SpannableString matcherSearchContent(int color, String text, String keyword) {
        text = filerEmpty(text);
        SpannableString spannableString = new SpannableString(text);
        if (isEmpty(keyword)) {
            return spannableString;
        }
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerKeyword = keyword.toLowerCase(Locale.getDefault());
        // Each search resumes after the end of the last match, so matches never overlap: "aa" in
        // "aaaa" marks 0–2 and 2–4, but in "aaa" only 0–2.
        for (int start = lowerText.indexOf(lowerKeyword); start != -1; start = lowerText.indexOf(lowerKeyword, start + lowerKeyword.length())) {
            // A new span object is made per match, because attaching the same span object again
            // would move it instead of adding a second highlight.
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + lowerKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * The query parameters of url, by name.
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<>();
        url = filerEmpty(url);
        int start = url.indexOf('?');
        if (start == -1) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int separator = pair.indexOf('=');
            // For "page?id=7&flag&=x" this gives id→"7", flag→"" and "=x"→"", since a pair
            // starting with '=' is kept whole as a key; empty pairs from "&&" are skipped, and a
            // repeated name keeps its last value.
            if (separator > 0) {
                params.put(pair.substring(0, separator), pair.substring(separator + 1));
            } else if (pair.length() > 0) {
                params.put(pair, "");
            }
        }
        return params;
    }

    public static void setTextView(TextView textView, String text) {
        textView.setText(filerEmpty(text));
    }

    /**
     * Cuts the text as getSubString does, so the view shows at most length characters plus "...".
     */
    public static void setTextView(TextView textView, String text, int length) {
        textView.setText(getSubString(text, length));
    }

    public static void setSmallHead(ImageView imageView, String url) {
        setSmallHead(imageView, url, false);
    }

    /**
     * Shows the head image at url, cut to a circle when circle is true; the default head while it
     * loads or when there is none.
     */
    public static void setSmallHead(final ImageView imageView, String url, final boolean circle) {
        // The default is set before the download starts so the view never keeps an earlier image
        // while waiting; on error or an empty result nothing replaces it.
        imageView.setImageResource(R.drawable.core_head_default);
        AbImageLoader.getInstance(imageView.getContext()).download(null, url, -1, -1, new AbImageLoader.OnImageListener() {
            @Override
            public void onEmpty(ImageView view) {
            }

            @Override
            public void onLoading(ImageView view) {
            }

            @Override
            public void onError(ImageView view) {
            }

            @Override
            public void onSuccess(ImageView view, Bitmap bitmap) {
                imageView.setImageBitmap(circle ? getCircleBitmap(bitmap) : bitmap);
            }
        });
    }

    /**
     * Whether the touch event falls outside the view.
     */
    public static boolean outSideView(MotionEvent event, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Compares the touch's raw screen position with the view's on-screen rectangle, and a
        // touch exactly on an edge counts as inside: for a 50×40 view at (100, 200), a touch at
        // (150, 240) is inside and one at (151, 240) is outside.
        return x < location[0] || x > location[0] + view.getWidth() || y < location[1] || y > location[1] + view.getHeight();
    }

    /**
     * True for a second click within a second of the last one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return true;
        }
        // Only an accepted click moves lastClickTime, so clicks at 0, 600 and 1100 ms give false,
        // true and false, because 1100 is measured against 0, not 600.
        lastClickTime = now;
        return false;
    }

    /**
     * The extension of a file name or path, without the dot; "" when it has none.
     */
    public static String getFileExt(String path) {
        // The folder part is dropped first, so a dot in a folder name is never taken: "a.d/readme"
        // gives "", "photo.tar.gz" gives "gz" and ".hidden" gives "hidden".
        String name = new File(filerEmpty(path)).getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    /**
     * The name of a file without its folder and extension.
     */
    public static String getFileName(String path) {
        String name = new File(filerEmpty(path)).getName();
        int dot = name.lastIndexOf('.');
        // "photo.tar.gz" gives "photo.tar", and ".hidden" gives "".
        return dot == -1 ? name : name.substring(0, dot);
    }

    private static String extension(String ext) {
        ext = filerEmpty(ext);
        int dot = ext.lastIndexOf('.');
        // Accepts "png", ".PNG" or a whole name like "a.Png" and keeps what follows the last dot
        // in lower case; with no dot, lastIndexOf gives -1 and substring(0) keeps the whole input.
        return ext.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Whether an extension (with or without its dot) is an image's.
     */
    public static boolean isImage(String ext) {
        return IMAGE_EXTS.contains(extension(ext));
    }

    public static boolean isVideo(String ext) {
        return VIDEO_EXTS.contains(extension(ext));
    }

    public static boolean isJPG(String path) {
        // Unlike isImage, this takes a path and goes through getFileExt, so a bare "jpg" with no
        // dot gives "" and does not count.
        String ext = getFileExt(path).toLowerCase(Locale.ENGLISH);
        return ext.equals("jpg") || ext.equals("jpeg");
    }

    /**
     * Copies fromFile to toFile, replacing an existing toFile only when rewrite is true.
     */
    public static void copyfile(File fromFile, File toFile, boolean rewrite) {
        // Returns without a word when the source is not a regular file, or when the target exists
        // and rewrite is false, so the caller gets no sign that nothing was copied.
        if (!fromFile.isFile() || (toFile.exists() && !rewrite)) {
            return;
        }
        if (toFile.getParentFile() != null) {
            // Creates any missing folders of the target before its stream is opened.
            toFile.getParentFile().mkdirs();
        }
        try {
            copy(new FileInputStream(fromFile), new FileOutputStream(toFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 8 KB blocks and closes both streams when it is done or when a read or write fails.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Downloads url into the phone's Download folder through the system's download manager.
     */
    public static void downloadFile(Context context, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The saved file is named after the last segment of the address's path; the manager
        // downloads in the background, so the toast below only confirms that the request was
        // queued.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        Toast.makeText(context, R.string.core_download_started, Toast.LENGTH_SHORT).show();
    }

    /**
     * The file path behind a file:// or content:// address.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A file address already holds its path; for any other address the content resolver is
        // asked for the DATA column, and when there is no cursor, no row or no such column, the
        // address's own path part is returned instead.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            return cursor.moveToFirst() && column != -1 ? cursor.getString(column) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static Uri getUriFromFile(File file, boolean readable) {
        if (readable) {
            // Makes the file readable by every user, not only its owner, so another app given this
            // address can open it; the image sharing below passes true.
            file.setReadable(true, false);
        }
        return Uri.fromFile(file);
    }

    /**
     * Whether the files still to upload fit into the remaining space, given in KB.
     */
    public static boolean isHaveSpaceSize(List<ProjectFileInfo> fileInfos, double overplusSpaceSize) {
        double size = 0;
        for (ProjectFileInfo fileInfo : fileInfos) {
            if (!isEmpty(fileInfo.getLocalPath())) {
                // Sizes are summed in KB, so a 2048-byte file adds 2.0; a missing file adds 0
                // because File.length gives 0, and an empty list gives 0, which fits any remaining
                // space of at least 0.
                size += new File(fileInfo.getLocalPath()).length() / 1024.0;
            }
        }
        return size <= overplusSpaceSize;
    }

    /**
     * The rotation (0, 90, 180 or 270) that the photo's EXIF orientation asks for.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Flipped and transposed orientations fall here and give 0, as does a file
                    // whose EXIF cannot be read.
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Gives the same bitmap back for null or a zero angle, and otherwise a new bitmap; at 90 and
     * 270 its width and height are swapped.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Example: a 200×100 bitmap gives size 100, left 50 and top 0, so its centre square is
        // used; the circle is drawn first, SRC_IN keeps bitmap pixels only where the circle is,
        // and ARGB_8888 holds the transparent corners.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * Writes a smaller JPG copy of the image src (at most 1280 pixels a side, quality 80) to dest,
     * deleting src afterwards when deleteSource is true.
     */
    public static void saveImageToJPG(File src, File dest, boolean deleteSource) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        int sampleSize = 1;
        // The first decode only reads the size; sampleSize then doubles until the longer side
        // divided by it is at most 1280, so a 4000×3000 photo goes 4000, 2000, 1000 and is decoded
        // at a quarter, 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        // A file that cannot be decoded leaves dest unwritten and src in place.
        if (bitmap == null) {
            return;
        }
        try {
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(dest);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            // The source is deleted only after the copy was written and closed without an
            // IOException.
            if (deleteSource) {
                src.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static IWXAPI initWX(Context context) {
        // Creates the SDK handle for this app id and registers it with the WeChat app; the shareWX
        // methods take the handle returned here.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        return api;
    }

    /**
     * Shares a web address, or else a text, to a WeChat chat (scene 0) or to the moments (1).
     */
    public static void shareWX(IWXAPI api, String text, int scene) {
        // Text starting with "http" is shared as a web page with itself as the address, and
        // anything else as plain text; null never reaches the web page branch, since filerEmpty
        // turns it into "" first.
        WXMediaMessage message = new WXMediaMessage(filerEmpty(text).startsWith("http")
                ? new WXWebpageObject(text) : new WXTextObject(filerEmpty(text)));
        message.description = filerEmpty(text);
        // The application instance supplies the context for the toast, as this overload takes
        // none.
        sendToWX(MyApplication.getInstance(), api, message, scene);
    }

    public static void shareWX(Context context, IWXAPI api, Bitmap bitmap, int scene) {
        if (bitmap == null) {
            Toast.makeText(context, R.string.core_share_no_image, Toast.LENGTH_SHORT).show();
            return;
        }
        sendToWX(context, api, new WXMediaMessage(new WXImageObject(bitmap)), scene);
    }

    private static void sendToWX(Context context, IWXAPI api, WXMediaMessage message, int scene) {
        // A null api gets the same toast as a missing app, and nothing is sent.
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.core_wx_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds labels each request as its transaction.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Shares the text and the files' local images to the WeChat moments.
     */
    public static void shareImageToWX(Context context, String text, List<ProjectFileInfo> fileInfos) {
        shareImagesToWX(context, "com.tencent.mm.ui.tools.ShareToTimeLineUI", text, fileInfos);
    }

    /**
     * Shares the files' local images to a WeChat chat.
     */
    public static void shareImageToWXFriend(Context context, String text, List<ProjectFileInfo> fileInfos) {
        shareImagesToWX(context, "com.tencent.mm.ui.tools.ShareImgUI", text, fileInfos);
    }

    private static void shareImagesToWX(Context context, String screen, String text, List<ProjectFileInfo> fileInfos) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (ProjectFileInfo fileInfo : fileInfos) {
            // Prefers each file's original local image over its local copy, skips files missing on
            // disk, and makes each found file readable by other apps.
            String path = isEmpty(fileInfo.getLocalOriginalPath()) ? fileInfo.getLocalPath() : fileInfo.getLocalOriginalPath();
            if (!isEmpty(path) && new File(path).isFile()) {
                uris.add(getUriFromFile(new File(path), true));
            }
        }
        // The intent is sent even when no file qualified, and the screen then opens with an empty
        // list.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setClassName(WX_PACKAGE, screen);
        intent.setType("image/*");
        intent.putExtra("Kdescription", filerEmpty(text));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // NEW_TASK lets the screen start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.core_wx_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
