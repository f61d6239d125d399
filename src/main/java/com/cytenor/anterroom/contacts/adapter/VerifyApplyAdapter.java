/*
 * Binds VerifyApplyInfo records to rows with the sender's head, name and message, plus accept and
 * delete buttons, and sends every tap to one VerifyApplyLvListener. The list starts empty and
 * setVerifyApplyInfos replaces it whole without notifying, so callers refresh the adapter after
 * setting it. The listener must be set before any row is tapped, because every click handler calls
 * it directly. Positions passed to the listener are read when the tap happens, not when the row
 * was bound.
 */
package com.cytenor.anterroom.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.VerifyApplyInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.Listener.VerifyApplyLvListener;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

/**
 * The verification requests: who sent each one and its message, an accept button (or already_add_friend
 * once accepted) and a delete button; tapping the sender opens the person.
 */
public class VerifyApplyAdapter extends RecyclerView.Adapter<VerifyApplyAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 before any data is set.
     */
    private ArrayList<VerifyApplyInfo> verifyApplyInfos = new ArrayList<>();
    private VerifyApplyLvListener verifyApplyLvListener;

    public VerifyApplyAdapter(Context context) {
        this.context = context;
    }

    public void setVerifyApplyInfos(ArrayList<VerifyApplyInfo> verifyApplyInfos) {
        this.verifyApplyInfos = verifyApplyInfos;
    }

    public void setVerifyApplyLvListener(VerifyApplyLvListener verifyApplyLvListener) {
        this.verifyApplyLvListener = verifyApplyLvListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_verify_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VerifyApplyInfo info = verifyApplyInfos.get(position);
        holder.tv_name.setText(info.getSenderName());
        holder.tv_message.setText(info.getMessage());
        RUtils.setSmallHead(holder.iv_head, info.getSenderFaceImage());
        // State 1 counts as accepted: the button then shows already_add_friend and is disabled, so
        // the same row cannot send a second accept.
        boolean accepted = info.getState() == 1;
        holder.btn_accept.setText(accepted ? R.string.already_add_friend : R.string.contacts_accept);
        holder.btn_accept.setEnabled(!accepted);
        holder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view goes along with the record and its current adapter position.
                verifyApplyLvListener.onAcceptVerifyApplyListener(v, info, holder.getAdapterPosition());
            }
        });
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete receives the position first and the record second, the reverse of the
                // accept call's order.
                verifyApplyLvListener.onDeleteVerifyApplyListener(holder.getAdapterPosition(), info);
            }
        });
        // One listener serves both head and name. It passes the friend GlobalData holds for the
        // sender's peer id together with that id, so the receiver has the id whatever the lookup
        // yields.
        View.OnClickListener person = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyApplyLvListener.onClickItemVerifyFriendInfo(GlobalData.getInstace().getFriend(info.getSenderPeerId()),
                        info.getSenderPeerId());
            }
        };
        holder.iv_head.setOnClickListener(person);
        holder.tv_name.setOnClickListener(person);
    }

    @Override
    public int getItemCount() {
        return verifyApplyInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_message;
        Button btn_accept;
        Button btn_delete;

        ViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_verify_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_verify_name);
            tv_message = (TextView) itemView.findViewById(R.id.tv_verify_message);
            btn_accept = (Button) itemView.findViewById(R.id.btn_verify_accept);
            btn_delete = (Button) itemView.findViewById(R.id.btn_verify_delete);
        }
    }
}
