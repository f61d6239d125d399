/*
 * Activity base for the memo forms a subclass lays out. onCreate fixes the order: layout, intent,
 * presenters, views, clicks. Saving follows one path: a space check when there are files, then
 * save builds the memo row and suite and stores them as JSON in synchronousData. Next,
 * batchUploadFiles and onProjectUploadFileSuccess loop over addFiles, and startCreateMemo sends
 * the memo. ItemIndex, addFiles, uploadProjectFileInfo and synchronousData are state shared across
 * those callbacks. The showToast override closes the progress dialog, so any message ends the
 * wait.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.data.project.ProjectSpaceSizeInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.mine.widget.MyEditText;
import com.cytenor.anterroom.project.adapter.ImageServicePathGridAdapter;
import com.cytenor.anterroom.project.presenter.GetBriefProjectsPresenter;
import com.cytenor.anterroom.project.presenter.ProjectMemoPresenter;
import com.cytenor.anterroom.project.presenter.ProjectSpaceSizePresenter;
import com.cytenor.anterroom.project.presenter.ProjectUploadFilePresenter;
import com.cytenor.anterroom.project.view.GetBriefProjectsView;
import com.cytenor.anterroom.project.view.ProjectMemoView;
import com.cytenor.anterroom.project.view.ProjectSpaceSizeView;
import com.cytenor.anterroom.project.view.ProjectUploadFileView;
import com.cytenor.anterroom.rcommon.RUtils;
import com.cytenor.anterroom.rcommon.db.data.project_cache.SynchronousData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 复杂便签的编辑基类
 * The memo form of a project: content, signers and files, with the hooks its screens fill in.
 * Extras: "CompanyId", "ProjectId" and, for an edit, "memoinfo". With files, the project's space is
 * checked first: without room the purchase page opens. New files are uploaded in batches of at
 * most 20; after the last batch startCreateMemo gets the row and the suite with every uploaded
 * file added. A form named by memoLabel saves its memo through ProjectMemoPresenter, with
 * the fields putMemoFields adds.
 */
