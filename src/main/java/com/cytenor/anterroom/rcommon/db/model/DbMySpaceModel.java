/*
 * Saves and restores spaces in the SpaceInfo table, limited to the rows that selection() picks and
 * published through the list that globalInfos() gives. Subclasses override just these two methods
 * to keep another kind of space in the same table, as DbAttentionSpaceModel does for followed
 * spaces. A load replaces the global list's contents in place and then calls the listener.
 */
package com.cytenor.anterroom.rcommon.db.model;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.listener.OnListener;
import com.cytenor.anterroom.rcommon.RDBAccessService;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own spaces and those the user assists in (LocalSpaceType 0 and 1), kept for use
 * without a network.
 */
public class DbMySpaceModel {

    /**
     * The rows of this model: its LocalSpaceType condition.
     */
    protected String selection() {
        // Any type other than 2 belongs to this model, so 0, 1 and any other value all count.
        return "LocalSpaceType <> " + DbAttentionSpaceModel.LOCAL_SPACE_TYPE_ATTENTION;
    }

    protected ArrayList<SpaceInfo> globalInfos() {
        return GlobalData.getInstace().spaceInfos;
    }

    /**
     * Replaces this model's cached spaces by these, their members linked by u_Id.
     */
    public void saveAllInfos(List<SpaceInfo> spaceInfos) {
        AbDBDaoImpl<SpaceInfo> dao = RDBAccessService.getInstance().getDao(SpaceInfo.class);
        AbDBDaoImpl<MemberInfo> memberDao = RDBAccessService.getInstance().getDao(MemberInfo.class);
        dao.startWritableDatabase(true);
        // Only the rows this model selects, and their members, are removed, so saving the user's
        // own spaces leaves followed ones untouched, and the reverse.
        for (SpaceInfo spaceInfo : dao.queryList(selection(), null, null, null)) {
            memberDao.delete("u_Id = ?", new String[]{spaceInfo.getU_Id()});
        }
        dao.delete(selection(), null);
        for (SpaceInfo spaceInfo : spaceInfos) {
            spaceInfo.setU_Id(spaceInfo.getId());
            dao.insert(spaceInfo);
        }
        dao.closeDatabase();
    }

    public void loadAllInfos(OnListener listener) {
        List<SpaceInfo> spaceInfos = RDBAccessService.getInstance().getDao(SpaceInfo.class).queryList(selection(), null, null, null);
        globalInfos().clear();
        globalInfos().addAll(spaceInfos);
        listener.onSuccess();
    }
}
