// Stand-in for Tencent IM's TIMGroupTipsElem (com.tencent, an instant-messaging service that can't be had here): a group notice; only the IM service sends these, so none arise in-process.
package com.tencent;

public class TIMGroupTipsElem extends TIMElem {
    private TIMGroupTipsType tipsType;
    private String groupName;

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
