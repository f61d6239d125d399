package com.cytenor.anterroom.common.data;

import java.util.ArrayList;

/**
 * The members of a project group, as the server nests them.
 */
public class RProjectGroupMemberEntity extends BaseInfo {
    public ArrayList<MemberInfo> Rows=new ArrayList<>();

    public ArrayList<MemberInfo> getRows() {
        return Rows;
    }
}
