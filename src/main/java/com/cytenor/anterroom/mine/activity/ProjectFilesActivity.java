/*
 * onCreate reads the extras, fills the list with the names from getFiles, and in upload mode also
 * asks ProjectSpaceSizePresenter for the project's free space. That answer comes back in
 * getProjectSpaceSizeOnSuccess, which either opens the solution page or hands the file to
 * ProjectUploadFilePresenter. The upload result arrives in onProjectUploadFileSuccess, which
 * stores it as project file rows and closes the screen. fileInfos and fileAdapter are kept in the
 * same order, so a tapped row's position indexes straight into fileInfos.
 */
package com.cytenor.anterroom.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.FolderInfo;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.data.project.ProjectSpaceSizeInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.project.RPJProjectService;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.CompanyDepartmentFileActivity;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.project.presenter.ProjectSpaceSizePresenter;
import com.cytenor.anterroom.project.presenter.ProjectUploadFilePresenter;
import com.cytenor.anterroom.project.view.ProjectSpaceSizeView;
import com.cytenor.anterroom.project.view.ProjectUploadFileView;
import com.cytenor.anterroom.rcommon.RListenerCallback;
import com.cytenor.anterroom.rcommon.RUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A project's stored files ("ProjectId"), or those of its shared folder ("rootfolder"). Opened with
 * "isSelectFile", a tapped file is downloaded and handed back as "selectedFolderInfos" (its local
 * path); opened with "isUploadFile", the file at "uploadFilePath" goes up to the cloud storage when
 * the project has the space for it, is stored as the project's file, and the screen closes.
 */
