/*
 * getVerifyApplys either reads the local database alone or fetches from the backend. When offline
 * with local caching on, it shows the stored requests that are not deleted straight away.
 * Otherwise the callback drives the view: a progress dialog on start, a toast on error and the
 * dialog hidden on finish. On success, new requests are inserted, the rows that are not deleted
 * are read back, and showVerifyApplys fills GlobalData and tells the view. What is shown always
 * comes from the database.
 */
package com.cytenor.anterroom.common.presenter;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.ab.util.AbAppUtil;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.common.data.VerifyApplyInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.corporation.RCRVerifyApplyService;
import com.cytenor.anterroom.common.view.GetVerifyApplysView;
import com.cytenor.anterroom.rcommon.RDBAccessService;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the verification requests sent to the user into GlobalData.verifyApplyInfos. They are kept
 * in the local database, where a request the user deleted stays marked (IsDelete 1) and is left
 * out; without a network only the database is read.
 */
public class GetVerifyApplysPresenter {
    private GetVerifyApplysView verifyApplysView;

    public GetVerifyApplysPresenter(GetVerifyApplysView view) {
        verifyApplysView = view;
    }

    public void getVerifyApplys() {
        // Both conditions are needed: with caching off, a missing network still leads to the
        // service call.
        if (GlobalData.getInstace().isSupportLocalCache && !AbAppUtil.isNetworkAvailable(MyApplication.getInstance())) {
            // No progress dialog is shown on this path.
            showVerifyApplys(loadNotDeleted());
            return;
        }
        try {
            RCRVerifyApplyService.getInstance().getVerifyApplys(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    verifyApplysView.showProgressDialog();
                }

                @Override
                public void onServiceSuccess(String methodName, String result) {
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    ArrayList<VerifyApplyInfo> infos = new Gson().fromJson(result, new TypeToken<ArrayList<VerifyApplyInfo>>() {}.getType());
                    // A null parse (from a blank or null reply) skips the save but still reads the
                    // stored rows.
                    if (infos != null) {
                        save(infos);
                    }
                    // The list comes from the database, so stored requests that the reply no
                    // longer holds are still shown. Example: the reply has A and B, and the
                    // database has C plus A marked deleted; B is inserted, and B and C are shown.
                    return new Object[]{msgFrom, loadNotDeleted()};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    showVerifyApplys((List<VerifyApplyInfo>) object);
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    verifyApplysView.showToast(msg);
                }

                @Override
                public void onFinish() {
                    verifyApplysView.hideProgressDialog();
                }
            });
        } catch (UnsupportedEncodingException e) {
            verifyApplysView.onFail();
        }
    }

    /**
     * Stores the requests not stored yet; a stored one keeps what the user did to it here.
     */
    private void save(List<VerifyApplyInfo> infos) {
        AbDBDaoImpl<VerifyApplyInfo> dao = RDBAccessService.getInstance().getDao(VerifyApplyInfo.class);
        dao.startWritableDatabase(true);
        for (VerifyApplyInfo info : infos) {
            // Rows are looked up by id. A row that is already present is never updated, so later
            // backend changes to it are not picked up.
            if (dao.queryOne(info.getId()) == null) {
                dao.insert(info);
            }
        }
        dao.closeDatabase();
    }

    private List<VerifyApplyInfo> loadNotDeleted() {
        AbDBDaoImpl<VerifyApplyInfo> dao = RDBAccessService.getInstance().getDao(VerifyApplyInfo.class);
        dao.startWritableDatabase(false);
        // The flag is matched as the text "0"; rows with any other value are left out.
        List<VerifyApplyInfo> infos = dao.queryList("IsDelete = ?", new String[]{"0"}, null, null);
        dao.closeDatabase();
        return infos;
    }

    private void showVerifyApplys(List<VerifyApplyInfo> infos) {
        // Clearing and then calling addAll keeps the shared list object, and the view is told only
        // after the list is filled.
        GlobalData.getInstace().verifyApplyInfos.clear();
        GlobalData.getInstace().verifyApplyInfos.addAll(infos);
        verifyApplysView.getVerifyApplysOnSuccess();
    }
}
