/*
 * Shows the details of one sign-in record on top of the company-module detail screen it extends,
 * which supplies the record and most of the views. On top of the base screen it fills the memo
 * text with emoji and clickable web links and reads the sign date and visit name from a JSON
 * brief. It then moves the creator and time labels around an optional visit line and shows a
 * shortened location row. The overridden edit, delete and department callbacks do nothing here.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.common.util.DateHelper;
import com.cytenor.anterroom.common.util.EmojiUtil;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInInfoActivity extends BaseCompanyModuleInfoActivity {
    private TextView tv_visit_object;

    private RelativeLayout memo_location_rlt;
    private TextView tv_memo_location;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sign_in_info);
    }

    @Override
    public void setupPresenter() {
        super.setupPresenter();
    }

    @Override
    public void setupIntent() {
        super.setupIntent();
    }

    @Override
    public void setupView() {
        tv_visit_object = (TextView)findViewById(R.id.tv_visit_object);

        tv_memo_location = (TextView)findViewById(R.id.tv_memo_location);
        memo_location_rlt = (RelativeLayout)findViewById(R.id.memo_location_rlt);
        super.setupView();
    }

    @Override
    public void setupClick() {
        super.setupClick();
        // The location row uses the activity as its click listener and is registered after the
        // base class's own listeners.
        memo_location_rlt.setOnClickListener(this);
    }

    @Override
    public void setupData() {
        super.setupData();
        // Empty content hides the memo block. Otherwise the text becomes emoji spans, web URLs are
        // turned into links, replaceUrlPan is applied, and LinkMovementMethod makes those links
        // tappable.
        if (RUtils.isEmpty(baseCompanyModuleInfo.getContent())) {
            rlt_memo_content.setVisibility(View.GONE);
        } else {
            rlt_memo_content.setVisibility(View.VISIBLE);
            SpannableString spannableString = EmojiUtil.getInstace().getSpannableString(this, baseCompanyModuleInfo.getContent(), true);
            Linkify.addLinks(spannableString, Linkify.WEB_URLS);

            replaceUrlPan(spannableString);

            tv_memo_content.setText(spannableString);
            tv_memo_content.setLinksClickable(true);
            tv_memo_content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The edit button is hidden only when there is no memo text and no attached file.
        if (RUtils.isEmpty(baseCompanyModuleInfo.getContent()) && baseCompanyModuleInfo.fileInfos.size() == 0) {
            btn_edit.setVisibility(View.GONE);
        } else {
            btn_edit.setVisibility(View.VISIBLE);
        }


        // The ticket is the default date source. After every "@@" is removed, the brief is parsed
        // as JSON, and its SignDate and VisitName keys override the defaults when present.
        String brief = baseCompanyModuleInfo.getBrief();
        String dateStr = baseCompanyModuleInfo.getTicket();
        brief = brief.replace("@@","");
        String visitName = "";
        try {
            JSONObject jsonObject = new JSONObject(brief);
            if (jsonObject.has("SignDate")) {
                dateStr = jsonObject.getString("SignDate");
            }
            if (jsonObject.has("VisitName")) {
                visitName = jsonObject.getString("VisitName");
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, which leaves the ticket date and an empty visit name
            // in place.
            e.printStackTrace();
        }

        // After "@Date@" is removed, the rest must be a decimal millisecond count, and dividing by
        // 1000 gives seconds: "@Date@12345000" becomes 12345. An empty string leaves the time
        // label unchanged.
        dateStr = dateStr.replace("@Date@","");
        if (!dateStr.equals("")) {
            memo_create_time.setText(DateHelper.GetNewMsgDateStringFormat(Long.parseLong(dateStr) / 1000, false));
        }
        // With no visit name, the creator and time labels are anchored to the right of the head
        // icon. With a visit name, the creator loses vertical centering and the time label moves
        // to the right of the visit line.
        if (RUtils.isEmpty(visitName)) {
            tv_visit_object.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) memo_creater.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, memo_info_head_icon.getId());
            memo_creater.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) memo_create_time.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.RIGHT_OF, memo_info_head_icon.getId());
            memo_create_time.setLayoutParams(layoutParams2);
        } else {
            tv_visit_object.setVisibility(View.VISIBLE);
            RUtils.setTextView(tv_visit_object,"拜访对象：" + visitName);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) memo_creater.getLayoutParams();
            // addRule with 0 as the anchor clears the CENTER_VERTICAL rule from the creator label.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            memo_creater.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) memo_create_time.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.RIGHT_OF, tv_visit_object.getId());
            memo_create_time.setLayoutParams(layoutParams2);
        }

        // profittRatio holds the record's geo name. A non-empty value is passed to
        // RUtils.getSubString with a limit of 16 and shows the location row; an empty value hides
        // the row.
        String profittRatio = baseCompanyModuleInfo.getGeoName();
        if(!RUtils.isEmpty(profittRatio)) {
            memo_location_rlt.setVisibility(View.VISIBLE);
            tv_memo_location.setText(RUtils.getSubString(profittRatio,16));
        }else
        {
            memo_location_rlt.setVisibility(View.GONE);
        }
    }

    @Override
    public void editCompanyModule() {

    }

    @Override
    public void deleteCompanyModulesSuccess() {

    }

    @Override
    public void getMyDepartmentsAndMembersSuccess(ArrayList<DepartmentInfo> list1, ArrayList<DepartmentMemberInfo> list2) {

    }
}
