// Stand-in for SuspensionIndexBar's BaseIndexPinyinBean (mcxtzhang, not served by any registry): an item that
// an IndexBar and a SuspensionDecoration group by the index tag its data helper fills from getTarget().
package com.mcxtzhang.indexlib.IndexBar.bean;

import java.io.Serializable;

public abstract class BaseIndexPinyinBean implements Serializable {
    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The text the item is indexed and sorted by. */
    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /** The section letter ("A".."Z", "#"). */
    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
