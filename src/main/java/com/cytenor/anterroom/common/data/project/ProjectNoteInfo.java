/*
 * Extends the shared module record with a Content text, read through RUtils.filerEmpty.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A note.
 */
public class ProjectNoteInfo extends BaseProjectModuleInfo {
    private String Content="";

    public String getContent() {
        return RUtils.filerEmpty(Content);
    }
}
