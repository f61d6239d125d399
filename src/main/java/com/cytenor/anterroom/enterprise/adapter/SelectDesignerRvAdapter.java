/*
 * Lists employees the user can pick, on the shared company_person_item layout, with head, name,
 * post with design-project count, and an add button. Whether a row is picked comes from matching
 * its user id against a separate selected list that the host owns. The add button only reports the
 * row's position to SelectAddMemberListener and redraws that row, so the host's listener must
 * update the selected list before the button can change. Both lists are held by reference.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.contacts.Listener.SelectAddMemberListener;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.List;

/**
 * Rows of employees to pick (designers, project managers, assigners): head, name, post and how many
 * projects each one designs, and an add button that shows whether the row is picked.
 */
public class SelectDesignerRvAdapter extends RecyclerView.Adapter<SelectDesignerRvAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    /**
     * The wildcard types accept lists of any EmployeeInfo subtype; the lists are only read here.
     */
    private List<? extends EmployeeInfo> friendInfos;
    private List<? extends EmployeeInfo> selectFriendList;
    private SelectAddMemberListener selectAddMemberListener;

    public SelectDesignerRvAdapter(Context context) {
        mContext = context;
    }

    public void setSelectAddMemberListener(SelectAddMemberListener selectAddMemberListener) {
        this.selectAddMemberListener = selectAddMemberListener;
    }

    public void setFriendInfos(List<? extends EmployeeInfo> friendInfos) {
        this.friendInfos = friendInfos;
    }

    public void setSelectFriendList(List<? extends EmployeeInfo> selectFriendList) {
        this.selectFriendList = selectFriendList;
    }

    public EmployeeInfo getItem(int position) {
        return friendInfos == null || position < 0 || position >= friendInfos.size() ? null : friendInfos.get(position);
    }

    /**
     * The picked entry for the same user as employeeInfo, or null.
     */
    public UserInfo getUserInfo(EmployeeInfo employeeInfo, List<? extends EmployeeInfo> selectList) {
        // A null selection means nothing is picked. Matching is by userId equality, not by object
        // identity, so a different object for the same user counts as picked, and the first match
        // wins.
        if (selectList != null) {
            for (EmployeeInfo info : selectList) {
                if (info.getUserId().equals(employeeInfo.getUserId())) {
                    // The entry is returned typed as UserInfo, so callers see only that type's
                    // members.
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.company_person_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EmployeeInfo info = friendInfos.get(position);
        RUtils.setSmallHead(holder.headImage, info.getFaceImage());
        RUtils.setTextView(holder.nameText, info.getName());
        // The post and the count formatted by company_design_count are joined by a blank, and trim
        // removes that blank when the post is empty.
        holder.descText.setText((info.getPost() + " " + mContext.getString(R.string.company_design_count, info.getDesignProjectCount())).trim());
        // Picked state is recomputed on every bind by a linear search, so each bind costs one pass
        // over the selected list.
        boolean selected = getUserInfo(info, selectFriendList) != null;
        holder.addText.setSelected(selected);
        // Selected state and label change together: company_selected when picked, company_add
        // otherwise.
        holder.addText.setText(selected ? R.string.company_selected : R.string.company_add);
        holder.addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time. NO_POSITION means the holder no longer has a position, and the
                // tap is dropped.
                int position = holder.getAdapterPosition();
                if (selectAddMemberListener != null && position != RecyclerView.NO_POSITION) {
                    selectAddMemberListener.SelectAddMemberListener(position);
                    // Rebinds only this row, so its button shows the selection the listener just
                    // changed.
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return friendInfos == null ? 0 : friendInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameText, descText, addText;

        ViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.person_head_iv);
            nameText = (TextView) itemView.findViewById(R.id.person_name_tv);
            descText = (TextView) itemView.findViewById(R.id.person_desc_tv);
            addText = (TextView) itemView.findViewById(R.id.person_add_tv);
        }
    }
}
