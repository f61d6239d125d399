/*
 * Renders each ProjectPostInfo as one line of text. The line starts with the poster's remark name;
 * for a reply it adds the R.string.edit_reply text and the replied-to name, with both names
 * colored through Html.fromHtml. A colon follows, then the content with emoji converted by
 * EmojiUtil.
 */
package com.cytenor.anterroom.project.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.util.EmojiUtil;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a record: "name: text", or "name 回复 name: text" for a reply.
 */
public class ProjectPostAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectPostInfo> postInfos = new ArrayList<>();

    public ProjectPostAdapter(Context context) {
        this.context = context;
    }

    public void setPostInfos(List<ProjectPostInfo> postInfos) {
        // Keeps the given list without notifying; the caller redraws the list after setting it.
        this.postInfos = postInfos;
    }

    @Override
    public int getCount() {
        return postInfos.size();
    }

    @Override
    public ProjectPostInfo getItem(int position) {
        return postInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_post, parent, false);
        }
        ProjectPostInfo postInfo = getItem(position);
        TextView tv_post = (TextView) convertView.findViewById(R.id.tv_post_content);
        String names = "<font color='#037BFF'>" + postInfo.getRemarkName() + "</font>";
        // A post counts as a reply only when it carries a non-empty reply name; there is no
        // separate flag.
        if (!RUtils.isEmpty(postInfo.getReplyRemarkName())) {
            names += context.getString(R.string.edit_reply) + "<font color='#037BFF'>" + postInfo.getReplyRemarkName() + "</font>";
        }
        // The HTML prefix is set first and the emoji text is appended, so the emoji spans are
        // added as they are and never go through Html.fromHtml.
        tv_post.setText(Html.fromHtml(names + "："));
        tv_post.append(EmojiUtil.getInstace().getSpannableString(context, postInfo.getContent(), true));
        return convertView;
    }
}
