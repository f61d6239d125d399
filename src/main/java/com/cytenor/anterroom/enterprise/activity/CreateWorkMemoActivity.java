/*
 * Lets the user write a work memo of one of three kinds, addressed to a single material contact
 * who becomes its only signer. setupIntent reads the kind, caller tag and contact from the intent.
 * setupPresenter must run before setupView, because setupView uses the button-state presenter that
 * setupPresenter creates to fetch the company's default for the GZH row. save turns the form and
 * the two switch flags into a memo row plus a suite of sign and file changes held in
 * synchronousData. It then either uploads up to 20 new files or calls startCreateMemo.
 * createWorkMemoOnSuccess opens the record list in a way chosen by the caller tag.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbAppUtil;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.company.MaterialContactInfo;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.contacts.View.GetCompanyDefaultButtonStateView;
import com.cytenor.anterroom.contacts.presenter.GetCompanyDefaultButtonStatePresenter;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.MaterialTrackProjectListFragment;
import com.cytenor.anterroom.enterprise.presenter.CreateWorkMemoPresenter;
import com.cytenor.anterroom.enterprise.view.CreateWorkMemoView;
import com.cytenor.anterroom.rcommon.RUtils;
import com.cytenor.anterroom.rcommon.db.data.project_cache.SynchronousData;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateWorkMemoActivity extends BaseEditComplicateMemoActivity implements CreateWorkMemoView, GetCompanyDefaultButtonStateView {
    /**
     * Request code for the contact picker opened by selectConfirmUser; onActivityResult only
     * reacts to this code.
     */
    private static final int SELECT_SEND_WHO = 101;
    private RelativeLayout rlt_edit_date;
    private TextView memo_date_desc_tv;
    private TextView memo_date_tv;
    /**
     * Kind of work memo: 1, 2 or 3 select the title in setupIntent, and the same number is sent as
     * WorkMemoType in save.
     */
    private int mangeWorkType;
    /**
     * Stays empty when the kind is not 1, 2 or 3, so labels built from it then show only their
     * fixed parts.
     */
    private String typeTitle = "";
    /**
     * Caller tag from the intent, compared in createWorkMemoOnSuccess to pick where to go after a
     * successful create.
     */
    private String pageTag = "";
    /**
     * Set by the owner-group switch and sent as IsShowOtherProjectGroup.
     */
    private boolean isShowOwnerGroup = false;
    /**
     * Set by either switch; when false and a project is selected, save sends the project's
     * non-display labels as CustomLabels.
     */
    private boolean isShowGzh = false;
    /**
     * Company default from getCompanyDefaultButtonStateSuccess; when true the GZH row stays
     * visible and the owner-group switch no longer hides or shows it.
     */
    private boolean isDefaultShowGZHMenu;
    private CreateWorkMemoPresenter createWorkMemoPresenter;
    private GetCompanyDefaultButtonStatePresenter getCompanyDefaultButtonStatePresenter;
    /**
     * The one contact the memo is sent to; it may be replaced by the picker result, and save stops
     * with a toast while it is null.
     */
    private MaterialContactInfo materialContactInfo;
    @BindView(R.id.rlt_edit_memo_show_owner_group)
    RelativeLayout rltEditMemoShowOwnerGroup;
    @BindView(R.id.switch_show_gzh)
    Switch switchShowGzh;
    @BindView(R.id.switch_project_show_owner_group)
    Switch switchProjectShowOwnerGroup;
    @BindView(R.id.rlt_edit_memo_show_gzh)
    RelativeLayout rltEditMemoShowGzh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_mange_work_memo);
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void setupIntent() {
        super.setupIntent();
        Intent intent = getIntent();
        pageTag = intent.getStringExtra("TAG");
        // A missing extra falls back to kind 1.
        mangeWorkType = intent.getIntExtra("MangeWorkType", 1);
        materialContactInfo = (MaterialContactInfo) intent.getSerializableExtra("MaterialContactInfo");

        // For example, MangeWorkType 2 gives the construction title, which then prefixes the hint,
        // header and date label in setupView.
        if (mangeWorkType == 1) {
            typeTitle = getString(R.string.measure_house);
        } else if (mangeWorkType == 2) {
            typeTitle = getString(R.string.construction);
        } else if (mangeWorkType == 3) {
            typeTitle = getString(R.string.work);
        }
    }

    @Override
    public void setupView() {
        super.setupView();

        rlt_edit_date = (RelativeLayout) findViewById(R.id.rlt_edit_date);
        memo_date_desc_tv = (TextView) findViewById(R.id.memo_date_desc_tv);
        memo_date_tv = (TextView) findViewById(R.id.memo_date_tv);

        // The hint reads as please-input, then the kind title, then require; an empty title leaves
        // just the two fixed parts.
        et_memo_content.setHint(getString(R.string.please_input) + typeTitle + getString(R.string.require));
        // Needs materialContactInfo to have been supplied by the intent, since getName is called
        // on it directly.
        memo_signers.setText(materialContactInfo.getName());
        tv_edit_title.setText(typeTitle + getString(R.string.require));
        memo_date_desc_tv.setText(typeTitle + getString(R.string.date));
        // Uses companyId from the base class; the reply is handled in
        // getCompanyDefaultButtonStateSuccess, which may reveal the GZH row.
        getCompanyDefaultButtonStatePresenter.getCompanyDefaultButtonState(companyId);
    }

    @Override
    public void setupPresenter() {
        super.setupPresenter();
        // Both presenters take this activity as their view, so their results come back through the
        // CreateWorkMemoView and GetCompanyDefaultButtonStateView callbacks below.
        createWorkMemoPresenter = new CreateWorkMemoPresenter(this);
        getCompanyDefaultButtonStatePresenter = new GetCompanyDefaultButtonStatePresenter(this);
    }


    @Override
    public void setupClick() {
        super.setupClick();
        rlt_edit_date.setOnClickListener(this);
        Log.e(TAG, "onCheckedChanged: isShowOwnerGroup---" + isShowOwnerGroup + "---isShowGzh--" + isShowGzh);
        // Turning the owner-group switch on also turns GZH on, and turning it off turns GZH off.
        // The GZH row is shown or hidden with it only when the company default does not already
        // keep that row visible.
        switchProjectShowOwnerGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!isDefaultShowGZHMenu) {
                        rltEditMemoShowGzh.setVisibility(View.VISIBLE);
                    }
                    // setChecked also fires the GZH listener when the state changes; the flag is
                    // set here as well, so it holds either way.
                    switchShowGzh.setChecked(true);
                    isShowGzh = true;
                    isShowOwnerGroup = true;
                } else {
                    if (!isDefaultShowGZHMenu) {
                        rltEditMemoShowGzh.setVisibility(View.GONE);
                    }
                    isShowOwnerGroup = false;
                    switchShowGzh.setChecked(false);
                    isShowGzh = false;
                }
                Log.e(TAG, "onCheckedChanged: isShowOwnerGroup---" + isShowOwnerGroup + "---isShowGzh---" + isShowGzh);
            }
        });
        // The GZH switch can be changed on its own while its row is visible, overriding what the
        // owner-group switch set.
        switchShowGzh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowGzh = true;
                } else {
                    isShowGzh = false;
                }
                Log.e(TAG, "onCheckedChanged: isShowOwnerGroup---" + isShowOwnerGroup + "---isShowGzh---" + isShowGzh);
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the date row is handled here; every other click is left to the base class.
        switch (v.getId()) {
            case R.id.rlt_edit_date:
                showStartDateTimePicker();
                break;
        }
    }

    private void showStartDateTimePicker() {

        // The keyboard is hidden first so that it does not cover the picker dialog.
        hideMsgIputKeyboard();

        DatePickDialog dialog = new DatePickDialog(this);

        Date date;
        // With no date chosen yet, the picker opens on the current time; otherwise it opens on the
        // date already shown. getDate falls back to now if either text fails to parse.
        if (memo_date_tv.getText().toString().trim().length() == 0) {
            date = getDate(Utils.getCurrentTime());
        } else {
            date = getDate(memo_date_tv.getText().toString().trim());
        }

        //设置开始日期
        dialog.setStartDate(date);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle(getString(R.string.select) + typeTitle + getString(R.string.time));
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // The picked date is written back as yyyy-MM-dd, the same pattern getDate reads,
                // so reopening the picker starts on that date.
                memo_date_tv.setText(getTime(date));
            }
        });
        dialog.show();
    }

    /**
     * Parses yyyy-MM-dd into a Date at midnight; on a ParseException it logs and returns the
     * current moment instead, so the result is never null. parse(String) reads from the start of
     * the text, so trailing text such as a time after the day is ignored.
     */
    public Date getDate(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Formats only the day part; a new formatter is built on each call, so no SimpleDateFormat
     * instance is shared between calls.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void selectConfirmUser() {
        Intent selectMaterialContactIntent = new Intent(this, SelectMaterialContactActivity.class);
        selectMaterialContactIntent.putExtra("CompanyId", companyId);
        selectMaterialContactIntent.putExtra("UserId", materialContactInfo.getUserId());
        startActivityForResult(selectMaterialContactIntent, SELECT_SEND_WHO);
    }

    /**
     * This builds the memo row and a suite of sign and file changes, stores them in
     * synchronousData, then either uploads new files or creates the memo. Empty content, a missing
     * date or a missing contact each stop with a toast before anything is stored.
     */
    @Override
    public void save(View view) {
        // Content is kept in a field, and later becomes the memo's Mem both in the JSON row and on
        // projectMemoInfo.
        Content = et_memo_content.getText().toString().trim();

        // An empty memo stops here, and the progress dialog is hidden in case the caller had shown
        // it.
        if (RUtils.isEmpty(Content)) {
            Toast.makeText(this, R.string.content_no_empty, Toast.LENGTH_SHORT).show();
            hideProgressDialog();
            return;
        }

        String projectId = "";

        // With no project selected, an empty project id is sent.
        if (selectedProjectInfo != null) {
            projectId = selectedProjectInfo.getId();
        }

        String PhaseId = "00000000-0000-0000-0000-000000000000";

        // A new memo gets a fresh UUID; an edited memo keeps its own id, so the row, sign records
        // and file records all refer to the same memo.
        String SourceId = UUID.randomUUID().toString();

        if (projectMemoInfo != null)
            SourceId = projectMemoInfo.getId();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Id", SourceId);
            jsonObject.put("ProjectId", projectId);
            jsonObject.put("ProjectPhaseId", PhaseId);
            jsonObject.put("ProjectPhaseName", "");
            jsonObject.put("Mem", Content);
            // A missing date only shows a toast; no JSON is sent and synchronousData is left
            // unchanged.
            String date = memo_date_tv.getText().toString().trim();
            if (RUtils.isEmpty(date)) {
                showToast(getString(R.string.please_select_date));
            } else {
                // The yyyy-MM-dd text is converted by Utils.dateStringToSecondString before it is
                // sent as MemoDate.
                jsonObject.put("MemoDate", Utils.dateStringToSecondString(date));
                jsonObject.put("WorkMemoType", mangeWorkType);
                if (materialContactInfo != null) {

                    jsonObject.put("TypeId", materialContactInfo.getSourceId());
                    jsonObject.put("TypeName", materialContactInfo.getSourceName());
                    jsonObject.put("ContactId", materialContactInfo.getId());
                    jsonObject.put("UserId", materialContactInfo.getUserId());
                    jsonObject.put("ContactName", materialContactInfo.getName());

                    // The signer list is reset to exactly this one contact, dropping any earlier
                    // selection, so every sign change below is measured against this single
                    // member.
                    MemberInfo info = new MemberInfo();
                    info.setUserId(materialContactInfo.getUserId());
                    info.setNickName(materialContactInfo.getName());
                    if (selectedMembers == null) {
                        selectedMembers = new ArrayList<>();
                    }
                    selectedMembers.clear();
                    selectedMembers.add(info);
                    jsonObject.put("ReadAuthority", Authority);
                    jsonObject.put("State", 2);

                    // OtherMem carries a small JSON object with the input text, prefixed by "@@".
                    JSONObject otherMem = new JSONObject();
                    otherMem.put("InputMem", et_memo_content.getText().toString().trim());
                    String string = otherMem.toString();

                    jsonObject.put("OtherMem", "@@" + string);
                    jsonObject.put("IsShowOtherProjectGroup", isShowOwnerGroup);

                    // When GZH is off and a project is selected, the project's non-display labels
                    // are sent; in every other case CustomLabels is an empty string.
                    if (!isShowGzh && selectedProjectInfo != null){
                        jsonObject.put("CustomLabels", selectedProjectInfo.getNotDisPlayLabels());
                    }else {
                        jsonObject.put("CustomLabels","");
                    }

                    if (selectedMembers != null && selectedMembers.size() != 0) {
                        jsonObject.put("IsNeedConfirm", 1);
                    } else {
                        jsonObject.put("IsNeedConfirm", 2);
                    }

                    JSONObject memoJson = jsonObject;

                    // When editing a submitted memo, this list starts as a copy of its existing
                    // signs and ends up as projectMemoInfo.signInfos.
                    ArrayList<ProjectSignInfo> projectSignInfos = new ArrayList<>(); //待签名列表
                    if (projectMemoInfo != null && !projectMemoInfo.isLocalCacheUnSubmit()) {
                        projectSignInfos.addAll(projectMemoInfo.signInfos);
                    }

                    JSONArray signArray = new JSONArray();

                    // Taken only for an edit of a memo that was already submitted; new memos and
                    // unsubmitted local copies use the else branch.
                    if (projectMemoInfo != null && (projectMemoInfo == null || !projectMemoInfo.isLocalCacheUnSubmit())) {
                        List<MemberInfo> deleteUsers = new ArrayList<>();
                        List<MemberInfo> addUsers = new ArrayList<>();
                        // Sign changes are found by UserId in both directions: a selected member
                        // with no existing sign becomes an add (RecordState 1), and an existing
                        // sign whose user is not selected becomes a delete (RecordState 3)
                        // carrying its sign Id. For example, existing signs for users A and B with
                        // contact C selected give one add for C and deletes for A and B.
                        for (MemberInfo memberInfo : selectedMembers) {
                            boolean find = false;
                            for (ProjectSignInfo projectSignInfo : projectMemoInfo.signInfos) {
                                if (memberInfo.getUserId().equals(projectSignInfo.getUserId())) {
                                    find = true;
                                    break;
                                }
                            }
                            if (!find) {

                                addUsers.add(memberInfo);

                                ProjectSignInfo projectSignInfo = new ProjectSignInfo();
                                projectSignInfo.setRemarkName(memberInfo.getRemarkName());
                                projectSignInfo.setUserId(memberInfo.getUserId());
                                projectSignInfos.add(projectSignInfo);
                            }
                        }
                        for (ProjectSignInfo projectSignInfo : projectMemoInfo.signInfos) {
                            boolean find = false;
                            for (MemberInfo memberInfo : selectedMembers) {
                                if (memberInfo.getUserId().equals(projectSignInfo.getUserId())) {
                                    find = true;
                                    break;
                                }
                            }
                            if (!find) {
                                MemberInfo memberInfo = new MemberInfo();
                                memberInfo.setId(projectSignInfo.getId());
                                memberInfo.setUserId(projectSignInfo.getUserId());
                                memberInfo.setRemarkName(projectSignInfo.getRemarkName());
                                deleteUsers.add(memberInfo);

                                // Removal is from the copy in projectSignInfos, not from
                                // signInfos, which is the list being iterated, so the loop is not
                                // disturbed.
                                projectSignInfos.remove(projectSignInfo);
                            }
                        }

                        for (MemberInfo memberInfo : deleteUsers) {
                            JSONObject signJson = new JSONObject();
                            // This path calls selectedProjectInfo.getId directly, so it expects a
                            // project to be selected when editing.
                            signJson.put("ProjectId", selectedProjectInfo.getId());
                            signJson.put("SourceType", 1);
                            signJson.put("SourceId", projectMemoInfo.getId());
                            signJson.put("UserId", memberInfo.getUserId());
                            signJson.put("RecordState", 3);
                            signJson.put("SignContent", "");
                            signJson.put("RemarkName", memberInfo.getRemarkName());
                            signJson.put("Id", memberInfo.getId());
                            signArray.put(signJson);
                        }

                        for (MemberInfo memberInfo : addUsers) {
                            JSONObject signJson = new JSONObject();
                            signJson.put("ProjectId", selectedProjectInfo.getId());
                            signJson.put("SourceType", 1);
                            signJson.put("SourceId", projectMemoInfo.getId());
                            signJson.put("UserId", memberInfo.getUserId());
                            signJson.put("RecordState", 1);
                            signJson.put("SignContent", "");
                            signJson.put("RemarkName", memberInfo.getRemarkName());
                            signArray.put(signJson);
                        }

                    } else {
                        // For a new or unsubmitted memo, each selected member gets a sign record
                        // without Id or RecordState; RemarkName comes from the nick name, which
                        // was set to the contact's name above.
                        for (MemberInfo memberInfo : selectedMembers) {
                            JSONObject signJson = new JSONObject();
                            signJson.put("ProjectId", projectId);
                            signJson.put("SourceType", 1);
                            signJson.put("UserId", memberInfo.getUserId());
                            signJson.put("SignContent", "");
                            signJson.put("RemarkName", memberInfo.getNickName());
                            signArray.put(signJson);

                            ProjectSignInfo projectSignInfo = new ProjectSignInfo();
                            projectSignInfo.setRemarkName(memberInfo.getRemarkName());
                            projectSignInfo.setUserId(memberInfo.getUserId());
                            projectSignInfos.add(projectSignInfo);
                        }
                    }

                    JSONArray fileArray = new JSONArray();
                    // addFiles is rebuilt on each save; it holds the files still to upload, and
                    // the upload code below takes batches from it.
                    addFiles = new ArrayList<>();

                    if (projectMemoInfo != null && (projectMemoInfo == null || !projectMemoInfo.isLocalCacheUnSubmit())) {
                        if (selectFileInfos.size() >= 0) {
                            // Files are matched by Id. Existing files that are no longer selected
                            // become RecordState 3 records in fileArray, while newly selected
                            // files only go to addFiles for upload. For example, existing files 1
                            // and 2 with selection 2 and 3 give a delete for 1 and an upload for
                            // 3.
                            List<ProjectFileInfo> deleteFiles = new ArrayList<>();
                            for (ProjectFileInfo projectFileInfo : projectMemoInfo.fileInfos) {
                                boolean find = false;
                                for (ProjectFileInfo seprojectFileInfo : selectFileInfos) {
                                    if (projectFileInfo.getId().equals(seprojectFileInfo.getId())) {
                                        find = true;
                                        break;
                                    }
                                }
                                if (!find) {
                                    deleteFiles.add(projectFileInfo);
                                }
                            }
                            for (ProjectFileInfo projectFileInfo : selectFileInfos) {
                                boolean find = false;
                                for (ProjectFileInfo seprojectFileInfo : projectMemoInfo.fileInfos) {
                                    if (projectFileInfo.getId().equals(seprojectFileInfo.getId())) {
                                        find = true;
                                        break;
                                    }
                                }
                                if (!find) {
                                    addFiles.add(projectFileInfo);
                                }
                            }
                            for (ProjectFileInfo fileInfo : deleteFiles) {
                                JSONObject fileJson = new JSONObject();
                                fileJson.put("ProjectId", fileInfo.getProjectId());
                                fileJson.put("SourceType", 1);
                                fileJson.put("FileId", fileInfo.getId());
                                fileJson.put("FileDate", fileInfo.getFileDate());
                                fileJson.put("FileType", fileInfo.getFileType());
                                fileJson.put("FileName", fileInfo.getFileName());
                                fileJson.put("FileExt", fileInfo.getFileExt());
                                fileJson.put("FileSize", fileInfo.getFileSize());
                                fileJson.put("RecordState", 3);
                                fileJson.put("ItemIndex", fileInfo.getItemIndex());
                                fileJson.put("FileInfo", fileInfo.getFileInfo());
                                fileJson.put("Id", fileInfo.getId());
                                fileArray.put(fileJson);
                            }
                        }
                    }else {
                        // For a new or unsubmitted memo every selected file is uploaded and no
                        // delete records are built.
                        addFiles.addAll(selectFileInfos);
                    }

                    // An entity is added only when its array has records, so a memo with no sign
                    // or file changes gets a suite with an empty entities array.
                    JSONArray entitisArray = new JSONArray();
                    if (signArray.length() > 0) {
                        JSONObject signEntity = new JSONObject();
                        signEntity = Utils.makeEntitie(signEntity, "RProjectSign", signArray);
                        entitisArray.put(signEntity);
                    }
                    if (fileArray.length() > 0) {
                        JSONObject fileEntity = new JSONObject();
                        fileEntity = Utils.makeEntitie(fileEntity, "RProjectFile", fileArray);
                        entitisArray.put(fileEntity);
                    }
                    JSONObject suite = new JSONObject();
                    suite = Utils.makeSuite(suite, entitisArray);

                    // SourceType 1 matches the SourceType on every sign and file record built
                    // above.
                    synchronousData = new SynchronousData();
                    synchronousData.setSourceType(1);
                    synchronousData.setCreateDate(Utils.getSaveCurrentDate());
                    synchronousData.setProjectId(projectId);
                    synchronousData.setId(SourceId);
                    synchronousData.setSourceId(SourceId);

                    // RecordState 2 marks an edit of a submitted memo and 1 marks a creation.
                    // startCreateMemo relies on this value: it sends creations to the work memo
                    // presenter and edits as any memo's edit.
                    if (projectMemoInfo != null && (projectMemoInfo == null || !projectMemoInfo.isLocalCacheUnSubmit())) {
                        synchronousData.setRecordState(2);
                    } else {
                        synchronousData.setRecordState(1);
                    }

                    JSONObject synchronousJsonData = new JSONObject();
                    synchronousJsonData.put("row", memoJson);
                    synchronousJsonData.put("suite", suite);
                    final Gson gson = new Gson();
                    // When files remain to upload, the stored data also holds them as JSON and the
                    // next ItemIndex, one above the highest index among the memo's existing files.
                    // For example, existing indexes 1 and 3 give 4, and no existing files give 1.
                    if (addFiles.size() > 0) {
                        synchronousJsonData.put("fileUpload", gson.toJson(addFiles));
                        ItemIndex = 0;
                        if (projectMemoInfo != null && projectMemoInfo.fileInfos.size() > 0) {
                            for (ProjectFileInfo projectFileInfo : projectMemoInfo.fileInfos) {
                                if (projectFileInfo.getItemIndex() > ItemIndex) {
                                    ItemIndex = projectFileInfo.getItemIndex();
                                }
                            }
                        }
                        ItemIndex++;
                        synchronousJsonData.put("ItemIndex", ItemIndex);
                    }
                    synchronousData.setData(synchronousJsonData.toString());

                    // A new memo gets a local placeholder marked as an unsubmitted cache, carrying
                    // the current user's details from GlobalData; the cloud URL prefix is stripped
                    // from the face image path.
                    if (projectMemoInfo == null) {
                        projectMemoInfo = new ProjectMemoInfo();
                        projectMemoInfo.setLocalCacheUnSubmit(true);
                        projectMemoInfo.setId(SourceId);
                        projectMemoInfo.setPublishDate(Utils.getSaveCurrentDate());
                        projectMemoInfo.setCreateDate(Utils.getSaveCurrentDate());
                        projectMemoInfo.setFaceImage(GlobalData.getInstace().user.getFaceImage().replace(Constant.ANTEROOM_CLOUD_URL, ""));
                        projectMemoInfo.setIsRead(1);
                        projectMemoInfo.setRemarkName(GlobalData.getInstace().user.getRemarkName());
                        projectMemoInfo.setCreatePersonId(GlobalData.getInstace().user.getId());

                    }
                    projectMemoInfo.setState(2);
                    if (selectedProjectGroup != null)
                        projectMemoInfo.setProjectGroupId(selectedProjectGroup.getId());
                    projectMemoInfo.setSourceType(1);
                    if (selectedProjectGroup != null)
                        projectMemoInfo.setProjectId(selectedProjectGroup.getProjectId());
                    if (selectedMembers.size() > 0)
                        projectMemoInfo.setIsNeedConfirm(1);
                    else
                        projectMemoInfo.setIsNeedConfirm(2);
                    projectMemoInfo.setMem(Content);
                    projectMemoInfo.setTitle(Title);
                    projectMemoInfo.setProjectPhaseId(PhaseId);
                    projectMemoInfo.setProjectPhaseName(getProjectPhaseName());
                    projectMemoInfo.setReadAuthority(Authority);
                    // The memo's file and sign lists are replaced by the current selection and the
                    // merged sign list, so later reads of fileInfos see the selection rather than
                    // the stored files.
                    projectMemoInfo.fileInfos = selectFileInfos;
                    projectMemoInfo.signInfos = projectSignInfos;
                    showProgressDialog();
                    // Offline, the progress dialog is hidden and the no-network toast is shown
                    // only when local caching is not supported.
                    if (AbAppUtil.isNetworkAvailable(this)) {
                        if (addFiles.size() > 0) {
                            List<ProjectFileInfo> batchFiles = new ArrayList<>();
                            // At most 20 files go in one upload call; those files are removed from
                            // addFiles, and the rest stay in it.
                            if (addFiles.size() >= 20) {
                                batchFiles.addAll(addFiles.subList(0, 20));
                            } else {
                                batchFiles.addAll(addFiles);
                            }
                            addFiles.removeAll(batchFiles);
                            List<String> filePaths = new ArrayList<>();
                            String fileIds = "";
                            String FileDateTimes = "";
                            // Builds parallel semicolon-joined lists of file ids and capture
                            // times. A JPG original supplies its EXIF DateTime, and any other
                            // file, a missing tag or a read error falls back to
                            // Utils.getCurrentPhotoDateTime. For example, two files give "idA;idB"
                            // with two matching times.
                            for (ProjectFileInfo projectFileInfo : batchFiles) {
                                filePaths.add(projectFileInfo.getLocalPath());
                                fileIds += projectFileInfo.getId() + ";";
                                String time = "";
                                try {
                                    if (RUtils.isJPG(projectFileInfo.getLocalOriginalPath())) {
                                        ExifInterface newExif = new ExifInterface(projectFileInfo.getLocalOriginalPath());
                                        time = newExif.getAttribute(ExifInterface.TAG_DATETIME);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (RUtils.isEmpty(time)) {
                                    time = Utils.getCurrentPhotoDateTime();
                                }
                                FileDateTimes += time + ";";
                            }

                            // Drops the trailing semicolon; the batch always has at least one file
                            // here, so both strings are non-empty.
                            fileIds = fileIds.substring(0, fileIds.length() - 1);
                            FileDateTimes = FileDateTimes.substring(0, FileDateTimes.length() - 1);

                            // The index is recomputed from fileInfos, which now holds the
                            // selection, so it can differ from the ItemIndex stored in fileUpload
                            // above.
                            ItemIndex = 0;
                            if (projectMemoInfo.fileInfos.size() > 0) {
                                for (ProjectFileInfo projectFileInfo : projectMemoInfo.fileInfos) {
                                    if (projectFileInfo.getItemIndex() > ItemIndex) {
                                        ItemIndex = projectFileInfo.getItemIndex();
                                    }
                                }
                            }
                            ItemIndex++;
                            projectUploadFilePresenter.uploadFiles(synchronousData.getProjectId(), synchronousData.getSourceType(), synchronousData.getId(), fileIds, FileDateTimes, ItemIndex, filePaths);
                        } else {
                            startCreateMemo(memoJson, suite);
                        }
                    } else {
                        hideProgressDialog();
                        if (!GlobalData.getInstace().isSupportLocalCache) {
                            showToast(getString(R.string.notify_no_network));
                        }
                    }
                } else {
                    showToast("缺少材料厂商联系人");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only RecordState 1, a new memo, is sent to createWorkMemo; an edit is sent as any memo's edit
     * is.
     */
    @Override
    public void startCreateMemo(JSONObject row, JSONObject suite) {
        if (synchronousData.getRecordState() == 1)
            createWorkMemoPresenter.createWorkMemo(synchronousData.getProjectId(), row, suite);
        else
            super.startCreateMemo(row, suite);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result is used. The field is assigned even when the extra is missing,
        // and the signer label is updated only when a contact came back.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_SEND_WHO:
                    materialContactInfo = (MaterialContactInfo) data.getSerializableExtra("MaterialContactInfo");
                    if (materialContactInfo != null) {
                        memo_signers.setText(materialContactInfo.getName());
                    }
                    break;
            }
        }
    }

    @Override
    public void createWorkMemoOnSuccess(ProjectMemoInfo projectMemoInfo) {
        Intent destIntent = new Intent(this, MaterialRecordListActivity.class);
        if (pageTag.equals(MaterialTrackProjectListFragment.TAG)) {
            if (selectedProjectInfo != null) {
                destIntent.putExtra("Name", selectedProjectInfo.getName());
                destIntent.putExtra("ProjectId", selectedProjectInfo.getId());
                destIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            destIntent.putExtra("CompanyId", companyId);
            startActivity(destIntent);
        } else if (pageTag.equals(MaterialRecordListActivity.TAG)) {
            destIntent.putExtra("RProjectMemo", projectMemoInfo);
            destIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(destIntent);
        }
        finish();
    }


    @Override
    public void getCompanyDefaultButtonStateSuccess(boolean isDefaultShowGZHMenu) {
        this.isDefaultShowGZHMenu = isDefaultShowGZHMenu;
        if (isDefaultShowGZHMenu){
            rltEditMemoShowGzh.setVisibility(View.VISIBLE);
        }
    }
}
