/*
 * Keeps a copy of the groups in the GroupInfo table and loads it back into GlobalData.
 * saveAllInfos wipes the old groups and their member rows before inserting the new list.
 * loadAllInfos reads every stored group into the shared list and then calls the listener on the
 * same thread.
 */
package com.cytenor.anterroom.rcommon.db.model;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.listener.OnListener;
import com.cytenor.anterroom.rcommon.RDBAccessService;

import java.util.List;

/**
 * The groups, with their members, kept for use without a network.
 */
public class DbGroupModel {

    /**
     * Replaces the cached groups by these. Each group's members are linked to it by u_Id, which is
     * set to the group's Id.
     */
    public void saveAllInfos(List<GroupInfo> groupInfos) {
        AbDBDaoImpl<GroupInfo> dao = RDBAccessService.getInstance().getDao(GroupInfo.class);
        AbDBDaoImpl<MemberInfo> memberDao = RDBAccessService.getInstance().getDao(MemberInfo.class);
        dao.startWritableDatabase(true);
        // Member rows are removed through the old groups' u_Id before the groups themselves are
        // deleted, since after that those ids could no longer be read.
        for (GroupInfo groupInfo : dao.queryList()) {
            memberDao.delete("u_Id = ?", new String[]{groupInfo.getU_Id()});
        }
        dao.deleteAll();
        for (GroupInfo groupInfo : groupInfos) {
            groupInfo.setU_Id(groupInfo.getId());
            dao.insert(groupInfo);
        }
        dao.closeDatabase();
    }

    public void loadAllInfos(OnListener listener) {
        List<GroupInfo> groupInfos = RDBAccessService.getInstance().getDao(GroupInfo.class).queryList();
        GlobalData.getInstace().groupInfos.clear();
        GlobalData.getInstace().groupInfos.addAll(groupInfos);
        listener.onSuccess();
    }
}
