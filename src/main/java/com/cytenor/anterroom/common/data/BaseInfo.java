/*
 * Supplies the shared creation fields and a default index target for the server data classes,
 * which Java serialization and the pinyin index library can both handle. Subclasses override
 * getTarget to index by a name.
 */
package com.cytenor.anterroom.common.data;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.cytenor.anterroom.rcommon.RUtils;

import java.io.Serializable;

/**
 * Base of the data classes. It can be sent as an extra and indexed by the letter index bar, which
 * reads getTarget. CreateDate is a seconds string.
 */
public class BaseInfo extends BaseIndexPinyinBean implements Serializable {
    private String CreateDate="";
    private String CreatePersonId="";

    public String getCreateDate() {
        // Both getters pass the raw field through RUtils.filerEmpty.
        return RUtils.filerEmpty(CreateDate);
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreatePersonId() {
        return RUtils.filerEmpty(CreatePersonId);
    }

    public void setCreatePersonId(String createPersonId) {
        CreatePersonId = createPersonId;
    }

    /**
     * Entries with nothing to index by go under "#".
     */
    @Override
    public String getTarget() {
        return "#";
    }
}
