/*
 * A UserInfo plus the contact's id, so indexing and ordering follow the inherited remark-name
 * rules.
 */
package com.cytenor.anterroom.common.data;

import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A contact of the user; ContactId is the contact's user id.
 */
public class FriendInfo extends UserInfo {
    private String ContactId="";

    public String getContactId() {
        return RUtils.filerEmpty(ContactId);
    }
}
