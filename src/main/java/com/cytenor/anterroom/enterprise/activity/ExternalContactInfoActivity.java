/*
 * Shows an external contact's card from the intent and turns its fields into actions. onCreate
 * reads the contact, falling back to an empty one, and setupView fills the views. The click
 * handler then dials the phone, shares the card as plain text, opens a chat or a text message, or
 * opens the address in a map app, all from the same contact object.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.company.ExternalContactInfo;
import com.cytenor.anterroom.communicate.activity.ChatNewActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

/**
 * 外部联系人名片: name, company, profession and address of the contact in the
 * "externalContactInfo" extra; call, send a message, open the address.
 */
public class ExternalContactInfoActivity extends MyBaseActivity {

    @BindView(R.id.btn_more)
    Button btnMore;
    @BindView(R.id.mExternal_head_image)
    ImageView mExternalHeadImage;
    @BindView(R.id.mExternal_phone_image)
    ImageView mExternalPhoneImage;
    @BindView(R.id.mExternal_nickname_text)
    TextView mExternalNicknameText;
    @BindView(R.id.mEmployee_company_text)
    TextView mEmployeeCompanyText;
    @BindView(R.id.mProfession_text)
    TextView mProfessionText;
    @BindView(R.id.mProfession_address_text)
    TextView mProfessionAddressText;
    @BindView(R.id.btn_send_msg)
    TextView btnSendMsg;
    @BindView(R.id.mProfession_address)
    RelativeLayout mProfessionAddress;

    private ExternalContactInfo externalContactInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_contact_info);
        ButterKnife.bind(this);
        externalContactInfo = (ExternalContactInfo) getIntent().getSerializableExtra("externalContactInfo");
        // An empty contact lets the getters below run without null checks when the extra is
        // missing.
        if (externalContactInfo == null) {
            externalContactInfo = new ExternalContactInfo();
        }
        setupView();
    }

    private void setupView() {
        RUtils.setSmallHead(mExternalHeadImage, externalContactInfo.getFaceImage());
        RUtils.setTextView(mExternalNicknameText, externalContactInfo.getName());
        RUtils.setTextView(mEmployeeCompanyText, externalContactInfo.getCompanyName());
        RUtils.setTextView(mProfessionText, externalContactInfo.getPosition());
        RUtils.setTextView(mProfessionAddressText, externalContactInfo.getAddress());
        // Hidden when there is no mobile number, so the dial action is only reachable when a
        // number exists.
        mExternalPhoneImage.setVisibility(RUtils.isEmpty(externalContactInfo.getMobilePhone()) ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.btn_more, R.id.mExternal_phone_image, R.id.btn_send_msg, R.id.mProfession_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                more();
                break;
            case R.id.mExternal_phone_image:
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + externalContactInfo.getMobilePhone())));
                break;
            case R.id.btn_send_msg:
                sendMessage();
                break;
            case R.id.mProfession_address:
                showAddress();
                break;
        }
    }

    /**
     * Sends the contact's card (name, company, profession, phone, address) as a text message.
     */
    private void more() {
        // The card has four lines: name, company and position, phone, address. Only the position
        // goes through RUtils.filerEmpty; the other parts are inserted as they are.
        String card = externalContactInfo.getName() + "\n" + externalContactInfo.getCompanyName() + " "
                + RUtils.filerEmpty(externalContactInfo.getPosition()) + "\n" + externalContactInfo.getMobilePhone()
                + "\n" + externalContactInfo.getAddress();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, card);
        // A chooser lets the user pick any app that accepts plain text, shown under the send-card
        // title.
        startActivity(Intent.createChooser(intent, getString(R.string.company_send_card)));
    }

    /**
     * A contact who uses the app is messaged in a chat; any other by text message.
     */
    private void sendMessage() {
        // With an empty TXUserId, the SMS app opens addressed to the contact's mobile number.
        if (RUtils.isEmpty(externalContactInfo.getTXUserId())) {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + externalContactInfo.getMobilePhone())));
        } else {
            Intent intent = new Intent(this, ChatNewActivity.class);
            // A one-to-one chat keyed by the contact's TXUserId, with the whole contact object
            // passed along.
            intent.putExtra("chatType", ChatNewActivity.CHATTYPE_C2C);
            intent.putExtra("userName", externalContactInfo.getTXUserId());
            intent.putExtra("userinfo", externalContactInfo);
            startActivity(intent);
        }
    }

    private void showAddress() {
        if (!RUtils.isEmpty(externalContactInfo.getAddress())) {
            // A geo URI with 0,0 and the encoded address as the query lets a map app search for
            // the address; with no address, the tap does nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(externalContactInfo.getAddress()))));
        }
    }
}
