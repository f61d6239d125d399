/*
 * Stores, removes and lists rows of the offline sync queue in the local cache database, and
 * reports inserts and loads to the view. Each call fetches a fresh DAO from RDBAccessService,
 * which makes sure the table exists first.
 */
package com.cytenor.anterroom.project.presenter;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.cytenor.anterroom.project.view.DbSynchronousDataView;
import com.cytenor.anterroom.rcommon.RDBAccessService;
import com.cytenor.anterroom.rcommon.db.data.project_cache.SynchronousData;

/**
 * The offline sync queue: records saved without a network wait here (tb_SynchronousData) until
 * the server has them.
 */
public class DbSyncharonousDataPresenter {
    private DbSynchronousDataView dbSynchronousDataView;

    public DbSyncharonousDataPresenter(DbSynchronousDataView dbSynchronousDataView) {
        this.dbSynchronousDataView = dbSynchronousDataView;
    }

    private AbDBDaoImpl<SynchronousData> dao() {
        return RDBAccessService.getInstance().getDao(SynchronousData.class);
    }

    /**
     * Stores the row, replacing a queued row with the same Id.
     */
    public void insertDb(SynchronousData synchronousData) {
        AbDBDaoImpl<SynchronousData> dao = dao();
        // Deleting first turns the insert into a replace, so saving the same Id twice leaves one
        // row.
        dao.delete(synchronousData.getId());
        dao.insert(synchronousData);
        dbSynchronousDataView.insertUpdateDbSuccess(synchronousData.getRecordState());
    }

    public void deleteInfo(String id) {
        // A deletion reports nothing to the view.
        dao().delete(id);
    }

    public void loadAllDbs() {
        dbSynchronousDataView.loadDbsSuccess(dao().queryList());
    }
}
