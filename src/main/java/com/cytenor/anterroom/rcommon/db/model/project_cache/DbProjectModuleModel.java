/*
 * Provides one cache scheme for every kind of project module: a subclass names its table class and
 * its info class, and this base class does the rest. Writes copy the query columns out of the
 * module and store the whole module as Gson JSON. Reads run the caller's query against the table
 * and parse each row's Data back into the info class. Each public method calls its listener right
 * after the database work, on the calling thread.
 */
package com.cytenor.anterroom.rcommon.db.model.project_cache;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.dao.AbDBDaoImpl;
import com.ab.db.storage.AbStorageQuery;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.project.listener.OnProjectModuleDataListener;
import com.cytenor.anterroom.rcommon.RDBAccessService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The project modules (notes, supervisions, tasks) kept on the phone: saved offline, or loaded to
 * be shown without a network. Each row holds the module's JSON beside the columns it is queried
 * by: Id, ProjectId, ProjectGroupId, CreatePersonId and CreateDate.
 */
public abstract class DbProjectModuleModel {

    public static class ModuleCache {
        @Id
        @Column(name = "Id", length = 36)
        public String Id;
        @Column(name = "ProjectId", length = 36)
        public String ProjectId;
        @Column(name = "ProjectGroupId", length = 36)
        public String ProjectGroupId;
        @Column(name = "CreatePersonId", length = 36)
        public String CreatePersonId;
        @Column(name = "CreateDate")
        public String CreateDate;
        @Column(name = "Data")
        public String Data;
    }

    /**
     * The result code that loadAllInfos reports: 4 for a list, 6 for one module.
     */
    private int serviceType = 4;

    protected abstract Class<? extends ModuleCache> cacheClass();

    protected abstract Class<? extends BaseProjectModuleInfo> infoClass();

    /**
     * Stays in effect for every later loadAllInfos call on this instance until it is set again.
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @SuppressWarnings("unchecked")
    private AbDBDaoImpl<ModuleCache> dao() {
        // Asks for the DAO of the subclass's cache table on each call, so every subclass reads and
        // writes only its own table.
        return (AbDBDaoImpl<ModuleCache>) RDBAccessService.getInstance().getDao(cacheClass());
    }

    /**
     * Stores the module, replacing a stored one with the same Id.
     */
    protected void insert(BaseProjectModuleInfo info) {
        try {
            // Needs a public no-argument constructor on the cache class; a failure here is
            // rethrown as an unchecked exception.
            ModuleCache cache = cacheClass().newInstance();
            cache.Id = info.getId();
            cache.ProjectId = info.getProjectId();
            cache.ProjectGroupId = info.getProjectGroupId();
            cache.CreatePersonId = info.getCreatePersonId();
            cache.CreateDate = info.getCreateDate();
            cache.Data = new Gson().toJson(info);
            AbDBDaoImpl<ModuleCache> dao = dao();
            // Deleting by Id first makes a second insert of the same module replace its row
            // instead of clashing with the key.
            dao.delete(cache.Id);
            dao.insert(cache);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    protected <T extends BaseProjectModuleInfo> List<T> load(AbStorageQuery query, Class<T> infoClass) {
        Gson gson = new Gson();
        List<T> infos = new ArrayList<>();
        for (ModuleCache cache : dao().queryList(query)) {
            // Only the Data column is parsed; the other columns exist to be matched by the query.
            infos.add(gson.fromJson(cache.Data, infoClass));
        }
        return infos;
    }

    public void insertInfo(BaseProjectModuleInfo info, OnProjectModuleDataListener listener) {
        insert(info);
        listener.onInsertCacheDbListener();
    }

    public void deleteInfo(String id, OnProjectModuleDataListener listener) {
        // The listener is called whether or not a row with that Id existed.
        dao().delete(id);
        listener.onDeleteCacheDbListener();
    }

    public void loadAllInfos(AbStorageQuery query, OnProjectModuleDataListener listener) {
        listener.onSuccess(serviceType, load(query, infoClass()));
    }
}
