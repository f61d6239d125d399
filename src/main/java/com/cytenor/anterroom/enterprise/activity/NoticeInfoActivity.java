/*
 * Detail screen for a company notice, built on BaseCompanyModuleInfoActivity, which supplies the
 * loaded module record and several shared views. setupData fills the screen from that record. It
 * shows edit controls only to the author while no one has confirmed, formats the creation time
 * from the ticket, and renders the title and body with emoji and tappable web links. Edit taps
 * open EditNoticeActivity for a result. Successful add-post, delete-post and delete-module
 * callbacks set GlobalData's firstPageNeedFresh flag to true.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.data.CommonSelectInfo;
import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.global.ConstantDataBase;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.DateHelper;
import com.cytenor.anterroom.common.util.EmojiUtil;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

/**
 * 通知信息页面
 */
public class NoticeInfoActivity extends BaseCompanyModuleInfoActivity {

    @BindView(R.id.tv_memo_title)
    TextView tvMemoTitle;
    @BindView(R.id.tv_memo_no_browses)
    TextView tvMemoNoBrowses;
    @BindView(R.id.rlt_edit_memo_no_browselist)
    RelativeLayout rltEditMemoNoBrowselist;
    @BindView(R.id.edit_memo_info_image)
    ImageView editMemoInfoImage;
    @BindView(R.id.select_department_text)
    TextView select_department_text;

    private ArrayList<CommonSelectInfo> releaseRangs = new ArrayList<>();
    private ArrayList<DepartmentMemberInfo> departmentMemberInfos = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    /**
     * ButterKnife.bind must follow the layout call because it looks views up in the inflated
     * layout.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_notice_info);
        ButterKnife.bind(this);
    }

    @Override
    public void setupData() {
        super.setupData();
        // The edit icon shows only when the current user wrote the notice and someOneComfirmed is
        // false; once anyone has confirmed, it is hidden even for the author.
        if (baseCompanyModuleInfo.getAuthorUserId().equals(GlobalData.getInstace().user.getId()) && !baseCompanyModuleInfo.someOneComfirmed()) {
            editMemoInfoImage.setVisibility(View.VISIBLE);
        } else {
            editMemoInfoImage.setVisibility(View.GONE);
        }
        // The base's 编辑 button follows the same rule.
        btn_edit.setVisibility(editMemoInfoImage.getVisibility());
        // Stripping the "@Date@" marker leaves a number; for example "@Date@5000" gives "5000",
        // and 5000 / 1000 = 5 goes to the formatter. A non-numeric remainder makes parseLong
        // throw; an empty one leaves the time text unchanged.
        String time = baseCompanyModuleInfo.getTicket().replace("@Date@", "");
        if (!time.equals("")) {
            memo_create_time.setText(DateHelper.GetNewMsgDateStringFormat(Long.parseLong(time) / 1000, false));
        }
        // Emoji spans are built first, then Linkify adds URL spans over web addresses, and the
        // result passes through replaceUrlPan before it is shown.
        SpannableString spannableString =  EmojiUtil.getInstace().getSpannableString(this, RUtils.filerEmpty(baseCompanyModuleInfo.getTitle()), true);
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);
        replaceUrlPan(spannableString);
        tvMemoTitle.setText(spannableString);
        tvMemoTitle.setLinksClickable(true);
        // LinkMovementMethod is what lets taps reach the URL spans; setLinksClickable alone does
        // not dispatch them.
        tvMemoTitle.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString contentSpannableString =  EmojiUtil.getInstace().getSpannableString(this, RUtils.filerEmpty(baseCompanyModuleInfo.getMem()), true);
        Linkify.addLinks(contentSpannableString, Linkify.WEB_URLS);
        replaceUrlPan(contentSpannableString);
        tv_memo_content.setText(contentSpannableString);
        tv_memo_content.setLinksClickable(true);
        tv_memo_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs last so the release range text reflects the same record the rest of setupData used.
        updateRealseRangeTextView();
    }

    @Override
    public void getSignleCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
        super.getSignleCompanyModuleSuccess(companyModuleInfo);
    }

    public void updateRealseRangeTextView(){
        select_department_text.setText(baseCompanyModuleInfo.getReleaseRangeInfo());
    }

    @Override
    public void editCompanyModule() {
        Intent intent = new Intent(NoticeInfoActivity.this, EditNoticeActivity.class);
        intent.putExtra("CompanyId", companyInfo.getId());
        // The module id travels under the COMPANY_SOURCETYPE_REPORT key, and the whole record goes
        // along as "company_signininfo".
        intent.putExtra(ConstantDataBase.COMPANY_SOURCETYPE_REPORT, baseCompanyModuleInfo.getModuleId());
        intent.putExtra("company_signininfo", baseCompanyModuleInfo);
        // The edit result comes back with request code 10001.
        startActivityForResult(intent, 10001);
    }

    /**
     * The empty override means department and member results from this call are not used on this
     * screen.
     */
    @Override
    public void getMyDepartmentsAndMembersSuccess(ArrayList<DepartmentInfo> myDepartments, ArrayList<DepartmentMemberInfo> departmentMembers) {

    }

    @Override
    public void getDepartmentMembersAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMembers) {
        super.getDepartmentMembersAndMembersSuccess(departmentMembers);
    }

    private void showNoBrowseList(){
    }

    @Override
    public void addCompanyPosSuccess(ProjectPostInfo projectPostInfo) {
        super.addCompanyPosSuccess(projectPostInfo);
        // Raises the shared flag only after the base has handled the success.
        GlobalData.getInstace().firstPageNeedFresh = true;
    }

    @Override
    public void delCompanyPostSuccess() {
        super.delCompanyPostSuccess();
        GlobalData.getInstace().firstPageNeedFresh = true;
    }

    @Override
    public void deleteCompanyModulesSuccess() {
        super.deleteCompanyModulesSuccess();
        GlobalData.getInstace().firstPageNeedFresh = true;
    }

    /**
     * A single handler serves both views and dispatches on the view id; the browse-list row goes
     * to showNoBrowseList and the edit icon to editCompanyModule.
     */
    @OnClick({R.id.rlt_edit_memo_no_browselist, R.id.edit_memo_info_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_memo_info_image:
                editCompanyModule();
                break;
            case R.id.rlt_edit_memo_no_browselist:
                showNoBrowseList();
                break;
        }
    }
}
