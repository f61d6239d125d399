/*
 * Uploads files attached to a project record and reports the resulting file entries to a view.
 * Both upload methods hand every argument to the model, plus this presenter as listener.
 * uploadFilesCOS differs only in also passing an Android Context and a company id. The model's
 * callbacks drive the view's progress dialog, its error toast and the final file list.
 */
package com.cytenor.anterroom.project.presenter;

import android.content.Context;

import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.project.listener.ProjectUploadFileListener;
import com.cytenor.anterroom.project.model.ProjectUploadFileModel;
import com.cytenor.anterroom.project.model.ProjectUploadFileModelImpl;
import com.cytenor.anterroom.project.view.ProjectUploadFileView;

import java.util.List;

public class ProjectUploadFilePresenter implements ProjectUploadFileListener {
    private ProjectUploadFileModel uploadFileModel;
    private ProjectUploadFileView uploadFileView;

    public ProjectUploadFilePresenter(ProjectUploadFileView projectUploadFileView){
        uploadFileView = projectUploadFileView;
        uploadFileModel = new ProjectUploadFileModelImpl();
    }

    /**
     * fileNames and fileDateTimes are single strings while pathName is a list. The model receives
     * them as given, along with itemIndex.
     */
    public void uploadFiles(String projectId, int sourceType, String sourceId, String fileNames, String fileDateTimes,
                            int itemIndex, List<String> pathName){
        uploadFileModel.uploadFiles(projectId, sourceType, sourceId, fileNames, fileDateTimes, itemIndex, pathName, this);
    }

    public void uploadFilesCOS(Context context, String projectId, String companyId, int sourceType, String sourceId, String fileNames, String fileDateTimes,
                            int itemIndex, List<String> pathName){
        uploadFileModel.uploadFilesCOS(context, projectId, companyId, sourceType, sourceId, fileNames, fileDateTimes, itemIndex, pathName, this);
    }

    @Override
    public void onStart() {
        uploadFileView.showProgressDialog();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onProjectUploadFileListener(List<ProjectFileInfo> projectFileInfos) {
        uploadFileView.onProjectUploadFileSuccess(projectFileInfos);
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onError(String error) {
        // The dialog is hidden here too, so an error clears it without waiting for onFinish.
        uploadFileView.showToast(error);
        uploadFileView.hideProgressDialog();
    }

    @Override
    public void onFinish() {
        uploadFileView.hideProgressDialog();
    }
}
