package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.mine.widget.MyEditText;
import com.cytenor.anterroom.project.adapter.ImageServicePathGridAdapter;
import com.cytenor.anterroom.project.presenter.ProjectUploadFilePresenter;
import com.cytenor.anterroom.project.view.ProjectUploadFileView;
import com.cytenor.anterroom.rcommon.RUtils;
import com.cytenor.anterroom.rcommon.db.data.project_cache.SynchronousData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 复杂便签的编辑基类
 * The memo form of a project: content, signers and files, with the hooks its screens fill in.
 * Extras: "CompanyId", "ProjectId" and, for an edit, "memoinfo". New files are uploaded in batches
 * of at most 20; after the last batch startCreateMemo gets the row and the suite with every
 * uploaded file added.
 */
public abstract class BaseEditComplicateMemoActivity extends MyBaseActivity implements View.OnClickListener, ProjectUploadFileView {
    private static final int MAX_BATCH = 20;
    private static final int SELECT_PHOTO = 1000;

    protected TextView tv_edit_title;
    protected MyEditText et_memo_content;
    protected TextView memo_signers;
    protected TextView tv_selected_project;
    protected Button btn_save;
    protected RelativeLayout rlt_edit_memo_select_signers;
    protected GridView gv_memo_files;
    protected ImageServicePathGridAdapter imageServicePathGridAdapter;

    protected String companyId = "";
    protected String Content = "";
    protected String Title = "";
    protected int Authority = 1;
    protected int ItemIndex;
    protected ProjectInfo selectedProjectInfo;
    protected SubProjectInfo selectedProjectGroup;
    protected ProjectMemoInfo projectMemoInfo;
    protected ArrayList<MemberInfo> selectedMembers = new ArrayList<>();
    protected ArrayList<ProjectFileInfo> selectFileInfos = new ArrayList<>();
    protected List<ProjectFileInfo> addFiles = new ArrayList<>();
    protected List<ProjectFileInfo> uploadProjectFileInfo = new ArrayList<>();
    protected SynchronousData synchronousData;
    protected ProjectUploadFilePresenter projectUploadFilePresenter;

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            for (PhotoInfo photoInfo : resultList) {
                String path = photoInfo.getPhotoPath();
                ProjectFileInfo projectFileInfo = new ProjectFileInfo();
                projectFileInfo.setLocalPath(path);
                projectFileInfo.setLocalOriginalPath(path);
                projectFileInfo.setFileExt("." + RUtils.getFileExt(path));
                projectFileInfo.setId(UUID.randomUUID().toString());
                projectFileInfo.setSourceType(1);
                selectFileInfos.add(projectFileInfo);
            }
            gv_memo_files.setAdapter(imageServicePathGridAdapter);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(BaseEditComplicateMemoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        setupIntent();
        setupPresenter();
        setupView();
        setupClick();
    }

    public abstract void setContentView();

    /**
     * The project comes from the memo when editing, else from "ProjectId"; its group is the memo's
     * group, or the project's first group.
     */
    public void setupIntent() {
        Intent intent = getIntent();
        companyId = intent.getStringExtra("CompanyId");
        String projectId = intent.getStringExtra("ProjectId");
        projectMemoInfo = (ProjectMemoInfo) intent.getSerializableExtra("memoinfo");
        if (projectMemoInfo != null) {
            projectId = projectMemoInfo.getProjectId();
            Authority = projectMemoInfo.getReadAuthority();
            Title = projectMemoInfo.getTitle();
            selectFileInfos.addAll(projectMemoInfo.fileInfos);
            for (ProjectSignInfo projectSignInfo : projectMemoInfo.signInfos) {
                MemberInfo memberInfo = new MemberInfo();
                memberInfo.setUserId(projectSignInfo.getUserId());
                memberInfo.setRemarkName(projectSignInfo.getRemarkName());
                selectedMembers.add(memberInfo);
            }
        }
        selectedProjectInfo = GlobalData.getInstace().getProject(projectId);
        if (selectedProjectInfo != null) {
            if (RUtils.isEmpty(companyId)) {
                companyId = selectedProjectInfo.getCompanyId();
            }
            for (SubProjectInfo subProjectInfo : selectedProjectInfo.subProjectInfos) {
                if (selectedProjectGroup == null || (projectMemoInfo != null && subProjectInfo.getId().equals(projectMemoInfo.getProjectGroupId()))) {
                    selectedProjectGroup = subProjectInfo;
                }
            }
        }
    }

    public void setupPresenter() {
        projectUploadFilePresenter = new ProjectUploadFilePresenter(this);
    }

    public void setupView() {
        tv_edit_title = (TextView) findViewById(R.id.tv_edit_title);
        et_memo_content = (MyEditText) findViewById(R.id.et_memo_content);
        memo_signers = (TextView) findViewById(R.id.memo_signers);
        tv_selected_project = (TextView) findViewById(R.id.tv_selected_project);
        btn_save = (Button) findViewById(R.id.btn_save);
        rlt_edit_memo_select_signers = (RelativeLayout) findViewById(R.id.rlt_edit_memo_select_signers);
        gv_memo_files = (GridView) findViewById(R.id.gv_memo_files);

        imageServicePathGridAdapter = new ImageServicePathGridAdapter(this, true);
        imageServicePathGridAdapter.setImagePaths(selectFileInfos);
        gv_memo_files.setAdapter(imageServicePathGridAdapter);
        if (selectedProjectInfo != null) {
            tv_selected_project.setText(selectedProjectInfo.getName());
        }
        if (projectMemoInfo != null) {
            et_memo_content.setText(projectMemoInfo.getMem());
        }
        updateSigners();
    }