public abstract class BaseEditComplicateMemoActivity extends MyBaseActivity implements View.OnClickListener, ProjectUploadFileView,
        ProjectMemoView, ProjectSpaceSizeView, GetBriefProjectsView {
    /**
     * With 45 new files the upload runs three times: 20, 20, then 5.
     */
    private static final int MAX_BATCH = 20;
    /**
     * Only SELECT_SIGNERS and SELECT_NODE come back through onActivityResult; SELECT_PHOTO is the
     * request code handed to GalleryFinal.
     */
    private static final int SELECT_PHOTO = 1000;
    private static final int SELECT_SIGNERS = 1001;
    private static final int SELECT_NODE = 1002;

    protected TextView tv_edit_title;
    protected MyEditText et_memo_content;
    protected TextView memo_signers;
    protected TextView tv_selected_project;
    protected Button btn_save;
    protected RelativeLayout rlt_edit_memo_select_signers;
    protected GridView gv_memo_files;
    protected ImageServicePathGridAdapter imageServicePathGridAdapter;

    /**
     * Filled from "CompanyId"; when that is empty, setProject takes the project's company id
     * instead.
     */
    protected String companyId = "";
    protected String Content = "";
    protected String Title = "";
    /**
     * Sent as ReadAuthority. It defaults to 1, and an edit takes the memo's value.
     */
    protected int Authority = 1;
    /**
     * The next position number given to an uploaded file; it advances by the size of each finished
     * batch.
     */
    protected int ItemIndex;
    protected ProjectInfo selectedProjectInfo;
    protected SubProjectInfo selectedProjectGroup;
    /**
     * null means a new memo. This one check decides the row id, RecordState (create or modify) and
     * which signers are sent.
     */
    protected ProjectMemoInfo projectMemoInfo;
    protected ArrayList<MemberInfo> selectedMembers = new ArrayList<>();
    /**
     * Holds both the files the memo already has and the photos picked here; only entries with a
     * local path get uploaded.
     */
    protected ArrayList<ProjectFileInfo> selectFileInfos = new ArrayList<>();
    /**
     * The queue of files still to upload. It is rebuilt on every save and drained from the front
     * by batchUploadFiles.
     */
    protected List<ProjectFileInfo> addFiles = new ArrayList<>();
    /**
     * Collects each batch's server results until the last batch is done, then is cleared.
     */
    protected List<ProjectFileInfo> uploadProjectFileInfo = new ArrayList<>();
    /**
     * Carries the ids, the record state and the row/suite JSON from save to the upload callbacks.
     */
    protected SynchronousData synchronousData;
    protected ProjectUploadFilePresenter projectUploadFilePresenter;
    protected ProjectMemoPresenter projectMemoPresenter;
    protected ProjectSpaceSizePresenter projectSpaceSizePresenter;
    /** The plan node picked in SelectNodeActivity, and the view that shows it. */
    protected PlanNodeInfo planNodeInfo;
    /**
     * Set by selectNode before the picker opens, and written when SELECT_NODE returns.
     */
    private TextView nodeView;
    /** The form's label: the memo's title and Labels, and the screen's title. */
    protected String memoLabel = "";

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            for (PhotoInfo photoInfo : resultList) {
                String path = photoInfo.getPhotoPath();
                ProjectFileInfo projectFileInfo = new ProjectFileInfo();
                projectFileInfo.setLocalPath(path);
                projectFileInfo.setLocalOriginalPath(path);
                projectFileInfo.setFileExt("." + RUtils.getFileExt(path));
                // The random id is also the id sent for the file when it is uploaded.
                projectFileInfo.setId(UUID.randomUUID().toString());
                projectFileInfo.setSourceType(1);
                selectFileInfos.add(projectFileInfo);
            }
            // Setting the adapter again redraws the grid with the newly added files.
            gv_memo_files.setAdapter(imageServicePathGridAdapter);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(BaseEditComplicateMemoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupIntent runs before setupView, so the project and memo are known when the views are
        // filled. memoLabel must already be set when setupView runs.
        super.onCreate(savedInstanceState);
        setContentView();
        setupIntent();
        setupPresenter();
        setupView();
        setupClick();
    }

    public abstract void setContentView();

    /**
     * The project comes from the memo when editing, else from "ProjectId"; one that is not the
     * user's own (a company project) is asked for by its id.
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
            // The memo's signers become members holding only a user id and remark name; save later
            // uses isSigner to skip them.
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
            setProject(selectedProjectInfo);
        } else {
            // A project missing from the cache is queried by id: for "abc" the filter is
            // p.Id='abc'. The answer arrives in getBriefProjectsOnSuccess.
            new GetBriefProjectsPresenter(this).getBrieflyProjects("p.Id='" + projectId + "'");
        }
    }

    /** The form's project; its group is the memo's group, or the project's first group. */
    private void setProject(ProjectInfo projectInfo) {
        selectedProjectInfo = projectInfo;
        if (RUtils.isEmpty(companyId)) {
            companyId = selectedProjectInfo.getCompanyId();
        }
        for (SubProjectInfo subProjectInfo : selectedProjectInfo.subProjectInfos) {
            // The first group is taken when none is set, and a group matching the memo's
            // ProjectGroupId then overrides it. With groups G1, G2 and a memo in G2: G1, then G2.
            // For a new memo it stays G1; a project with no groups leaves it null, and save
            // refuses.
            if (selectedProjectGroup == null || (projectMemoInfo != null && subProjectInfo.getId().equals(projectMemoInfo.getProjectGroupId()))) {
                selectedProjectGroup = subProjectInfo;
            }
        }
    }

    @Override
    public void getBriefProjectsOnSuccess(ArrayList<ProjectInfo> projectInfos) {
        for (ProjectInfo projectInfo : projectInfos) {
            setProject(projectInfo);
            // This answer comes after setupView, so the project name is written here rather than
            // there.
            tv_selected_project.setText(projectInfo.getName());
        }
    }

    public void setupPresenter() {
        projectUploadFilePresenter = new ProjectUploadFilePresenter(this);
        projectMemoPresenter = new ProjectMemoPresenter(this);
        projectSpaceSizePresenter = new ProjectSpaceSizePresenter(this);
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
        // Only a cached project is known at this point; otherwise the name appears when the query
        // returns.
        if (selectedProjectInfo != null) {
            tv_selected_project.setText(selectedProjectInfo.getName());
        }
        tv_edit_title.setText(memoLabel);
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
                // Only the add cell opens the gallery; taps on file cells do nothing here.
                if (imageServicePathGridAdapter.getType(position) == ImageServicePathGridAdapter.TYPE_ADD) {
                    // The multi-select limit is derived from MAX_SIE and the grid's current count,
                    // so the pick cannot overfill the grid.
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
                // With files, saving waits for the space check, whose success calls save again;
                // without a project or files, save runs at once.
                if (selectedProjectInfo != null && selectFileInfos.size() > 0) {
                    // 有附件时先检查项目剩余空间
                    projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                } else {
                    save(v);
                }
                break;
            case R.id.rlt_edit_memo_select_signers:
                selectConfirmUser();
                break;
        }
    }

    /** Opens the picker of the memo's signers: the company's people (SelectDesignerActivity). */
    public void selectConfirmUser() {
        Intent intent = new Intent(this, SelectDesignerActivity.class);
        intent.putExtra("companyId", companyId);
        startActivityForResult(intent, SELECT_SIGNERS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SELECT_SIGNERS) {
            // The picker's choice replaces the whole signer list rather than adding to it.
            selectedMembers = members(data);
            updateSigners();
        } else if (resultCode == RESULT_OK && requestCode == SELECT_NODE) {
            // nodeView is always set by selectNode before SELECT_NODE starts, since that is the
            // only place this request code is used.
            planNodeInfo = (PlanNodeInfo) data.getSerializableExtra("planNodeInfo");
            nodeView.setText(planNodeInfo.getName());
        }
    }

    /** Opens the project's plan nodes (SelectNodeActivity); the picked one shows in nodeView. */
    public void selectNode(TextView nodeView) {
        this.nodeView = nodeView;
        Intent intent = new Intent(this, SelectNodeActivity.class);
        intent.putExtra("ProjectId", selectedProjectInfo == null ? "" : selectedProjectInfo.getId());
        intent.putExtra("CompanyId", companyId);
        startActivityForResult(intent, SELECT_NODE);
    }

    /** The people a SelectDesignerActivity result holds, as members. */
    public ArrayList<MemberInfo> members(Intent data) {
        ArrayList<MemberInfo> members = new ArrayList<>();
        // An employee's name goes into NickName, which updateSigners and the sign rows fall back
        // to when there is no remark name.
        for (EmployeeInfo employeeInfo : (ArrayList<EmployeeInfo>) data.getSerializableExtra("selectedMembers")) {
            MemberInfo memberInfo = new MemberInfo();
            memberInfo.setUserId(employeeInfo.getUserId());
            memberInfo.setNickName(employeeInfo.getName());
            members.add(memberInfo);
        }
        return members;
    }

    /** Adds the form's own fields to the memo row; false, after its message, stops the save. */
    public boolean putMemoFields(JSONObject row) throws JSONException {
        // Called before any upload or dialog, so returning false leaves nothing sent.
        return true;
    }

    /**
     * The memo of a form: its label, content, the form's fields and the signers; new files go up
     * first.
     */
    public void save(View view) {
        // Without a group, for example in a project with no groups, nothing is built.
        if (selectedProjectInfo == null || selectedProjectGroup == null) {
            showToast(getString(R.string.material_no_project));
            return;
        }
        Content = et_memo_content.getText().toString().trim();
        // An edit reuses the memo's id so the modify call targets the same record.
        String id = projectMemoInfo == null ? UUID.randomUUID().toString() : projectMemoInfo.getId();
        try {
            JSONObject row = new JSONObject();
            row.put("Id", id);
            row.put("ProjectId", selectedProjectInfo.getId());
            row.put("ProjectGroupId", selectedProjectGroup.getId());
            row.put("Title", memoLabel);
            row.put("Labels", memoLabel);
            row.put("Mem", Content);
            row.put("ReadAuthority", Authority);
            row.put("State", 2);
            // 1 when there are signers, else 2.
            row.put("IsNeedConfirm", selectedMembers.size() > 0 ? 1 : 2);
            if (!putMemoFields(row)) {
                return;
            }
            JSONArray signArray = new JSONArray();
            for (MemberInfo memberInfo : selectedMembers) {
                // A new memo sends every signer; an edit sends only new ones. With existing
                // signers A and B and a selection of A and C, only C is sent.
                if (projectMemoInfo == null || !isSigner(memberInfo.getUserId())) {
                    JSONObject signJson = new JSONObject();
                    signJson.put("ProjectId", selectedProjectInfo.getId());
                    signJson.put("SourceType", 1);
                    signJson.put("UserId", memberInfo.getUserId());
                    signJson.put("SignContent", "");
                    signJson.put("RemarkName", RUtils.isEmpty(memberInfo.getRemarkName()) ? memberInfo.getNickName() : memberInfo.getRemarkName());
                    signArray.put(signJson);
                }
            }
            JSONArray entities = new JSONArray();
            // The RProjectSign entity is added only when at least one new signer exists.
            if (signArray.length() > 0) {
                entities.put(Utils.makeEntitie(new JSONObject(), "RProjectSign", signArray));
            }
            JSONObject suite = Utils.makeSuite(new JSONObject(), entities);
            synchronousData = new SynchronousData();
            synchronousData.setSourceType(1);
            synchronousData.setProjectId(selectedProjectInfo.getId());
            synchronousData.setId(id);
            synchronousData.setSourceId(id);
            synchronousData.setCreateDate(Utils.getSaveCurrentDate());
            // 1 for a new memo, 2 for an edit; startCreateMemo reads this to choose create or
            // modify.
            synchronousData.setRecordState(projectMemoInfo == null ? 1 : 2);
            JSONObject data = new JSONObject();
            data.put("row", row);
            data.put("suite", suite);
            // Row and suite are kept as JSON text so onProjectUploadFileSuccess can rebuild them
            // after the uploads.
            synchronousData.setData(data.toString());
            addFiles = new ArrayList<>();
            for (ProjectFileInfo projectFileInfo : selectFileInfos) {
                if (!RUtils.isEmpty(projectFileInfo.getLocalPath())) {
                    addFiles.add(projectFileInfo);
                }
            }
            // With 3 existing files and 2 new ones, 5 - 2 + 1 = 4, so the new files are numbered 4
            // and 5.
            ItemIndex = selectFileInfos.size() - addFiles.size() + 1;
            showProgressDialog();
            if (addFiles.size() > 0) {
                batchUploadFiles();
            } else {
                startCreateMemo(row, suite);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The files fit in the project's space (-1: no limit), and the memo is saved; else the purchase
     * page opens and nothing is stored.
     */
    @Override
    public void getProjectSpaceSizeOnSuccess(ArrayList<ProjectSpaceSizeInfo> projectSpaceSizeInfos) {
        // Only the first entry is read.
        double overplusSpaceSize = projectSpaceSizeInfos.get(0).getOverplusSpaceSize_KB();
        // The check covers every file in selectFileInfos, including ones the memo already had.
        if (overplusSpaceSize == -1 || RUtils.isHaveSpaceSize(selectFileInfos, overplusSpaceSize)) {
            // Any view works here, because save never uses its argument.
            save(btn_save);
        } else {
            Intent intent = new Intent(this, WebActivity.class);
            intent.setData(Uri.parse(Constant.ANTEROOM_SOLUTION_URL));
            startActivity(intent);
            // Through the showToast override, this also closes any progress dialog.
            showToast("没有空间了");
        }
    }

    /** Sends the memo: row and suite are ready, every new file is uploaded. */
    public void startCreateMemo(JSONObject row, JSONObject suite) {
        String token = GlobalData.getInstace().user.getToken();
        String userId = GlobalData.getInstace().user.getId();
        // Sending goes to createMemo or modifyProjectMemo; the answer comes back in
        // onCreateMemoSuccess or onModifyProjectMemoSuccess.
        if (synchronousData.getRecordState() == 1) {
            projectMemoPresenter.createMemo(token, userId, synchronousData.getProjectId(), row, suite);
        } else {
            projectMemoPresenter.modifyProjectMemo(token, userId, synchronousData.getProjectId(), synchronousData.getId(), row, suite);
        }
    }

    /** Opens the date dialog on target's day (today when it has none); the picked day shows there. */
    public void showDatePicker(final TextView target, String title) {
        hideMsgIputKeyboard();
        DatePickDialog dialog = new DatePickDialog(this);
        // The tag holds the last picked Date, so the dialog reopens on it.
        if (target.getTag() instanceof Date) {
            dialog.setStartDate((Date) target.getTag());
        }
        dialog.setYearLimt(5);
        dialog.setTitle(title);
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // The tag is the source dateValue reads; the text is only for display.
                target.setTag(date);
                target.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
                // A hook for subclasses; it does nothing here.
                onDatePicked(target);
            }
        });
        dialog.show();
    }

    /** A date row shows its new day. */
    public void onDatePicked(TextView date) {
    }

    /** The day a date row shows, as the row sends dates ("@Date@<ms>"); "" when none is picked. */
    public String dateValue(TextView date) {
        // A date whose getTime() is 1000 gives "@Date@1000".
        return date.getTag() instanceof Date ? "@Date@" + ((Date) date.getTag()).getTime() : "";
    }

    /** Following up and voiding exclude each other: the chosen one shows its own row. */
    public void setFollowUp(boolean followUp, CheckBox follow, CheckBox waste, View nextRow, View reasonRow) {
        follow.setChecked(followUp);
        waste.setChecked(!followUp);
        nextRow.setVisibility(followUp ? View.VISIBLE : View.GONE);
        reasonRow.setVisibility(followUp ? View.GONE : View.VISIBLE);
    }

    /**
     * The next date of a followed-up memo, or the reason of a voided one, into the row (NextMemoDate,
     * OtherMem {IsFollowUp, IsWaste, WasteReason}); false, after its message, without a reason.
     */
    public boolean putFollowUp(JSONObject row, CheckBox follow, TextView next, TextView reason) throws JSONException {
        // A reason is read only when the memo is voided; a followed-up memo sends "".
        String wasteReason = follow.isChecked() ? "" : reason.getText().toString().trim();
        if (!follow.isChecked() && RUtils.isEmpty(wasteReason)) {
            showToast(getString(R.string.material_input_waste_reason));
            return false;
        }
        // A voided memo, or one with no picked day, sends an empty NextMemoDate.
        row.put("NextMemoDate", follow.isChecked() ? dateValue(next) : "");
        JSONObject otherMem = new JSONObject();
        otherMem.put("IsFollowUp", follow.isChecked() ? 1 : 0);
        otherMem.put("IsWaste", follow.isChecked() ? 0 : 1);
        otherMem.put("WasteReason", wasteReason);
        row.put("OtherMem", "@@" + otherMem.toString());
        return true;
    }

    /** The amount typed in text, 0 when there is none. */
    public double money(TextView text) {
        try {
            // "12.5" gives 12.5; "" or "abc" throws NumberFormatException and gives 0.
            return Double.parseDouble(text.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The saved memo goes back to the opener. */
    @Override
    public void onCreateMemoSuccess(ProjectMemoInfo newMemo) {
        // Flags the first page for a reload.
        GlobalData.getInstace().firstPageNeedFresh = true;
        Intent intent = new Intent();
        // The same "memoinfo" key that brings a memo in for editing.
        intent.putExtra("memoinfo", newMemo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onModifyProjectMemoSuccess(ProjectMemoInfo memoInfo) {
        // A modified memo returns to the opener exactly as a created one does.
        onCreateMemoSuccess(memoInfo);
    }

    @Override
    public void onGetProjectMemoInfoSuccess(ProjectMemoInfo memoInfo) {
    }

    @Override
    public void onGetProjectMemoCountSuccess(int count) {
    }

    @Override
    public void onGetProjectMemoListSuccess(List<ProjectMemoInfo> memoList) {
    }

    @Override
    public void onDeleteProjectMemoSuccess() {
    }

    @Override
    public void onPublishProjectMemoSuccess(ProjectMemoInfo memoInfo) {
    }

    @Override
    public void execMemoDefaultNotifySuccess() {
    }

    @Override
    public void onInsertCacheDbSuccess() {
    }

    public String getProjectPhaseName() {
        return projectMemoInfo == null ? "" : projectMemoInfo.getProjectPhaseName();
    }

    /** The signers' names, joined by "、". */
    public void updateSigners() {
        String names = "";
        for (MemberInfo memberInfo : selectedMembers) {
            names += (RUtils.isEmpty(memberInfo.getRemarkName()) ? memberInfo.getNickName() : memberInfo.getRemarkName()) + "、";
        }
        // Names A and B build "A、B、", and the trailing separator is cut to give "A、B".
        memo_signers.setText(names.length() > 0 ? names.substring(0, names.length() - 1) : "");
    }

    /** Whether the edited memo already has this user as a signer. */
    private boolean isSigner(Object userId) {
        // Only reached for an edit, because save calls this only when projectMemoInfo is non-null.
        for (ProjectSignInfo projectSignInfo : projectMemoInfo.signInfos) {
            // A null user id never counts as a signer, so such a member is always sent.
            if (userId != null && userId.equals(projectSignInfo.getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uploads the next batch of addFiles (at most 20), numbered on from ItemIndex.
     */
    public void batchUploadFiles() {
        // The batch is copied because subList is a view of addFiles, which would break when
        // removeAll changes that list.
        List<ProjectFileInfo> batchFiles = new ArrayList<>(addFiles.subList(0, Math.min(MAX_BATCH, addFiles.size())));
        addFiles.removeAll(batchFiles);
        List<String> filePaths = new ArrayList<>();
        String fileIds = "";
        String FileDateTimes = "";
        for (ProjectFileInfo projectFileInfo : batchFiles) {
            filePaths.add(projectFileInfo.getLocalPath());
            fileIds += projectFileInfo.getId() + ";";
            // One timestamp per file, in the same order as fileIds and filePaths.
            FileDateTimes += Utils.getCurrentPhotoDateTime() + ";";
        }
        // The trailing ";" is cut: "a;b;" becomes "a;b". This needs at least one file, which both
        // callers check before calling.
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
        // The next batch is numbered on from this batch's results, e.g. 1 then 21 after a batch of
        // 20.
        ItemIndex += fileInfos.size();
        // Files are still queued, so the memo waits until the last batch.
        if (addFiles.size() > 0) {
            batchUploadFiles();
            return;
        }
        try {
            // Row and suite are read back from what save stored, so this works across any number
            // of batches.
            JSONObject dataJson = new JSONObject(synchronousData.getData());
            JSONObject row = dataJson.getJSONObject("row");
            JSONObject suite = dataJson.getJSONObject("suite");
            // File rows are added to the suite's existing entities, such as RProjectSign, or to a
            // new array when there are none.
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
                // Each row keeps the item index returned by the server for that file.
                file.put("ItemIndex", projectFileInfo.getItemIndex());
                rows.put(file);
            }
            // Cleared before sending, so a later save does not repeat these rows.
            uploadProjectFileInfo.clear();
            entities.put(Utils.makeEntitie(new JSONObject(), "RProjectFile", rows));
            startCreateMemo(row, Utils.makeSuite(suite, entities));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String msg) {
        // Every message closes the progress dialog, so a failure shown mid-save also ends the
        // wait.
        hideProgressDialog();
        super.showToast(msg);
    }
}
