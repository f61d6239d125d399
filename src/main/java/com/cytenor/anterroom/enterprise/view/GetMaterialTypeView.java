/*
 * Callbacks for three separate lookups: material types, material contacts and work memos, each
 * delivered as an ArrayList of its own item type.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.company.MaterialContactInfo;
import com.cytenor.anterroom.common.data.company.MaterialTypeInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface GetMaterialTypeView extends BaseView {
    void getMaterialTypesOnSuccess(ArrayList<MaterialTypeInfo> materialTypeInfos);
    void getMaterialContactsOnSuccess(ArrayList<MaterialContactInfo> materialContactInfos);
    /**
     * Carries ProjectMemoInfo items, the same type that CreateWorkMemoView hands back after a memo
     * is created.
     */
    void getWorkMemos(ArrayList<ProjectMemoInfo> projectMemoInfos);
}
