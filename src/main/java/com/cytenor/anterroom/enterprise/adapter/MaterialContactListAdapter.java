/*
 * Shows material contacts, each with a name line and a line of source and company, with an avatar
 * and a select button. The current search keyword is highlighted in both text lines. The list is
 * fixed when the adapter is built, with a null list replaced by an empty one. The keyword can be
 * changed through setKeyword and applies from the next bind. Pressing a row's select button passes
 * that row's position to the OnSelectContactClick listener.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.cytenor.anterroom.common.data.company.MaterialContactInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

public class MaterialContactListAdapter extends BaseAdapter {
    /**
     * The list is kept by reference, so changes the caller makes to it appear once the list view
     * is told to refresh.
     */
    private ArrayList<MaterialContactInfo> MaterialContactInfos;
    private Context context;
    /**
     * Empty by default; matcherSearchContent receives it as the text to highlight.
     */
    private String keyword = "";
    private OnSelectContactClick onSelectContactClick;

    public MaterialContactListAdapter(Context context, ArrayList<MaterialContactInfo> MaterialContactInfos) {
        this.MaterialContactInfos = MaterialContactInfos != null ? MaterialContactInfos : new ArrayList<MaterialContactInfo>();
        this.context = context;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnSelectContactClick(OnSelectContactClick onSelectContactClick) {
        this.onSelectContactClick = onSelectContactClick;
    }

    @Override
    public int getCount() {
        return MaterialContactInfos.size();
    }

    @Override
    public MaterialContactInfo getItem(int position) {
        return MaterialContactInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.material_contact_info_item, null);
        }
        ImageView headIv = AbViewHolder.get(convertView, R.id.contact_head_iv);
        TextView contactNameTv = AbViewHolder.get(convertView, R.id.contact_name_tv);
        TextView contactTypeBrandTv = AbViewHolder.get(convertView, R.id.contact_type_brand_tv);
        Button selectBtn = AbViewHolder.get(convertView, R.id.select_btn);
        MaterialContactInfo materialContactInfo = getItem(position);

        // Each text goes through matcherSearchContent with the common blue color, which returns a
        // SpannableString marking where the keyword matches.
        SpannableString contactName = RUtils.matcherSearchContent(ActivityCompat.getColor(context, R.color.common_blue),
                materialContactInfo.getName(), keyword);
        contactNameTv.setText(contactName);
        // The source name and company name are joined by two spaces before highlighting, so the
        // keyword can match in either part.
        SpannableString sourceName = RUtils.matcherSearchContent(ActivityCompat.getColor(context, R.color.common_blue),
                materialContactInfo.getSourceName() +"  "+materialContactInfo.getCompanyName(), keyword);
        contactTypeBrandTv.setText(sourceName);
        RUtils.setSmallHead(headIv, materialContactInfo.getFaceImage());
        // A new listener is created on each bind, so the position it captures stays in step with
        // the row that the recycled view is showing.
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectContactClick != null){
                    onSelectContactClick.onSelectContact(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Callback for the select button, carrying the row's position in this adapter's list.
     */
    public interface OnSelectContactClick{
        void onSelectContact(int position);
    }
}
