/*
 * Keeps one shared GlobalData object holding the signed-in user, refresh flags, the loaded lists
 * of friends, companies, projects, groups, spaces, departments and dictionaries, and a few live
 * chat values. Every lookup scans these lists in a fixed order and returns the first match or
 * null. The group and user lookups chain into one another and into allProjectGroups, which
 * flattens the groups of every loaded project. Nothing here loads or saves the lists; other code
 * fills them, and a lookup sees only what is present when it is called.
 */
package com.cytenor.anterroom.common.global;

import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.CountryCodeInfo;
import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.data.FriendInfo;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.MessageApplyInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.VerifyApplyInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.firstpage.data.AppLogoImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The state every screen shares: the signed-in user and the lists loaded from the backend or the
 * local cache, with lookups over them.
 */
public class GlobalData {
    private static GlobalData sInstance;

    /**
     * Creates the object on the first call and returns that same one afterwards, so every screen
     * works on the same lists.
     */
    public static GlobalData getInstace() {
        if (sInstance == null) {
            sInstance = new GlobalData();
        }
        return sInstance;
    }

    /**
     * What a preview screen hands back: the files kept after previewing.
     */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<ProjectFileInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /**
     * user starts as an empty UserInfo rather than null, but the field is public and can be
     * reassigned, which is why getUserFromAllByUserId still checks it for null.
     */
    public UserInfo user = new UserInfo();
    public boolean isSupportLocalCache = true;
    public boolean firstPageNeedFresh = false;
    public boolean videoNeedFresh = false;

    public ArrayList<FriendInfo> friendInfos = new ArrayList<>();
    public ArrayList<CompanyInfo> companyInfos = new ArrayList<>();
    public ArrayList<ProjectInfo> projectInfos = new ArrayList<>();
    /**
     * clientProjectInfos is searched after projectInfos by getProject and allProjectGroups, so an
     * id present in both lists resolves to the projectInfos entry.
     */
    public ArrayList<ProjectInfo> clientProjectInfos = new ArrayList<>();
    public ArrayList<GroupInfo> groupInfos = new ArrayList<>();
    public ArrayList<SpaceInfo> spaceInfos = new ArrayList<>();
    public ArrayList<SpaceInfo> attentionSpaceInfos = new ArrayList<>();
    public ArrayList<VerifyApplyInfo> verifyApplyInfos = new ArrayList<>();
    public ArrayList<MessageApplyInfo> messageApplyInfo = new ArrayList<>();
    public ArrayList<DepartmentInfo> allDepartmentInfos = new ArrayList<>();
    /**
     * The cache lists are searched last, after the main lists, by getDepartmentByTxId and
     * getUserFromAllByUserId.
     */
    public ArrayList<DepartmentInfo> cacheDepartmentInfos = new ArrayList<>();
    public ArrayList<UserInfo> cacheUserInfos = new ArrayList<>();
    public ArrayList<CountryCodeInfo> countryCodeInfos = new ArrayList<>();
    public ArrayList<AppLogoImage> appLogoImages = new ArrayList<>();

    public ArrayList<Dictionary> fujianDictionaries = new ArrayList<>();
    public ArrayList<Dictionary> projectSources = new ArrayList<>();
    public ArrayList<Dictionary> projectStyles = new ArrayList<>();
    public ArrayList<Dictionary> projectModels = new ArrayList<>();
    public ArrayList<Dictionary> projectStates = new ArrayList<>();
    public ArrayList<Dictionary> projectTypes = new ArrayList<>();
    public ArrayList<Dictionary> projectHomeTypes = new ArrayList<>();
    public ArrayList<Dictionary> projectDecorationTypes = new ArrayList<>();

    public int roomNum;
    public String chatAVId = "";
    public boolean isLive = false;

