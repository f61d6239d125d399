// Stand-in for SuspensionIndexBar's data-helper interface (mcxtzhang, not served by any registry), which the
// app implements with its own pinyin conversion.
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    /** Fills each item's pinyin and index tag from its getTarget() and sorts the list in place by them. */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);
}
