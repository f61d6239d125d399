/*
 * Shows material records in a RecyclerView. Each row has an avatar, a title, a shortened remark
 * name with the creation time, and a grid of up to nine attached files. Records come from
 * setProjectMemoInfos and are read by position at bind time. Tapping the row, or a spot in the
 * grid that has no file under it, sends the row position to OnItemClickListener. Tapping a file
 * opens images and videos in a preview screen that gets the full file list, and downloads any
 * other file type.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.contacts.View.MyGridView;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.project.activity.PhotoServicePreviewActivity;
import com.cytenor.anterroom.project.adapter.ImageServicePathGridAdapter;
import com.cytenor.anterroom.rcommon.RUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialRecordListAdapter extends RecyclerView.Adapter<MaterialRecordListAdapter.ViewHolder> {
    /**
     * Null until set; getItemCount and getItem use it without a check.
     */
    private ArrayList<ProjectMemoInfo> projectMemoInfos;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MaterialRecordListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setProjectMemoInfos(ArrayList<ProjectMemoInfo> projectMemoInfos) {
        this.projectMemoInfos = projectMemoInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.material_record_list_item, null);
        return new ViewHolder(view);
    }

    public ProjectMemoInfo getItem(int position){
        return projectMemoInfos.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.OnItemClick(position);
                }
            }
        });
        final ProjectMemoInfo projectMemoInfo = getItem(position);
        holder.memoContentTv.setText(projectMemoInfo.getTitle());
        RUtils.setSmallHead(holder.headIv, projectMemoInfo.getFaceImage());
        // The remark name is shortened by RUtils.getSubString with a limit of 8, then followed by
        // two spaces and the creation time converted by Utils.secondToDateTime.
        holder.memoDateTv.setText(RUtils.getSubString(projectMemoInfo.getRemarkName(), 8)+"  "+
                Utils.secondToDateTime(projectMemoInfo.getCreateDate()));
        MyGridView gv__memo_files = holder.gvItemMemoFiles;
        // A new grid adapter is made on each bind, so the grid shows only this record's files.
        ImageServicePathGridAdapter imageServicePathGridAdapter = new ImageServicePathGridAdapter(context, false);
        final List<ProjectFileInfo> projectFileInfos = projectMemoInfo.fileInfos;
        // The grid shows at most nine files and passes the rest as a count to setAddlength. For
        // example, with 12 files, subList(0, 9) shows the first nine and the added count is 3;
        // with 4 files, maxlength becomes 4 and the added count is 0.
        int maxlength = 9;
        if (projectFileInfos.size() < maxlength){
            maxlength = projectFileInfos.size();
        }
        imageServicePathGridAdapter.setImagePaths(projectFileInfos.subList(0,maxlength));
        imageServicePathGridAdapter.setAddlength(projectFileInfos.size()-maxlength);
        gv__memo_files.setAdapter(imageServicePathGridAdapter);
        // 点击文件查看详情
        gv__memo_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid shows files from the start of the list in order, so a grid position
                // indexes the full list directly.
                ProjectFileInfo projectFileInfo = projectFileInfos.get(position);

                String ext = projectFileInfo.getFileExt();
                if(RUtils.isImage(ext) || RUtils.isVideo(ext)) {
                    Intent intent = new Intent(context, PhotoServicePreviewActivity.class);
                    // The whole list is passed with current_position, so the preview also receives
                    // files that the grid does not show. The memo text is cut by RUtils.subTitle
                    // with a limit of 800 before it goes into the extras.
                    intent.putExtra("photo_list", (Serializable) projectFileInfos);
                    intent.putExtra("current_position", position);
                    intent.putExtra("no_edit", true);
                    intent.putExtra("Mem", RUtils.subTitle(projectMemoInfo.getMem(), 800));
                    context.startActivity(intent);
                }else {
                    // Files that are neither an image nor a video are passed to
                    // RUtils.downloadFile by their full path.
                    RUtils.downloadFile(context, projectFileInfo.getFullFilePath());
                }
            }
        });

        // Touches that MyGridView reports as landing on no item are forwarded as a click on the
        // whole row, and false is returned.
        gv__memo_files.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                if (listener != null){
                    listener.OnItemClick(position);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return projectMemoInfos.size();
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated binding class, which also
     * clears them on unbind.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_iv)
        ImageView headIv;
        @BindView(R.id.memo_content_tv)
        TextView memoContentTv;
        @BindView(R.id.gv_item_memo_files)
        MyGridView gvItemMemoFiles;
        @BindView(R.id.memo_date_tv)
        TextView memoDateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
        void OnItemClick(int position);
    }
}
