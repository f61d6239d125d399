/*
 * The owner supplies the FileShareInfo list and the listener. Each bind looks up the row's name
 * and icon in GlobalData by target type: a friend shows its remark name and head image, a project
 * group its name and a fixed department icon. The share mode number is turned into one of three
 * texts. setFileShareInfos only swaps the list, so rows change once the owner notifies the
 * adapter.
 */
package com.cytenor.anterroom.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.FileShareInfo;
import com.cytenor.anterroom.common.data.FriendInfo;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Who a folder is shared with: a friend or a group, and the share mode (unset, read-only,
 * read-write). A tap hands the share to onClickShareItemListener.
 */
public class FolderShareMemeberAdapter extends RecyclerView.Adapter<FolderShareMemeberAdapter.MyViewHolder> {

    public interface OnClickShareItemListener {
        void onItemClick(FileShareInfo fileShareInfo);
    }

    protected Context mContext;
    /**
     * Starts as an empty list; the setter may put null here, which getItemCount treats as no rows.
     */
    private List<FileShareInfo> fileShareInfos = new ArrayList<>();
    public OnClickShareItemListener onClickShareItemListener;

    public FolderShareMemeberAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the list object held, so changes to it show on the next bind.
     */
    public List<FileShareInfo> getFileShareInfos() {
        return fileShareInfos;
    }

    /**
     * Stores the caller's list itself and does not notify, so the owner must trigger a redraw.
     */
    public void setFileShareInfos(List<FileShareInfo> fileShareInfos) {
        this.fileShareInfos = fileShareInfos;
    }

    public void setOnClickShareItemListener(OnClickShareItemListener onClickShareItemListener) {
        this.onClickShareItemListener = onClickShareItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.folder_share_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final FileShareInfo fileShareInfo = fileShareInfos.get(position);
        if (fileShareInfo.getShareTargetType() == Constant.SHARE_TO_FRIEND) {
            FriendInfo friendInfo = GlobalData.getInstace().getFriend(fileShareInfo.getShareTargetId());
            // A friend not found in GlobalData gives an empty name, and an empty image path goes
            // to RUtils.setSmallHead.
            holder.member_name.setText(friendInfo == null ? "" : friendInfo.getRemarkName());
            RUtils.setSmallHead(holder.member_icon, friendInfo == null ? "" : friendInfo.getFaceImage());
        } else if (fileShareInfo.getShareTargetType() == Constant.SHARE_TO_PROJECT_GROUP) {
            GroupInfo groupInfo = GlobalData.getInstace().getGroup(fileShareInfo.getShareTargetId());
            holder.member_name.setText(groupInfo == null ? "" : groupInfo.getName());
            holder.member_icon.setImageResource(R.mipmap.department_icon);
        }
        // Mode 2 shows read-write and 1 read-only; any other value, such as 0, shows the unset
        // text.
        holder.tv_share_mode.setText(fileShareInfo.getShareMode() == 2 ? R.string.read_write
                : fileShareInfo.getShareMode() == 1 ? R.string.only_read : R.string.unSetting);
        holder.rlt_folder_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (onClickShareItemListener != null) {
                    onClickShareItemListener.onItemClick(fileShareInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return fileShareInfos == null ? 0 : fileShareInfos.size();
    }

    /**
     * Looks up the four views once per holder, so binds only set their contents.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView member_name;
        public ImageView member_icon;
        public TextView tv_share_mode;
        public RelativeLayout rlt_folder_share;

        public MyViewHolder(View itemView) {
            super(itemView);
            member_name = (TextView) itemView.findViewById(R.id.member_name);
            member_icon = (ImageView) itemView.findViewById(R.id.member_icon);
            tv_share_mode = (TextView) itemView.findViewById(R.id.tv_share_mode);
            rlt_folder_share = (RelativeLayout) itemView.findViewById(R.id.rlt_folder_share);
        }
    }
}