public class ProjectFilesActivity extends MyBaseActivity implements ProjectSpaceSizeView, ProjectUploadFileView {
    private String projectId;
    private boolean isSelectFile;
    private FolderInfo rootFolder;
    private String uploadFilePath;
    /**
     * Replaced as a whole by each fetch; row i of the adapter shows the name of element i.
     */
    private List<ProjectFileInfo> fileInfos = new ArrayList<>();
    /**
     * Holds file names only; the file data stays in fileInfos.
     */
    private ArrayAdapter<String> fileAdapter;
    private ProjectUploadFilePresenter projectUploadFilePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_files);
        projectId = getIntent().getStringExtra("ProjectId");
        isSelectFile = getIntent().getBooleanExtra("isSelectFile", false);
        rootFolder = (FolderInfo) getIntent().getSerializableExtra("rootfolder");
        // Only a shared-folder view sets the title; otherwise the layout's own title stays.
        if (rootFolder != null) {
            ((TextView) findViewById(R.id.tv_project_files_title)).setText(rootFolder.getFileName());
        }
        fileAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lv_project_files = (ListView) findViewById(R.id.lv_project_files);
        lv_project_files.setAdapter(fileAdapter);
        lv_project_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside select mode a tap does nothing.
                if (isSelectFile) {
                    CompanyDepartmentFileActivity.selectFile(ProjectFilesActivity.this, fileInfos.get(position));
                }
            }
        });
        // The list fetch and, in upload mode, the space query run at the same time, each handled
        // by its own callback.
        getFiles();
        if (getIntent().getBooleanExtra("isUploadFile", false)) {
            uploadFilePath = getIntent().getStringExtra("uploadFilePath");
            // The presenter must exist before the space query is sent, because the space callback
            // uses it.
            projectUploadFilePresenter = new ProjectUploadFilePresenter(this);
            new ProjectSpaceSizePresenter(this).getSpaceSizeByProjectId(projectId);
        }
    }

    private void getFiles() {
        // An empty condition fetches all the project's files; with a folder the condition limits
        // them to that folder, for example an id of F1 gives f.SourceId='F1'.
        String conditions = rootFolder == null ? "" : "f.SourceId='" + rootFolder.getId() + "'";
        try {
            RPJProjectService.getInstance().getProjectFiles(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                    projectId, conditions, new RListenerCallback(null, new TypeToken<ArrayList<ProjectFileInfo>>() {}.getType()) {
                @Override
                public void success(Object object) {
                    fileInfos = (List<ProjectFileInfo>) object;
                    // Clearing and re-adding in fileInfos order keeps each row aligned with its
                    // file.
                    fileAdapter.clear();
                    for (ProjectFileInfo fileInfo : fileInfos) {
                        fileAdapter.add(fileInfo.getFileName());
                    }
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    // A failed fetch only shows the message; the earlier list stays.
                    showToast(msg);
                }
            });
        } catch (UnsupportedEncodingException e) {
            showToast(e.getMessage());
        }
    }

    /**
     * As a record's files are: an overplus size of -1 means no limit; a file that does not fit opens
     * the solution page instead.
     */
    @Override
    public void getProjectSpaceSizeOnSuccess(ArrayList<ProjectSpaceSizeInfo> projectSpaceSizeInfos) {
        // Only the first entry is read, so an empty list would throw here.
        double overplusSpaceSize = projectSpaceSizeInfos.get(0).getOverplusSpaceSize_KB();
        List<ProjectFileInfo> uploadFiles = new ArrayList<>();
        // A one-element list holding just the local path lets RUtils.isHaveSpaceSize weigh the
        // file against the remaining KB.
        ProjectFileInfo uploadFile = new ProjectFileInfo();
        uploadFile.setLocalPath(uploadFilePath);
        uploadFiles.add(uploadFile);
        // A remaining size of -1 skips the check entirely.
        if (overplusSpaceSize != -1 && !RUtils.isHaveSpaceSize(uploadFiles, overplusSpaceSize)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.setData(Uri.parse(Constant.ANTEROOM_SOLUTION_URL));
            startActivity(intent);
            Toast.makeText(this, "没有空间了", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> paths = new ArrayList<>();
        paths.add(uploadFilePath);
        // The company id comes from the project GlobalData holds for projectId; the remaining
        // fixed arguments are passed as given.
        projectUploadFilePresenter.uploadFilesCOS(this, projectId, GlobalData.getInstace().getProject(projectId).getCompanyId(), 0, "",
                "", Utils.getCurrentPhotoDateTime(), 0, paths);
    }

    /**
     * Stores the uploaded file under its own name.
     */
    @Override
    public void onProjectUploadFileSuccess(List<ProjectFileInfo> projectFileInfos) {
        JSONArray rows = new JSONArray();
        try {
            for (ProjectFileInfo fileInfo : projectFileInfos) {
                JSONObject row = new JSONObject();
                row.put("Id", fileInfo.getId());
                row.put("FileId", fileInfo.getFileId());
                // The name comes from the local file, not from the upload result, so the stored
                // name is the file's own.
                row.put("FileName", new File(fileInfo.getLocalPath()).getName());
                row.put("FileExt", fileInfo.getFileExt());
                row.put("FileType", fileInfo.getFileType());
                row.put("FilePath", fileInfo.getFilePath());
                // The size is the local file's length in bytes; File.length gives 0 for a file
                // that no longer exists.
                row.put("FileSize", new File(fileInfo.getLocalPath()).length());
                row.put("FileDate", fileInfo.getFileDate());
                row.put("SourceType", fileInfo.getSourceType());
                row.put("SourceId", fileInfo.getSourceId());
                row.put("ItemIndex", fileInfo.getItemIndex());
                rows.put(row);
            }
            RPJProjectService.getInstance().createProjectFiles(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                    projectId, Utils.makeEntitie(new JSONObject(), "RProjectFile", rows), new RListenerCallback(null, null) {
                @Override
                public void success(Object object) {
                    showToast(getString(R.string.project_file_saved));
                    // The screen closes only on success; after a service error it stays open with
                    // the message shown.
                    finish();
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    showToast(msg);
                }

                @Override
                public void onFinish() {
                    // Hiding the dialog is left to onFinish, not to success or onServiceError.
                    hideProgressDialog();
                }
            });
        } catch (JSONException e) {
            // A JSON failure while building the rows stops before any request is sent.
            showToast(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            showToast(e.getMessage());
        }
    }
}
