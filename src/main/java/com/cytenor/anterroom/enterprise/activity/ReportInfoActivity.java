/*
 * Fills the shared info screen of BaseCompanyModuleInfoActivity with a report's layout, creation
 * time, linkified content and release range by overriding its three setup hooks.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.cytenor.anterroom.common.util.DateHelper;
import com.cytenor.anterroom.common.util.EmojiUtil;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * Detail screen for one day, week or month report: its content, time and release range, as
 * NoticeInfoActivity shows a notice. A report is written, not edited, so btn_edit stays hidden.
 */
public class ReportInfoActivity extends BaseCompanyModuleInfoActivity {
    private TextView select_department_text;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_report_info);
    }

    @Override
    public void setupView() {
        super.setupView();
        // The release-range label exists only in this layout, so it is looked up after the base
        // has set up its own views.
        select_department_text = (TextView) findViewById(R.id.select_department_text);
    }

    @Override
    public void setupData() {
        // Runs after the base's setupData, so anything the base wrote into memo_create_time or
        // tv_memo_content is replaced below.
        super.setupData();
        // The ticket holds "@Date@<ms>". With the prefix removed, an empty string means no time;
        // otherwise the milliseconds are divided by 1000 and passed as seconds.
        String time = baseCompanyModuleInfo.getTicket().replace("@Date@", "");
        if (!time.equals("")) {
            memo_create_time.setText(DateHelper.GetNewMsgDateStringFormat(Long.parseLong(time) / 1000, false));
        }
        SpannableString spannableString = EmojiUtil.getInstace().getSpannableString(this, RUtils.filerEmpty(baseCompanyModuleInfo.getMem()), true);
        // URLs get link spans on top of the emoji spans, and replaceUrlPan then processes those
        // spans before display.
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);
        replaceUrlPan(spannableString);
        tv_memo_content.setText(spannableString);
        tv_memo_content.setLinksClickable(true);
        // Without LinkMovementMethod the link spans would not react to taps.
        tv_memo_content.setMovementMethod(LinkMovementMethod.getInstance());
        select_department_text.setText(baseCompanyModuleInfo.getReleaseRangeInfo());
    }

    @Override
    public void editCompanyModule() {
    }
}
