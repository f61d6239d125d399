/*
 * Shows the members of a remote show as a row of 44 dp square images, one per MemberInfo, and
 * passes each member's face image to RUtils.setSmallHead when a cell is bound. The list starts
 * empty and is replaced whole through setRemoteMembers, which redraws every cell.
 */
package com.cytenor.anterroom.communicate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

/**
 * The faces of the members in a remote show: the presenter first, then the invited.
 */
public class RemoteShowMemberAdapter extends RecyclerView.Adapter<RemoteShowMemberAdapter.MemberViewHolder> {
    private Context context;
    private ArrayList<MemberInfo> remoteMembers = new ArrayList<MemberInfo>();

    public RemoteShowMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is kept itself, not copied, so later changes to it show only after another
     * notify; it must not be null, since getItemCount reads its size.
     */
    public void setRemoteMembers(ArrayList<MemberInfo> remoteMembers) {
        this.remoteMembers = remoteMembers;
        notifyDataSetChanged();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        int size = Utils.dp2px(context, 44);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new MemberViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        // Cells are rebound as they scroll, so every bind sets the image afresh instead of relying
        // on what the recycled view held.
        RUtils.setSmallHead(holder.head, remoteMembers.get(position).getFaceImage());
    }

    @Override
    public int getItemCount() {
        return remoteMembers.size();
    }

    /**
     * The holder keeps the item view itself, since each cell is a single ImageView with no
     * children.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView head;

        MemberViewHolder(ImageView itemView) {
            super(itemView);
            head = itemView;
        }
    }
}
