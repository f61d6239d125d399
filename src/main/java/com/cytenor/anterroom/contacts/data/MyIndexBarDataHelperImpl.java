/*
 * Fills in each item's pinyin and index tag, then sorts the list in place so items group under
 * their letters. It returns itself so calls can be chained, and a null or empty list comes back
 * untouched. The pinyin is upper-cased before use, so tags and comparisons only ever see capital
 * letters.
 */
package com.cytenor.anterroom.contacts.data;

import com.cytenor.anterroom.common.util.HanZiToPinYin;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Index bar data helper: each item's pinyin comes from its getTarget(), its tag is the pinyin's
 * first letter A-Z, or "#" for anything else; the list is sorted by tag ("#" last), then pinyin.
 */
public class MyIndexBarDataHelperImpl implements IIndexBarDataHelper {

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        for (BaseIndexPinyinBean data : datas) {
            String pinyin = HanZiToPinYin.getPinYin(data.getTarget()).toUpperCase();
            data.setBaseIndexPinyin(pinyin);
            String tag = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
            // Only a single uppercase ASCII letter is kept as a tag. Example: pinyin "ZHANGSAN"
            // gives "Z"; "3D" gives "3", which fails the match and becomes "#".
            data.setBaseIndexTag(tag.matches("[A-Z]") ? tag : "#");
        }
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean lhs, BaseIndexPinyinBean rhs) {
                if (!lhs.getBaseIndexTag().equals(rhs.getBaseIndexTag())) {
                    // The tags differ here, so a "#" on either side decides the order outright,
                    // before any letters are compared.
                    if (lhs.getBaseIndexTag().equals("#")) {
                        return 1;
                    } else if (rhs.getBaseIndexTag().equals("#")) {
                        return -1;
                    }
                    return lhs.getBaseIndexTag().compareTo(rhs.getBaseIndexTag());
                }
                // Same tag: the full pinyin breaks the tie, so "LI" sorts before "LIU".
                return lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
            }
        });
        return this;
    }
}
