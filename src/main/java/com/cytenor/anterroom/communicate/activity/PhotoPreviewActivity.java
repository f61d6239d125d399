/*
 * Turns the incoming Uri into a file path with RUtils and shows that file decoded at reduced size.
 * On send it returns RESULT_OK with the path and the state of the original-picture checkbox.
 */
package com.cytenor.anterroom.communicate.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * Shows the photo just taken (the intent's data) before it is sent; returns its "filePath" and
 * whether to send the original ("pic_org").
 */
public class PhotoPreviewActivity extends MyBaseActivity {
    private CheckBox mCbPicOrg;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        mCbPicOrg = (CheckBox) findViewById(R.id.cb_pic_org);
        Uri uri = getIntent().getData();
        // A missing Uri, or one RUtils cannot resolve, leaves filePath null; no preview is shown
        // and null is returned as filePath.
        filePath = uri == null ? null : RUtils.getPathFromUri(this, uri);
        if (filePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 decodes at half the width and half the height, so 4000×3000 becomes
            // 2000×1500. The returned path still points at the full file.
            options.inSampleSize = 2;
            ((ImageView) findViewById(R.id.iv_photo_preview)).setImageBitmap(BitmapFactory.decodeFile(filePath, options));
        }
        findViewById(R.id.btn_photo_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("pic_org", mCbPicOrg.isChecked());
                intent.putExtra("filePath", filePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
