/*
 * Stores each project as Gson JSON in tb_ProjectInfo, one ProjectCache row per project, and
 * rebuilds the list into GlobalData on load. Saving replaces every stored row. Loading reads the
 * rows back sorted by ItemIndex, so the list keeps the order it was saved in. The shared list is
 * filled in place before the listener is told.
 */
package com.cytenor.anterroom.rcommon.db.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;
import com.ab.db.orm.dao.AbDBDaoImpl;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.cytenor.anterroom.rcommon.RDBAccessService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's projects, with their groups and members, kept for use without a network. Each
 * project is stored as its JSON.
 */
public class DbProjectModel {

    @Table(name = "tb_ProjectInfo")
    public static class ProjectCache {
        @Id
        @Column(name = "Id", length = 36)
        public String Id;
        @Column(name = "ItemIndex", type = "INTEGER")
        public int ItemIndex;
        @Column(name = "Data")
        public String Data;
    }

    public void saveAllInfos(List<ProjectInfo> projectInfos) {
        AbDBDaoImpl<ProjectCache> dao = RDBAccessService.getInstance().getDao(ProjectCache.class);
        Gson gson = new Gson();
        dao.startWritableDatabase(true);
        dao.deleteAll();
        for (int i = 0; i < projectInfos.size(); i++) {
            ProjectCache cache = new ProjectCache();
            cache.Id = projectInfos.get(i).getId();
            // The list position becomes ItemIndex: saving [B, A] stores B as 0 and A as 1, and
            // loading gives [B, A] again.
            cache.ItemIndex = i;
            cache.Data = gson.toJson(projectInfos.get(i));
            dao.insert(cache);
        }
        dao.closeDatabase();
    }

    public void loadAllInfos(BaseListener listener) {
        Gson gson = new Gson();
        ArrayList<ProjectInfo> projectInfos = new ArrayList<>();
        for (ProjectCache cache : RDBAccessService.getInstance().getDao(ProjectCache.class).queryList(null, null, "ItemIndex", null)) {
            // Only the Data column is parsed; Id and ItemIndex serve as the key and the sort
            // order.
            projectInfos.add(gson.fromJson(cache.Data, ProjectInfo.class));
        }
        GlobalData.getInstace().projectInfos.clear();
        GlobalData.getInstace().projectInfos.addAll(projectInfos);
        listener.onSuccess();
    }
}
