/*
 * Backs a grid of a record's files plus an optional trailing add cell. getCount and getType both
 * compare the position with the file count: positions 0 to size-1 are files, and position size is
 * the add cell when hasAdd is true. getView resets a recycled cell and then fills it by type.
 * Images show their local copy at reduced size, or a download of the full path through
 * AbImageLoader. Videos and other files show a text label instead.
 */
package com.cytenor.anterroom.project.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.rcommon.RUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The file grid of a project record: a thumbnail per image (its local copy, else the cloud
 * file), the type for videos and other files, and, when adding is on and fewer than MAX_SIE
 * files are shown, a last "add" cell. With addlength set, the last file shows "+addlength".
 */
public class ImageServicePathGridAdapter extends BaseAdapter {
    /**
     * The add cell disappears once this many files are shown; with 8 files getCount is 9 including
     * the add cell, and with 9 files it is also 9 with no add cell.
     */
    public static final int MAX_SIE = 9;
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_ADD = 1;

    private Context context;
    private boolean showAddAction;
    private List<ProjectFileInfo> imagePaths = new ArrayList<>();
    private int addlength;

    public ImageServicePathGridAdapter(Context context, boolean showAddAction) {
        this.context = context;
        this.showAddAction = showAddAction;
    }

    public void setImagePaths(List<ProjectFileInfo> imagePaths) {
        // A null list becomes an empty one so getCount and hasAdd never see null; the given list
        // is kept as is, not copied.
        this.imagePaths = imagePaths == null ? new ArrayList<ProjectFileInfo>() : imagePaths;
        notifyDataSetChanged();
    }

    public void setShowAddAction(boolean showAddAction) {
        this.showAddAction = showAddAction;
        notifyDataSetChanged();
    }

    /**
     * The count shown as "+n" on the last file cell; zero or less shows nothing. There is no
     * notify here, so it appears on the next getView.
     */
    public void setAddlength(int addlength) {
        this.addlength = addlength;
    }

    private boolean hasAdd() {
        return showAddAction && imagePaths.size() < MAX_SIE;
    }

    @Override
    public int getCount() {
        return imagePaths.size() + (hasAdd() ? 1 : 0);
    }

    /**
     * Any position at or past the file count is the add cell; getCount allows that position only
     * when hasAdd is true.
     */
    public int getType(int position) {
        return position >= imagePaths.size() ? TYPE_ADD : TYPE_IMAGE;
    }

    @Override
    public ProjectFileInfo getItem(int position) {
        // Null for the add cell position.
        return position < imagePaths.size() ? imagePaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_service_grid, parent, false);
        }
        final ImageView image = (ImageView) convertView.findViewById(R.id.iv_grid_image);
        TextView desc = (TextView) convertView.findViewById(R.id.tv_grid_image_desc);
        // Placeholder, tag and label are reset first because convertView may be a recycled cell
        // still showing another file.
        image.setImageResource(R.drawable.project_file_placeholder);
        // Clearing the tag also stops a download started for this cell's previous file from
        // drawing here, since onSuccess compares against the tag.
        image.setTag(null);
        desc.setText("");
        if (getType(position) == TYPE_ADD) {
            image.setImageResource(R.drawable.project_add_file);
            desc.setText(R.string.project_add_file);
            return convertView;
        }
        ProjectFileInfo fileInfo = imagePaths.get(position);
        String ext = fileInfo.getFileExt();
        if (RUtils.isImage(ext)) {
            String local = fileInfo.getLocalPath();
            if (!RUtils.isEmpty(local) && new File(local).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of the width and height, a sixteenth of the pixels; a
                // 4000x3000 photo becomes 1000x750.
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(local, options));
            } else {
                final String url = fileInfo.getFullFilePath();
                // Records which url this cell now waits for; onSuccess draws only while the tag
                // still equals it, so a late result for a recycled cell is dropped.
                image.setTag(url);
                AbImageLoader.getInstance(context).download(null, url, -1, -1, new AbImageLoader.OnImageListener() {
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
                        if (url.equals(image.getTag())) {
                            image.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        } else if (RUtils.isVideo(ext)) {
            desc.setText(R.string.project_file_video);
        } else {
            // The extension with its dots removed, in upper case; ".pdf" shows as "PDF".
            desc.setText(RUtils.filerEmpty(ext).replace(".", "").toUpperCase());
        }
        // Replaces only the label of the last file cell, and any thumbnail stays; with 9 files and
        // addlength 3, the ninth cell reads "+3".
        if (addlength > 0 && position == imagePaths.size() - 1) {
            desc.setText("+" + addlength);
        }
        return convertView;
    }
}
