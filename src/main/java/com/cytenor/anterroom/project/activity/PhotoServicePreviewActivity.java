/*
 * Shows one file of a list at a time with prev, next and delete buttons. onCreate copies the list
 * and the start position, and every button changes position or the list before calling show. show
 * clamps the position, shows a placeholder, then draws the local image or loads the remote one.
 * finish reports the list that is left through GlobalHelper's preview callback, unless the screen
 * was opened with "no_edit".
 */
package com.cytenor.anterroom.project.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.global.GlobalHelper;
import com.cytenor.anterroom.rcommon.RUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the files of "photo_list" one at a time from "current_position", with the record's text
 * ("Mem"). Unless "no_edit", the shown file can be removed; leaving hands the kept files to
 * GlobalHelper's preview callback.
 */
public class PhotoServicePreviewActivity extends MyBaseActivity implements View.OnClickListener {
    private List<ProjectFileInfo> photoList;
    private int position;
    private boolean noEdit;
    private ImageView iv_preview;
    private TextView tv_preview_index;
    private TextView tv_preview_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_service_preview);
        List<ProjectFileInfo> list = (List<ProjectFileInfo>) getIntent().getSerializableExtra("photo_list");
        // Removing items here leaves the caller's list unchanged.
        photoList = list == null ? new ArrayList<ProjectFileInfo>() : new ArrayList<>(list);
        position = getIntent().getIntExtra("current_position", 0);
        noEdit = getIntent().getBooleanExtra("no_edit", false);
        iv_preview = (ImageView) findViewById(R.id.iv_preview);
        tv_preview_index = (TextView) findViewById(R.id.tv_preview_index);
        tv_preview_desc = (TextView) findViewById(R.id.tv_preview_desc);
        tv_preview_desc.setText(RUtils.filerEmpty(getIntent().getStringExtra("Mem")));
        findViewById(R.id.btn_preview_prev).setOnClickListener(this);
        findViewById(R.id.btn_preview_next).setOnClickListener(this);
        View delete = findViewById(R.id.btn_preview_delete);
        delete.setOnClickListener(this);
        // With no_edit there is no delete button, and finish reports nothing.
        delete.setVisibility(noEdit ? View.GONE : View.VISIBLE);
        show();
    }

    private void show() {
        if (photoList.isEmpty()) {
            tv_preview_index.setText("0/0");
            iv_preview.setImageDrawable(null);
            return;
        }
        // Prev and next may go out of range; clamping keeps them at the ends. For example, with 3
        // files, a position of -1 becomes 0 and 3 becomes 2.
        position = Math.max(0, Math.min(position, photoList.size() - 1));
        tv_preview_index.setText((position + 1) + "/" + photoList.size());
        ProjectFileInfo fileInfo = photoList.get(position);
        // Set first so the previous image does not stay up while a remote image loads; a non-image
        // file keeps only this placeholder.
        iv_preview.setImageResource(R.drawable.project_file_placeholder);
        // The position this load was started for, checked when the bitmap arrives.
        final int shown = position;
        // A local copy is decoded directly and is used only if the file exists and its extension
        // counts as an image.
        if (!RUtils.isEmpty(fileInfo.getLocalPath()) && new File(fileInfo.getLocalPath()).exists()
                && RUtils.isImage(fileInfo.getFileExt())) {
            iv_preview.setImageBitmap(BitmapFactory.decodeFile(fileInfo.getLocalPath()));
        } else if (RUtils.isImage(fileInfo.getFileExt())) {
            AbImageLoader.getInstance(this).download(null, fileInfo.getFullFilePath(), -1, -1, new AbImageLoader.OnImageListener() {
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
                public void onSuccess(ImageView view, android.graphics.Bitmap bitmap) {
                    // A late download is dropped if the user has already moved to another
                    // position.
                    if (shown == position) {
                        iv_preview.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_preview_prev:
                position--;
                break;
            case R.id.btn_preview_next:
                position++;
                break;
            case R.id.btn_preview_delete:
                if (!photoList.isEmpty()) {
                    // The next file moves into the same index. If the last file is removed, show
                    // clamps back one; for example, 3 files at position 2 leave 2 files at
                    // position 1.
                    photoList.remove(position);
                }
                break;
        }
        show();
    }

    @Override
    public void finish() {
        // Overriding finish covers every way out, so the callback gets the list even when nothing
        // was removed.
        if (!noEdit && GlobalHelper.mCallback != null) {
            GlobalHelper.mCallback.onHanlderSuccess(0, photoList);
        }
        super.finish();
    }
}
