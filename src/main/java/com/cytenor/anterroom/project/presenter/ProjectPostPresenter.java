/*
 * Builds a post row for a record and sends it to the model, or sends a post's removal, using the
 * signed-in user's token and id. The model answers this presenter, which forwards created posts
 * and removals to the view. Likes, dislikes and comments all go through one row builder and differ
 * only in PostType, ReplyId and Content.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.ProjectPostListener;
import com.cytenor.anterroom.project.model.ProjectPostModel;
import com.cytenor.anterroom.project.model.ProjectPostModelImpl;
import com.cytenor.anterroom.project.view.ProjectPostView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞、评论P层. A post row names its record (SourceType, SourceId) and its PostType: 1 like,
 * 2 comment, 3 dislike; a comment's ReplyId is "-1" or the post it answers.
 */
public class ProjectPostPresenter extends BasePresenter implements ProjectPostListener {
    private ProjectPostView projectPostView;
    private ProjectPostModel projectPostModel;

    public ProjectPostPresenter(ProjectPostView projectPostView) {
        super(projectPostView);
        this.projectPostView = projectPostView;
        this.projectPostModel = new ProjectPostModelImpl();
    }

    /**
     * The row takes ProjectId and SourceType from info and uses info's own Id as SourceId, so info
     * must be the record that is liked or commented on.
     */
    private void create(BaseProjectModuleInfo info, int postType, String replyId, String content) {
        JSONObject row = new JSONObject();
        try {
            row.put("ProjectId", info.getProjectId());
            row.put("SourceType", info.getSourceType());
            row.put("SourceId", info.getId());
            row.put("PostType", postType);
            row.put("ReplyId", replyId);
            row.put("Content", content);
        } catch (JSONException e) {
            // A JSONException here only prints its trace, and the row is still sent with whatever
            // keys were put before it.
            e.printStackTrace();
        }
        projectPostModel.createPost(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), info.getProjectId(), row, this);
    }

    /**
     * type 1 likes the record, 3 dislikes it.
     */
    public void createLike(BaseProjectModuleInfo info, int type) {
        // A like or dislike answers no post and carries no text.
        create(info, type, "-1", "");
    }

    public void createPost(BaseProjectModuleInfo info, String replyId, String msg) {
        create(info, 2, replyId, msg);
    }

    public void deletePost(String projectId, String id) {
        projectPostModel.deletePost(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), projectId, id, this);
    }

    @Override
    public void onCreatePostListener(ProjectPostInfo postInfo) {
        projectPostView.onCreatePostSuccess(postInfo);
    }

    @Override
    public void onDeletePostListener() {
        projectPostView.onDeletePostSuccess();
    }
}
