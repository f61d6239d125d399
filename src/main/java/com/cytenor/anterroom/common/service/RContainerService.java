/*
 * Declares the commands a host container must carry out: menus, closing, images, following or
 * unfollowing a space, input prompts, address and project views, advice and sharing.
 */
package com.cytenor.anterroom.common.service;

public interface RContainerService {
    void setMenus(String menus,int type,String curMenu);
    void close();
    void iamgeAction(String imgPath);
    void attentionSpace(String urlSpace, int category, String angleId);
    void noAttentionSpace(String urlSpace,int category,String angleId);
    void advice();
    void showInputView(String title,int type,String id);
    void showAddress(String curAddress);
    void showProject();
    void showSingleProject(String projectId);
    void shareWX(int scene,String templateId);
    void shareWXFriend();
}
