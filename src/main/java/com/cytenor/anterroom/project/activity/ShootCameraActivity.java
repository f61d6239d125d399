package com.cytenor.anterroom.project.activity;

/**
 * The camera of the supervision records: a photo or a video, as CameraActivity.
 */
public class ShootCameraActivity extends CameraActivity {
}
