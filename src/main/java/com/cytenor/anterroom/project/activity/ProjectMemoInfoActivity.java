/*
 * Shows one memo: its title, text, date, project and group, signers and attached files. The memo
 * passed in is used only for its project and memo ids; everything shown comes from the presenter's
 * reply, through onGetProjectMemoInfoSuccess or, from the cache, onGetProjectMemoListSuccess. Both
 * replace projectMemoInfo and redraw. The edit button appears only when the memo allows changes.
 * edit turns the memo's sign and authority rows into the member and group lists that
 * EditMemoActivity reads, and a successful edit reloads the memo from the server.
 */
package com.cytenor.anterroom.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.project.ProjectAuthorityInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.EmojiUtil;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.project.adapter.ImageServicePathGridAdapter;
import com.cytenor.anterroom.project.presenter.ProjectMemoPresenter;
import com.cytenor.anterroom.project.view.ProjectMemoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 便签详情
 * The memo of "memoinfo", read again from the server. Its author edits it in EditMemoActivity,
 * which gets the memo's signers and white or black lists from its sign and authority rows.
 */
public class ProjectMemoInfoActivity extends MyBaseActivity implements ProjectMemoView {
    /**
     * Request code that lets onActivityResult tell the editor's reply apart.
     */
    private static final int EDIT_MEMO = 10101;

    /**
     * Replaced by each reply, so a later edit always starts from the latest data.
     */
    private ProjectMemoInfo projectMemoInfo;
    private ProjectMemoPresenter projectMemoPresenter;
    private ImageServicePathGridAdapter imageServicePathGridAdapter;
    private Button btn_memo_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_memo_info);
        projectMemoInfo = (ProjectMemoInfo) getIntent().getSerializableExtra("memoinfo");
        projectMemoPresenter = new ProjectMemoPresenter(this);
        // The grid is filled only in showMemo, once the reply arrives.
        imageServicePathGridAdapter = new ImageServicePathGridAdapter(this, false);
        ((GridView) findViewById(R.id.gv_memo_files)).setAdapter(imageServicePathGridAdapter);
        btn_memo_edit = (Button) findViewById(R.id.btn_memo_edit);
        btn_memo_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();
            }
        });
        // The screen stays empty until the presenter answers.
        getMemoInfo();
    }

    private void getMemoInfo() {
        projectMemoPresenter.getProjectMemoInfo(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                projectMemoInfo.getProjectId(), projectMemoInfo.getId());
    }

    private void showMemo() {
        ((TextView) findViewById(R.id.tv_memo_title)).setText(EmojiUtil.getInstace().getSpannableString(this, projectMemoInfo.getTitle(), true));
        ((TextView) findViewById(R.id.tv_memo_content)).setText(EmojiUtil.getInstace().getSpannableString(this, projectMemoInfo.getMem(), true));
        ((TextView) findViewById(R.id.tv_memo_date)).setText(Utils.secondToDateTime(projectMemoInfo.getCreateDate()));
        // The project name comes from the local cache; for an unknown project only the group name
        // is shown.
        ProjectInfo projectInfo = GlobalData.getInstace().getProject(projectMemoInfo.getProjectId());
        ((TextView) findViewById(R.id.tv_memo_project)).setText((projectInfo == null ? "" : projectInfo.getName() + "  ")
                + projectMemoInfo.getProjectGroupName());
        String signers = "";
        // Signer names are joined with commas, for example "Ann,Bo"; with no signers the format
        // gets an empty string.
        for (ProjectSignInfo signInfo : projectMemoInfo.signInfos) {
            signers += (signers.isEmpty() ? "" : ",") + signInfo.getRemarkName();
        }
        ((TextView) findViewById(R.id.tv_memo_signers)).setText(getString(R.string.memo_signers_of, signers));
        imageServicePathGridAdapter.setImagePaths(projectMemoInfo.fileInfos);
        btn_memo_edit.setVisibility(projectMemoInfo.isModifyMemo() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a MemberInfo with only the id and remark name set; its other fields stay at their
     * defaults.
     */
    private static MemberInfo member(String userId, String remarkName) {
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setUserId(userId);
        memberInfo.setRemarkName(remarkName);
        return memberInfo;
    }

    /**
     * The member rows (ItemType 1) of the authority go to the white list for a memo of
     * authority 3, to the black list otherwise; the group rows to the project lists alike.
     */
    private void edit() {
        ArrayList<MemberInfo> selectedMembers = new ArrayList<>();
        // The current signers go in as the preselected members.
        for (ProjectSignInfo signInfo : projectMemoInfo.signInfos) {
            selectedMembers.add(member(signInfo.getUserId(), signInfo.getRemarkName()));
        }
        ArrayList<MemberInfo> members = new ArrayList<>();
        ArrayList<SubProjectInfo> groups = new ArrayList<>();
        for (ProjectAuthorityInfo authorityInfo : projectMemoInfo.authorityInfos) {
            // Every ItemType other than 1 is treated as a group.
            if (authorityInfo.getItemType() == 1) {
                members.add(member(authorityInfo.getItemId(), authorityInfo.getRemarkName()));
            } else {
                SubProjectInfo subProjectInfo = new SubProjectInfo();
                subProjectInfo.setId(authorityInfo.getItemId());
                subProjectInfo.setName(authorityInfo.getRemarkName());
                groups.add(subProjectInfo);
            }
        }
        boolean white = projectMemoInfo.getReadAuthority() == 3;
        Intent intent = new Intent(this, EditMemoActivity.class);
        intent.putExtra("memoinfo", projectMemoInfo);
        intent.putExtra("selectedMembers", selectedMembers);
        // The unused side gets an empty list, not null, so the editor always finds all four lists.
        intent.putExtra("whiteMemberlist", white ? members : new ArrayList<MemberInfo>());
        intent.putExtra("blackMemberlist", white ? new ArrayList<MemberInfo>() : members);
        intent.putExtra("whiteProjectlist", white ? groups : new ArrayList<SubProjectInfo>());
        intent.putExtra("blackProjectlist", white ? new ArrayList<SubProjectInfo>() : groups);
        startActivityForResult(intent, EDIT_MEMO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled edit keeps what is shown.
        if (requestCode == EDIT_MEMO && resultCode == RESULT_OK) {
            getMemoInfo();
        }
    }

    @Override
    public void onGetProjectMemoInfoSuccess(ProjectMemoInfo memoInfo) {
        projectMemoInfo = memoInfo;
        showMemo();
    }

    /**
     * Offline, the memo comes from the cache as a list.
     */
    @Override
    public void onGetProjectMemoListSuccess(List<ProjectMemoInfo> memoList) {
        // Only the first cached memo is used, and an empty list changes nothing.
        if (memoList.size() > 0) {
            onGetProjectMemoInfoSuccess(memoList.get(0));
        }
    }

    /**
     * This screen only reads memos, so the other presenter results are ignored.
     */
    @Override
    public void onGetProjectMemoCountSuccess(int count) {
    }

    @Override
    public void onDeleteProjectMemoSuccess() {
    }

    @Override
    public void onModifyProjectMemoSuccess(ProjectMemoInfo memoInfo) {
    }

    @Override
    public void onCreateMemoSuccess(ProjectMemoInfo newMemo) {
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
}
