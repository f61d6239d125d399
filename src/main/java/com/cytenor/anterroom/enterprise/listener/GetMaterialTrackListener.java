/*
 * One callback interface for three separate list results, each with its own method and row type.
 * Start, error and finish arrive through the shared BaseListener methods.
 */
package com.cytenor.anterroom.enterprise.listener;

import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.company.MaterialContactInfo;
import com.cytenor.anterroom.common.data.company.MaterialTypeInfo;
import com.cytenor.anterroom.contacts.Listener.BaseListener;

import java.util.ArrayList;

/**
 * Delivers the material-tracking lists: projects, material contacts and material types.
 */
public interface GetMaterialTrackListener extends BaseListener {
    void getProjectsSuccess(ArrayList<ProjectInfo> projectInfos);
    void getMaterialContactsSuccess(ArrayList<MaterialContactInfo> materialContactInfos);
    void getMaterialTypesSuccess(ArrayList<MaterialTypeInfo> materialTypeInfos);
}
