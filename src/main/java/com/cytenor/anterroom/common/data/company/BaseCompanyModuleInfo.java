/*
 * Adds the company-side fields to a project module record: module kind, author, ticket, release
 * range, content, brief and place name, each text getter passing through RUtils.filerEmpty.
 * getSignCount comes from BaseProjectModuleInfo.
 */
package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * A company module record: a notice, report or sign-in (ModuleId). Ticket is "@Date@<ms>"; a
 * sign-in's Brief is "@@"-marked JSON {SignDate,VisitName}.
 */
public class BaseCompanyModuleInfo extends BaseProjectModuleInfo {
    private int ModuleId;
    private String AuthorUserId="";
    /**
     * Returned as the raw marked string; nothing here parses the date out of it.
     */
    private String Ticket="";
    private String ReleaseRangeInfo="";
    private String Content="";
    private String Brief="";
    private String GeoName="";

    public int getModuleId() {
        return ModuleId;
    }

    public String getAuthorUserId() {
        return RUtils.filerEmpty(AuthorUserId);
    }

    public String getTicket() {
        return RUtils.filerEmpty(Ticket);
    }

    public String getReleaseRangeInfo() {
        return RUtils.filerEmpty(ReleaseRangeInfo);
    }

    public String getContent() {
        return RUtils.filerEmpty(Content);
    }

    public String getBrief() {
        return RUtils.filerEmpty(Brief);
    }

    public String getGeoName() {
        return RUtils.filerEmpty(GeoName);
    }

    /**
     * A notice stays editable until someone has confirmed it (SignCount counts the confirmations).
     */
    public boolean someOneComfirmed() {
        // A SignCount of 0 gives false; any positive count gives true.
        return getSignCount() > 0;
    }
}