    public void setupClick() {
        btn_save.setOnClickListener(this);
        rlt_edit_memo_select_signers.setOnClickListener(this);
        gv_memo_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imageServicePathGridAdapter.getType(position) == ImageServicePathGridAdapter.TYPE_ADD) {
                    FunctionConfig functionConfig = new FunctionConfig.Builder()
                            .setMutiSelectMaxSize(imageServicePathGridAdapter.MAX_SIE - imageServicePathGridAdapter.getCount() + 1)
                            .setEnableCamera(false)
                            .setEnablePreview(true)
                            .build();
                    GalleryFinal.openGalleryMuti(SELECT_PHOTO, functionConfig, mOnHanlderResultCallback);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                hideMsgIputKeyboard();
                save(v);
                break;
            case R.id.rlt_edit_memo_select_signers:
                selectConfirmUser();
                break;
        }
    }

    /** Opens the picker of the memo's signers. */
    public abstract void selectConfirmUser();

    public abstract void save(View view);

    /** Sends the memo: row and suite are ready, every new file is uploaded. */
    public abstract void startCreateMemo(JSONObject row, JSONObject suite);

    public String getProjectPhaseName() {
        return projectMemoInfo == null ? "" : projectMemoInfo.getProjectPhaseName();
    }

    /** The signers' names, joined by "、". */
    public void updateSigners() {
        String names = "";
        for (MemberInfo memberInfo : selectedMembers) {
            names += (RUtils.isEmpty(memberInfo.getRemarkName()) ? memberInfo.getNickName() : memberInfo.getRemarkName()) + "、";
        }
        memo_signers.setText(names.length() > 0 ? names.substring(0, names.length() - 1) : "");
    }

    /**
     * Uploads the next batch of addFiles (at most 20), numbered on from ItemIndex.
     */
    public void batchUploadFiles() {
        List<ProjectFileInfo> batchFiles = new ArrayList<>(addFiles.subList(0, Math.min(MAX_BATCH, addFiles.size())));
        addFiles.removeAll(batchFiles);
        List<String> filePaths = new ArrayList<>();
        String fileIds = "";
        String FileDateTimes = "";
        for (ProjectFileInfo projectFileInfo : batchFiles) {
            filePaths.add(projectFileInfo.getLocalPath());
            fileIds += projectFileInfo.getId() + ";";
            FileDateTimes += Utils.getCurrentPhotoDateTime() + ";";
        }
        projectUploadFilePresenter.uploadFiles(synchronousData.getProjectId(), synchronousData.getSourceType(), synchronousData.getId(),
                fileIds.substring(0, fileIds.length() - 1), FileDateTimes.substring(0, FileDateTimes.length() - 1), ItemIndex, filePaths);
    }

    /**
     * A batch is stored: the next one goes up, or, after the last, the memo is sent with a
     * RProjectFile row for every uploaded file.
     */
    @Override
    public void onProjectUploadFileSuccess(List<ProjectFileInfo> fileInfos) {
        uploadProjectFileInfo.addAll(fileInfos);
        ItemIndex += fileInfos.size();
        if (addFiles.size() > 0) {
            batchUploadFiles();
            return;
        }
        try {
            JSONObject dataJson = new JSONObject(synchronousData.getData());
            JSONObject row = dataJson.getJSONObject("row");
            JSONObject suite = dataJson.getJSONObject("suite");
            JSONArray entities = suite.has("Entities") ? suite.getJSONArray("Entities") : new JSONArray();
            JSONArray rows = new JSONArray();
            for (ProjectFileInfo projectFileInfo : uploadProjectFileInfo) {
                JSONObject file = new JSONObject();
                file.put("Id", projectFileInfo.getId());
                file.put("FileType", 1);
                file.put("FileName", projectFileInfo.getFileName());
                file.put("FileExt", projectFileInfo.getFileExt());
                file.put("FilePath", projectFileInfo.getFilePath());
                file.put("ProjectId", projectFileInfo.getProjectId());
                file.put("SourceType", synchronousData.getSourceType());
                file.put("SourceId", synchronousData.getSourceId());
                file.put("FileId", projectFileInfo.getFileId());
                file.put("FileDate", projectFileInfo.getFileDate());
                file.put("RecordState", 1);
                file.put("ItemIndex", projectFileInfo.getItemIndex());
                rows.put(file);
            }
            uploadProjectFileInfo.clear();
            entities.put(Utils.makeEntitie(new JSONObject(), "RProjectFile", rows));
            startCreateMemo(row, Utils.makeSuite(suite, entities));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String msg) {
        hideProgressDialog();
        super.showToast(msg);
    }
}
