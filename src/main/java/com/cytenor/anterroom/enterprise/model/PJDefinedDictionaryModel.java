/*
 * Declares one lookup of user-defined dictionary entries by company, user, project and source
 * type, with the results reported to a listener.
 */
package com.cytenor.anterroom.enterprise.model;

import com.cytenor.anterroom.enterprise.listener.OnGetDictionaryListener;

public interface PJDefinedDictionaryModel
{
    /**根据条件获取自定义字典*/
    public void getDefinedDictionaryByConditions(String companyId, String userId, String projectId, String sourceType, OnGetDictionaryListener listener);
}
