/*
 * Accept passes the tapped View, then the request and the row position. Delete passes the position
 * first, then the request. The last callback passes a UserInfo and a user id.
 */
package com.cytenor.anterroom.contacts.Listener;

import android.view.View;

import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.VerifyApplyInfo;

/**
 * Clicks in the verification request list: accept, delete, and the person who sent it.
 */
public interface VerifyApplyLvListener {
    void onAcceptVerifyApplyListener(View v, VerifyApplyInfo info, int position);

    void onDeleteVerifyApplyListener(int position, VerifyApplyInfo info);

    void onClickItemVerifyFriendInfo(UserInfo info, String UserId);
}
