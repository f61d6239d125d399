/*
 * Declares two ways to upload a batch of local files for one record. Both report through a
 * ProjectUploadFileListener; uploadFilesCOS also takes a Context and a company id.
 */
package com.cytenor.anterroom.project.model;

import android.content.Context;
import com.cytenor.anterroom.project.listener.ProjectUploadFileListener;

import java.util.List;

/**
 * Uploads a batch of local files of a project record.
 */
public interface ProjectUploadFileModel {
    void uploadFilesCOS(Context context, String projectId, String companyId, int sourceType, String sourceId, String fileIds, String fileDateTimes, int itemIndex, List<String> filePaths, ProjectUploadFileListener uploadFileListener);

    void uploadFiles(String projectId, int sourceType, String sourceId, String fileIds, String fileDateTimes, int itemIndex, List<String> filePaths, ProjectUploadFileListener uploadFileListener);
}
