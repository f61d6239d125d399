/*
 * A GroupInfo extended with a company id, a parent id, the company's short name and TXId.
 */
package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

/**
 * A department of a company; its chat group is TXId.
 */
public class DepartmentInfo extends GroupInfo {
    private String CompanyId="";
    private String ParentId="";
    private String CompanyBriefName="";
    private String TXId="";
    /**
     * Public and starts empty; nothing here fills it, so member lists are attached from outside.
     */
    public ArrayList<DepartmentMemberInfo> departmentMemberInfos=new ArrayList<>();

    public String getCompanyId() {
        return CompanyId;
    }

    /**
     * The only setter, so a department can be tied to a company after loading.
     */
    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getParentId() {
        return ParentId;
    }

    public String getCompanyBriefName() {
        return RUtils.filerEmpty(CompanyBriefName);
    }

    public String getTXId() {
        return TXId;
    }
}
