/*
 * Adapter positions are shifted by one when a header view is set. headCount is 0 or 1,
 * getItemViewType returns the header type below it, and getItem subtracts it before indexing
 * moduleInfos. onBindViewHolder fills each card from a BaseProjectModuleInfo and wires four
 * clicks. The head looks up the creator in GlobalData for OnGetUserInfoListener, the place goes to
 * ShowLocationListener, and the like icon goes to LikeListener. The card itself first marks the
 * record read, then calls openItem, which subclasses override. An unset listener makes its click
 * do nothing.
 */
package com.cytenor.anterroom.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.EmojiUtil;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.contacts.Listener.OnGetUserInfoListener;
import com.cytenor.anterroom.project.listener.OnModuleStateListener;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The card list of a project module feed (memos, and the supervision feed built on it), under an
 * optional header row: creator, time, group, text, files, place, likes and comments of each
 * record, and whether it is still unread. A card's head opens the creator, its place the map, its
 * like icon likes or unlikes; opening a card marks it read.
 */
public class RecycleProjectMemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The header type applies only to position 0, and only when mHeaderView is set.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    public interface ShowLocationListener {
        void showLocation(BaseProjectModuleInfo info);
    }

    public interface LikeListener {
        void onLikeListener(BaseProjectModuleInfo info);
    }

    protected Context context;
    protected ProjectInfo projectInfo;
    /**
     * Kept as given; none of the setters notify, so the host calls a notify method after changing
     * data.
     */
    protected List<? extends BaseProjectModuleInfo> moduleInfos = new ArrayList<>();
    /**
     * Its presence shifts every record position by one, so it is set before the list is bound.
     */
    private View mHeaderView;
    private LikeListener likeListener;
    private ShowLocationListener showLocationListener;
    private OnModuleStateListener onModuleStateListener;
    private OnGetUserInfoListener onGetUserInfoListener;

    public RecycleProjectMemoAdapter(Context context) {
        this.context = context;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    public void setModuleInfos(List<? extends BaseProjectModuleInfo> moduleInfos) {
        this.moduleInfos = moduleInfos;
    }

    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setShowLocationListener(ShowLocationListener showLocationListener) {
        this.showLocationListener = showLocationListener;
    }

    public void setOnModuleStateListener(OnModuleStateListener onModuleStateListener) {
        this.onModuleStateListener = onModuleStateListener;
    }

    public void setOnGetUserInfoListener(OnGetUserInfoListener onGetUserInfoListener) {
        this.onGetUserInfoListener = onGetUserInfoListener;
    }

    private int headCount() {
        return mHeaderView == null ? 0 : 1;
    }

    /**
     * The record at an adapter position (the header counts as position 0 when set).
     */
    public BaseProjectModuleInfo getItem(int position) {
        // With a header, position 3 gives record 2; position 0 gives index -1 and so null, as does
        // any position past the last record.
        int index = position - headCount();
        return index >= 0 && index < moduleInfos.size() ? moduleInfos.get(index) : null;
    }

    /**
     * Marks an unread record read and tells the state listener, without redrawing the list.
     */
    public void modifyItemStateUnNotifyData(BaseProjectModuleInfo info, boolean isLink) {
        if (info == null) {
            return;
        }
        // Only unread records (isRead 0) are changed and reported, so repeated opens report once.
        // The flag is changed on the record object, and the unread marker updates when the card is
        // next bound.
        if (info.getIsRead() == 0) {
            info.setIsRead(1);
            if (onModuleStateListener != null) {
                onModuleStateListener.OnModuleStateModifyListener(info, isLink);
            }
        }
    }

    /**
     * Opens a record; the feed of each module says how.
     */
    protected void openItem(BaseProjectModuleInfo info) {
    }

    @Override
    public int getItemViewType(int position) {
        return position < headCount() ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return headCount() + moduleInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // The one header view is reused for every header holder, so it is first removed from
            // any earlier parent; a view can have only one parent.
            if (mHeaderView.getParent() != null) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            // RecyclerView needs its own LayoutParams on item views: full width, wrapped height.
            mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        }
        return new ModuleHolder(LayoutInflater.from(context).inflate(R.layout.item_project_module, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders have nothing to bind.
        if (!(holder instanceof ModuleHolder)) {
            return;
        }
        // Made final so the click listeners below capture the record bound at this moment.
        final BaseProjectModuleInfo info = getItem(position);
        ModuleHolder h = (ModuleHolder) holder;
        RUtils.setSmallHead(h.iv_module_head, info.getFaceImage());
        h.tv_module_creator.setText(RUtils.getSubString(info.getRemarkName(), 8));
        h.tv_module_time.setText(Utils.secondToDateTime(info.getCreateDate()));
        String groupName = info.getProjectGroupName();
        // The record's own group name wins; the group cached in GlobalData is used only when that
        // name is empty.
        SubProjectInfo group = GlobalData.getInstace().getProjectGroup(info.getProjectGroupId());
        if (RUtils.isEmpty(groupName) && group != null) {
            groupName = group.getName();
        }
        h.tv_module_group.setText(RUtils.filerEmpty(groupName));
        h.tv_module_unread.setVisibility(info.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        h.tv_module_content.setText(EmojiUtil.getInstace().getSpannableString(context, info.getMem(), true));
        h.tv_module_content.setVisibility(RUtils.isEmpty(info.getMem()) ? View.GONE : View.VISIBLE);
        // A new grid adapter on every bind, with adding off, so the feed shows files without an
        // add cell.
        ImageServicePathGridAdapter filesAdapter = new ImageServicePathGridAdapter(context, false);
        filesAdapter.setImagePaths(info.fileInfos);
        h.gv_module_files.setAdapter(filesAdapter);
        h.tv_module_location.setText(RUtils.filerEmpty(info.getPosition()));
        h.tv_module_location.setVisibility(RUtils.isEmpty(info.getPosition()) ? View.GONE : View.VISIBLE);
        // A non-empty thumb id means the record is liked and shows the pressed icon.
        h.iv_module_like.setImageResource(RUtils.isEmpty(info.getThumbId()) ? R.mipmap.good : R.mipmap.good_pressed);
        h.tv_module_like_count.setText(String.valueOf(info.getThumbCount()));
        h.tv_module_post_count.setText(context.getString(R.string.project_post_count, info.getPostCount()));

        // Listeners are set again on every bind so a recycled holder never acts on the record it
        // showed before.
        h.iv_module_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGetUserInfoListener != null) {
                    // The creator id is passed along with the looked-up user, so the listener gets
                    // the id whatever the lookup returns.
                    UserInfo userInfo = GlobalData.getInstace().getUserFromAllByUserId(info.getCreatePersonId());
                    onGetUserInfoListener.onItemClickGetUserInfo(userInfo, info.getCreatePersonId());
                }
            }
        });
        h.tv_module_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showLocationListener != null) {
                    showLocationListener.showLocation(info);
                }
            }
        });
        h.iv_module_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeListener != null) {
                    likeListener.onLikeListener(info);
                }
            }
        });
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked read with isLink false before openItem runs, so the state listener hears
                // of it even when opening starts another screen.
                modifyItemStateUnNotifyData(info, false);
                openItem(info);
            }
        });
    }

    /**
     * Holds the card's views, looked up once per inflated layout rather than on every bind.
     */
    static class ModuleHolder extends RecyclerView.ViewHolder {
        ImageView iv_module_head;
        TextView tv_module_creator;
        TextView tv_module_time;
        TextView tv_module_group;
        TextView tv_module_unread;
        TextView tv_module_content;
        GridView gv_module_files;
        TextView tv_module_location;
        ImageView iv_module_like;
        TextView tv_module_like_count;
        TextView tv_module_post_count;

        ModuleHolder(View view) {
            super(view);
            iv_module_head = (ImageView) view.findViewById(R.id.iv_module_head);
            tv_module_creator = (TextView) view.findViewById(R.id.tv_module_creator);
            tv_module_time = (TextView) view.findViewById(R.id.tv_module_time);
            tv_module_group = (TextView) view.findViewById(R.id.tv_module_group);
            tv_module_unread = (TextView) view.findViewById(R.id.tv_module_unread);
            tv_module_content = (TextView) view.findViewById(R.id.tv_module_content);
            gv_module_files = (GridView) view.findViewById(R.id.gv_module_files);
            tv_module_location = (TextView) view.findViewById(R.id.tv_module_location);
            iv_module_like = (ImageView) view.findViewById(R.id.iv_module_like);
            tv_module_like_count = (TextView) view.findViewById(R.id.tv_module_like_count);
            tv_module_post_count = (TextView) view.findViewById(R.id.tv_module_post_count);
        }
    }
}
