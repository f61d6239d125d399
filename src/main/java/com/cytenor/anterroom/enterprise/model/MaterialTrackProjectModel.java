/*
 * Declares material-tracking lookups for types, contacts and projects, plus work memo listing and
 * creation, each answered through a listener.
 */
package com.cytenor.anterroom.enterprise.model;

import com.cytenor.anterroom.enterprise.listener.CreateWorkMemoListener;
import com.cytenor.anterroom.enterprise.listener.GetMaterialTrackListener;
import com.cytenor.anterroom.enterprise.listener.GetWorkMemosListener;

import org.json.JSONObject;

public interface MaterialTrackProjectModel {
    /**
     * Types, contacts and projects share one signature and one listener type.
     */
    void getMaterialTypes(String mProjectId,String mCompanyId,String mMemberId,JSONObject conditions,GetMaterialTrackListener listener);
    void getMaterialContacts(String mProjectId,String mCompanyId,String mMemberId,JSONObject conditions,GetMaterialTrackListener listener);
    void getProjects(String mProjectId,String mCompanyId,String mMemberId,JSONObject conditions,GetMaterialTrackListener listener);
    /**
     * The id order here is member, company, project, the reverse of the other methods, so
     * arguments must not be copied across unchanged.
     */
    void getWorkMemos(String mMemberId,String mCompanyId,String mProjectId,JSONObject conditions,GetWorkMemosListener listener);
    void createWorkMemo(String mProjectId,String mCompanyId,String mMemberId,JSONObject memoInfo,JSONObject conditions,CreateWorkMemoListener listener);
}