    /**
     * How many more files the camera or picker may add to the current selection.
     */
    public int limitSize;

    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }

    /**
     * Returns the first friend whose id equals userId, or null; if an id appears twice, the
     * earlier list entry wins.
     */
    public FriendInfo getFriend(String userId) {
        for (FriendInfo friendInfo : friendInfos) {
            if (friendInfo.getId().equals(userId)) {
                return friendInfo;
            }
        }
        return null;
    }

    /**
     * Works like getFriend but matches on the chat user id from getTXUserId.
     */
    public FriendInfo getFriendByTxid(String txUserId) {
        for (FriendInfo friendInfo : friendInfos) {
            if (friendInfo.getTXUserId().equals(txUserId)) {
                return friendInfo;
            }
        }
        return null;
    }

    public CompanyInfo getCompany(String companyId) {
        for (CompanyInfo companyInfo : companyInfos) {
            if (companyInfo.getId().equals(companyId)) {
                return companyInfo;
            }
        }
        return null;
    }

    /**
     * Searches projectInfos first, then clientProjectInfos, so a project known only as a client
     * project is still found.
     */
    public ProjectInfo getProject(String projectId) {
        for (ProjectInfo projectInfo : projectInfos) {
            if (projectInfo.getId().equals(projectId)) {
                return projectInfo;
            }
        }
        for (ProjectInfo projectInfo : clientProjectInfos) {
            if (projectInfo.getId().equals(projectId)) {
                return projectInfo;
            }
        }
        return null;
    }

    /**
     * A project group (sub project) of any loaded project, by its id.
     */
    public SubProjectInfo getProjectGroup(String projectGroupId) {
        // Each call builds a new flat list of every loaded project's groups and then scans it; the
        // first id match wins.
        for (SubProjectInfo subProjectInfo : allProjectGroups()) {
            if (subProjectInfo.getId().equals(projectGroupId)) {
                return subProjectInfo;
            }
        }
        return null;
    }

    /**
     * Matches on getTXGroupId and, like getProjectGroup, rebuilds the flat list on every call.
     */
    public SubProjectInfo getProjectGroupByTxid(String txGroupId) {
        for (SubProjectInfo subProjectInfo : allProjectGroups()) {
            if (subProjectInfo.getTXGroupId().equals(txGroupId)) {
                return subProjectInfo;
            }
        }
        return null;
    }

    public GroupInfo getGroup(String groupId) {
        for (GroupInfo groupInfo : groupInfos) {
            if (groupInfo.getId().equals(groupId)) {
                return groupInfo;
            }
        }
        return null;
    }

    public GroupInfo getGroupByTxid(String txGroupId) {
        for (GroupInfo groupInfo : groupInfos) {
            if (groupInfo.getTXGroupId().equals(txGroupId)) {
                return groupInfo;
            }
        }
        return null;
    }

    /**
     * A department, loaded with the company or learned from a chat peer, by its chat group id.
     */
    public DepartmentInfo getDepartmentByTxId(String txGroupId) {
        for (DepartmentInfo departmentInfo : allDepartmentInfos) {
            if (departmentInfo.getTXGroupId().equals(txGroupId)) {
                return departmentInfo;
            }
        }
        for (DepartmentInfo departmentInfo : cacheDepartmentInfos) {
            if (departmentInfo.getTXGroupId().equals(txGroupId)) {
                return departmentInfo;
            }
        }
        return null;
    }

    /**
     * The group, project group, department or space whose chat group id is txGroupId.
     */
    public GroupInfo getAllTypeGroupByTxId(String txGroupId) {
        // The return type is GroupInfo, so project groups, departments and spaces are all
        // GroupInfo subtypes. When two kinds share a chat id, the earlier kind wins: a plain group
        // beats a project group, which beats a department, which beats a space.
        GroupInfo groupInfo = getGroupByTxid(txGroupId);
        if (groupInfo == null) {
            groupInfo = getProjectGroupByTxid(txGroupId);
        }
        if (groupInfo == null) {
            groupInfo = getDepartmentByTxId(txGroupId);
        }
        // If no space matches either, groupInfo is still null and that null is returned below.
        if (groupInfo == null) {
            for (SpaceInfo spaceInfo : spaceInfos) {
                if (spaceInfo.getTXGroupId().equals(txGroupId)) {
                    return spaceInfo;
                }
            }
        }
        return groupInfo;
    }

    /**
     * Searches only the list the caller passes, not allDepartmentInfos; a null list would throw in
     * the loop.
     */
    public GroupInfo searchDepartment(List<DepartmentInfo> departmentInfos, String departmentId) {
        for (DepartmentInfo departmentInfo : departmentInfos) {
            if (departmentInfo.getId().equals(departmentId)) {
                return departmentInfo;
            }
        }
        return null;
    }

    /**
     * A null group gives null instead of an error. A MemberInfo result is stored as a UserInfo in
     * getUserFromAllByUserId, so MemberInfo is a UserInfo.
     */
    public MemberInfo getUserFromGroupByUserId(String userId, GroupInfo groupInfo) {
        if (groupInfo != null) {
            for (MemberInfo memberInfo : groupInfo.members) {
                if (memberInfo.getUserId().equals(userId)) {
                    return memberInfo;
                }
            }
        }
        return null;
    }

    /**
     * The user with this id wherever the app knows one: the signed-in user, the friends, the
     * members of groups and project groups, and the users learned from chat peers.
     */
    public UserInfo getUserFromAllByUserId(String userId) {
        // Sources are tried in the order signed-in user, friends, plain groups, project groups,
        // then cacheUserInfos, and the first that knows the id wins. For example, a user who is
        // both a friend and a group member comes back as the FriendInfo.
        if (user != null && userId != null && userId.equals(user.getId())) {
            return user;
        }
        UserInfo userInfo = getFriend(userId);
        if (userInfo != null) {
            return userInfo;
        }
        // groupInfos is copied into a new list before the project groups are added, so the shared
        // list itself is not changed.
        ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>(groupInfos);
        groups.addAll(allProjectGroups());
        for (GroupInfo groupInfo : groups) {
            userInfo = getUserFromGroupByUserId(userId, groupInfo);
            if (userInfo != null) {
                return userInfo;
            }
        }
        for (UserInfo cacheUserInfo : cacheUserInfos) {
            if (cacheUserInfo.getId().equals(userId)) {
                return cacheUserInfo;
            }
        }
        return null;
    }

    /**
     * Returns a fresh list on every call, so callers can add to it without touching any project's
     * subProjectInfos. It holds the groups of projectInfos first, then those of
     * clientProjectInfos.
     */
    private ArrayList<SubProjectInfo> allProjectGroups() {
        ArrayList<SubProjectInfo> subProjectInfos = new ArrayList<>();
        for (ProjectInfo projectInfo : projectInfos) {
            subProjectInfos.addAll(projectInfo.subProjectInfos);
        }
        for (ProjectInfo projectInfo : clientProjectInfos) {
            subProjectInfos.addAll(projectInfo.subProjectInfos);
        }
        return subProjectInfos;
    }
}
