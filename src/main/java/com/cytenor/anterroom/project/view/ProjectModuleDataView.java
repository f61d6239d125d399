/*
 * Success callbacks for creating, modifying, deleting, listing and fetching module records, plus
 * the local cache writes. Lists arrive untyped together with their sourceType, so the screen
 * chooses the element type.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.List;

/**
 * Results of a project module's calls (notes, supervisions, schedules) and of its local cache.
 */
public interface ProjectModuleDataView extends BaseView {
    void onCreateSuccess(BaseProjectModuleInfo baseInfo);

    void onModifySuccess(int modifyType, BaseProjectModuleInfo baseInfo);

    void onDeleteSuccess(int sourceType, String sourceId);

    void onGetListSuccess(int sourceType, List<?> infos);

    void onGetInfoSuccess(BaseProjectModuleInfo baseInfo);

    void onInsertCacheDbSuccess();

    void onDeleteCacheDbSuccess();
}
