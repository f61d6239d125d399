/*
 * ProjectPostPresenter calls these. Likes, dislikes and comments all arrive through
 * onCreatePostSuccess with the saved post.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.view.BaseView;

/**
 * Results of likes and comments: the created post, or a removal.
 */
public interface ProjectPostView extends BaseView {
    void onCreatePostSuccess(ProjectPostInfo postInfo);

    void onDeletePostSuccess();
}
