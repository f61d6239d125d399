/*
 * Binds a list of external contacts to rows of the shared company_person_item layout, each showing
 * the contact's head image, name, and position followed by company name. The host sets the list
 * and a click listener. Rows report taps by adapter position, which the host can turn back into a
 * contact with getItem. The list is held by reference, so the host must call the adapter's notify
 * methods after changing it.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenor.anterroom.common.data.company.ExternalContactInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.List;

/**
 * Rows of a company's external contacts: head, name, and position at their company.
 */
public class ExternalContactsRvAdapter extends RecyclerView.Adapter<ExternalContactsRvAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private List<ExternalContactInfo> externalContactInfos;
    private OnItemClickListener onItemClickListener;

    public ExternalContactsRvAdapter(Context context) {
        mContext = context;
    }

    public void setExternalContactInfos(List<ExternalContactInfo> externalContactInfos) {
        this.externalContactInfos = externalContactInfos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ExternalContactInfo getItem(int position) {
        // Returns null instead of throwing for a null list or any position outside 0..size-1,
        // including RecyclerView.NO_POSITION (-1), which a tap can report for a row that is being
        // removed.
        return externalContactInfos == null || position < 0 || position >= externalContactInfos.size() ? null : externalContactInfos.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.company_person_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reached only with a set list, since getItemCount reports 0 positions while the list is
        // null.
        ExternalContactInfo info = externalContactInfos.get(position);
        RUtils.setSmallHead(holder.headImage, info.getFaceImage());
        RUtils.setTextView(holder.nameText, info.getName());
        // Position and company are joined by a blank, and trim removes that blank at the edge when
        // the filtered position is empty.
        holder.descText.setText((RUtils.filerEmpty(info.getPosition()) + " " + info.getCompanyName()).trim());
        // SelectDesignerRvAdapter inflates the same layout and uses this add button; contacts have
        // no such action, so it is hidden.
        holder.addText.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // correct after rows above are inserted or removed.
                if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return externalContactInfos == null ? 0 : externalContactInfos.size();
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
