/*
 * Lets the user take a photo or record a video with the system camera apps and returns the
 * resulting file path as "path". Without camera permission it closes at once. Each button starts a
 * capture request, and onActivityResult turns the reply into one of the custom result codes. A
 * canceled or failed capture sets no result and leaves the screen open.
 */
package com.cytenor.anterroom.project.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.rcommon.RUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo or records a video with the phone's camera and hands its path back ("path"):
 * result 101 for a photo, 102 for a video, 103 when the camera may not be used.
 */
public class CameraActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * These are the result codes themselves, not RESULT_OK, so callers must check them by value.
     */
    public static final int RESULT_PHOTO = 101;
    public static final int RESULT_VIDEO = 102;
    public static final int RESULT_NO_PERMISSION = 103;
    private static final int TAKE_PHOTO = 1;
    private static final int TAKE_VIDEO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Checked before the buttons are wired, so a screen without permission never starts a
        // capture.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            setResult(RESULT_NO_PERMISSION, new Intent());
            finish();
            return;
        }
        findViewById(R.id.btn_camera_photo).setOnClickListener(this);
        findViewById(R.id.btn_camera_video).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_camera_photo) {
            // No output file is given, so the camera returns only a bitmap in the "data" extra,
            // which is saved below.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
        } else {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), TAKE_VIDEO);
        }
    }

    /**
     * A photo comes back as a bitmap and is saved as a JPG under PHOTO_ROOT; a video comes back
     * as the address of the recorded file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled capture returns here, and the user can try again.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Intent result = new Intent();
        // The instanceof check also rejects a reply whose extras hold no bitmap.
        if (requestCode == TAKE_PHOTO && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            CreateFileToSDCard("anterroom/photo/");
            // The name carries the current time in milliseconds, so each shot gets a new file.
            File file = new File(PHOTO_ROOT, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                // When the write fails, the toast shows the error and no result is set, so the
                // screen stays open.
                showToast(e.getMessage());
                return;
            }
            result.putExtra("path", file.getAbsolutePath());
            setResult(RESULT_PHOTO, result);
            finish();
        } else if (requestCode == TAKE_VIDEO && data.getData() != null) {
            // The returned Uri is turned into a path by RUtils.getPath before it is handed back.
            result.putExtra("path", RUtils.getPath(this, data.getData()));
            setResult(RESULT_VIDEO, result);
            finish();
        }
    }
}
