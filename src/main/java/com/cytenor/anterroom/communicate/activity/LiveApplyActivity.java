/*
 * Handles a live apply, which is the first entry in GlobalData.messageApplyInfo. The sender
 * schedules pollApply at POLL_INTERVAL; each poll asks LiveApplyPresenter for the apply, and
 * onGetLiveApplySuccess reads its state to start the live, poll again or close. The receiver
 * answers through processLiveApply with 1 or 2, and onProcessLiveApplySuccess then opens
 * LiveActivity or finishes. The cancel and refuse buttons and onDestroy all remove a queued poll.
 */
package com.cytenor.anterroom.communicate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.MessageApplyInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.communicate.Presenter.LiveApplyPresenter;
import com.cytenor.anterroom.communicate.view.LiveApplyView;

/**
 * A live apply (GlobalData.messageApplyInfo[0]) waiting for an answer. The one who sent it
 * (IS_SELF) waits, polling the apply until it is accepted, and may cancel it; the one invited
 * accepts or refuses. Once accepted the live screen opens with the same LIVE_TYPE.
 */
public class LiveApplyActivity extends MyBaseActivity implements LiveApplyView {
    /**
     * The wait in milliseconds between one poll answer and the next request; a poll is rescheduled
     * only after the previous answer arrives.
     */
    private static final int POLL_INTERVAL = 2000;
    private LiveApplyPresenter liveApplyPresenter;
    private MessageApplyInfo messageApplyInfo;
    private int liveType;
    private boolean isSelf;
    private Handler handler = new Handler();
    private Runnable pollApply = new Runnable() {
        @Override
        public void run() {
            liveApplyPresenter.getLiveApply(messageApplyInfo.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_apply);
        // The default here is 2, while LiveActivity defaults to 1; startLive passes the value on
        // explicitly.
        liveType = getIntent().getIntExtra("LIVE_TYPE", 2);
        isSelf = getIntent().getBooleanExtra("IS_SELF", false);
        liveApplyPresenter = new LiveApplyPresenter(this);
        // With no apply in GlobalData there is nothing to answer, so the screen closes before any
        // view is bound.
        if (GlobalData.getInstace().messageApplyInfo == null || GlobalData.getInstace().messageApplyInfo.isEmpty()) {
            finish();
            return;
        }
        messageApplyInfo = GlobalData.getInstace().messageApplyInfo.get(0);
        ((TextView) findViewById(R.id.tv_live_apply_name)).setText(isSelf ? messageApplyInfo.getReceiveNickName() : messageApplyInfo.getSenderPeerNickName());
        ((TextView) findViewById(R.id.tv_live_apply_tips)).setText(isSelf ? R.string.chat_live_waiting : R.string.chat_live_invite);
        Button btnRefuse = (Button) findViewById(R.id.btn_live_apply_refuse);
        btnRefuse.setText(isSelf ? R.string.cancel : R.string.chat_live_refuse);
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes a queued poll before the cancel or the refusal is sent.
                handler.removeCallbacks(pollApply);
                if (isSelf) {
                    liveApplyPresenter.closeLiveApply(messageApplyInfo.getId());
                } else {
                    // Result code 2 refuses, and the accept button below sends 1.
                    liveApplyPresenter.processLiveApply(messageApplyInfo.getId(), 2);
                }
            }
        });
        Button btnAccept = (Button) findViewById(R.id.btn_live_apply_accept);
        btnAccept.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveApplyPresenter.processLiveApply(messageApplyInfo.getId(), 1);
            }
        });
        if (isSelf) {
            // Only the sender polls; the receiver waits for its own button press.
            handler.postDelayed(pollApply, POLL_INTERVAL);
        }
    }

    private void startLive() {
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("LIVE_TYPE", liveType);
        intent.putExtra("IS_SELF", isSelf);
        startActivity(intent);
        finish();
    }

    @Override
    public void onGetLiveApplySuccess() {
        // An empty list finishes quietly. Otherwise the first apply's state decides: 1 starts the
        // live, 0 schedules another poll after POLL_INTERVAL, and any other state shows the closed
        // toast and finishes.
        if (GlobalData.getInstace().messageApplyInfo.isEmpty()) {
            finish();
            return;
        }
        int state = GlobalData.getInstace().messageApplyInfo.get(0).getState();
        if (state == 1) {
            startLive();
        } else if (state == 0) {
            handler.postDelayed(pollApply, POLL_INTERVAL);
        } else {
            showToast(getString(R.string.chat_live_closed));
            finish();
        }
    }

    @Override
    public void onSendLiveApplySuccess() {
    }

    @Override
    public void onProcessLiveApplySuccess(int processResult) {
        // Only result 1 opens the live; any other result just closes the screen.
        if (processResult == 1) {
            startLive();
        } else {
            finish();
        }
    }

    @Override
    public void onCloseLiveApplySuccess() {
        finish();
    }

    @Override
    public void onCloseLiveSuccess() {
    }

    @Override
    public void getMessageAppleOnSuccess() {
    }

    @Override
    protected void onDestroy() {
        // Drops a queued poll so it does not run after the activity is destroyed.
        handler.removeCallbacks(pollApply);
        super.onDestroy();
    }
}
