/*
 * Binds a list of UserInfo to rows showing a small head image, the remark name and a picked mark.
 * Callers set the full list and the picked list through setters and must refresh the adapter
 * themselves, because the setters do not notify it. getItem reads the same list as binding, so a
 * position delivered to OnItemClickListener maps straight back to its person.
 */
package com.cytenor.anterroom.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.List;

/**
 * Rows of people to pick a member from: head, name, and a mark on those already picked; a tap on a
 * row goes to the OnItemClickListener.
 */
public class SelectProjectMemberRvAdapter extends RecyclerView.Adapter<SelectProjectMemberRvAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    /**
     * Rows to show; while null the list is empty and getItemCount returns 0.
     */
    private List<? extends UserInfo> userInfos;
    /**
     * Already picked people, matched to rows by id only; null means no row is marked.
     */
    private List<? extends UserInfo> selectUserInfos;
    private OnItemClickListener onItemClickListener;

    public SelectProjectMemberRvAdapter(Context context) {
        mContext = context;
    }

    public void setUserInfos(List<? extends UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    public void setSelectUserInfos(List<? extends UserInfo> selectUserInfos) {
        this.selectUserInfos = selectUserInfos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public UserInfo getItem(int position) {
        return userInfos.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_project_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        UserInfo info = userInfos.get(position);
        RUtils.setSmallHead(holder.headImage, info.getFaceImage());
        RUtils.setTextView(holder.nameText, info.getRemarkName());
        boolean selected = false;
        if (selectUserInfos != null) {
            for (UserInfo select : selectUserInfos) {
                // A row is marked when any picked id equals its id. Example: picked ids a and c
                // with row id c gives true, so the mark is shown.
                selected |= select.getId().equals(info.getId());
            }
        }
        holder.selectedText.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so a row that moved
                // after binding reports where it is now; NO_POSITION, meaning the row has left the
                // adapter, is ignored.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userInfos == null ? 0 : userInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameText, selectedText;

        ViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.member_head_iv);
            nameText = (TextView) itemView.findViewById(R.id.member_name_tv);
            selectedText = (TextView) itemView.findViewById(R.id.member_selected_tv);
        }
    }
}
