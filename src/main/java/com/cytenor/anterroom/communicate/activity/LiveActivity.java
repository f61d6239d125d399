/*
 * Runs a live session on top of QavsdkControl and EnterLivePresenter. onCreate makes sure an AV
 * context exists for the user's TX id, configures the presenter from the intent and starts
 * entering the room. The presenter then calls back through EnterQuiteRoomView to set the live
 * flag, open local video and track member ids, which are shown one per line; the screen finishes
 * once quitting completes. Hanging up closes the live on the backend through LiveApplyPresenter
 * and then quits the room. The LiveApplyView callbacks are left empty.
 */
package com.cytenor.anterroom.communicate.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.LiveInfoJson;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.communicate.Presenter.EnterLivePresenter;
import com.cytenor.anterroom.communicate.Presenter.LiveApplyPresenter;
import com.cytenor.anterroom.communicate.avcontroller.QavsdkControl;
import com.cytenor.anterroom.communicate.view.EnterQuiteRoomView;
import com.cytenor.anterroom.communicate.view.LiveApplyView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The live room GlobalData.roomNum (LIVE_TYPE 1 remote show, 2 video chat; IS_SELF when this user
 * started it): enters it through the AV SDK, shows who is in it, and hangs up.
 */
public class LiveActivity extends MyBaseActivity implements EnterQuiteRoomView, LiveApplyView {
    private EnterLivePresenter enterLivePresenter;
    private LiveApplyPresenter liveApplyPresenter;
    private TextView mTvState;
    private TextView mTvMembers;
    private ArrayList<String> members = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        mTvState = (TextView) findViewById(R.id.tv_live_state);
        mTvMembers = (TextView) findViewById(R.id.tv_live_members);
        mTvState.setText(R.string.chat_live_waiting);
        QavsdkControl.initQavsdk(getApplicationContext());
        // A context left from an earlier session is reused rather than started again.
        if (!QavsdkControl.getInstance().hasAVContext()) {
            QavsdkControl.getInstance().setAvConfig(0, "", GlobalData.getInstace().user.getTXUserId(), "");
            QavsdkControl.getInstance().startContext();
        }
        liveApplyPresenter = new LiveApplyPresenter(this);
        // The live type, the self flag and the root view must be set on the presenter before
        // startEnterRoom runs at the end of onCreate.
        enterLivePresenter = new EnterLivePresenter(this, this);
        enterLivePresenter.setLiveType(getIntent().getIntExtra("LIVE_TYPE", 1));
        enterLivePresenter.setSelf(getIntent().getBooleanExtra("IS_SELF", false));
        enterLivePresenter.initAvUILayer(findViewById(R.id.live_root));
        findViewById(R.id.btn_live_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeLive reports the end of the session to the backend using
                // GlobalData.chatAVId, and quiteLive leaves the AV room. The screen finishes only
                // later, in quiteRoomComplete.
                liveApplyPresenter.closeLive(GlobalData.getInstace().chatAVId, GlobalData.getInstace().user.getId());
                enterLivePresenter.quiteLive();
            }
        });
        enterLivePresenter.startEnterRoom();
    }

    private void showMembers() {
        mTvMembers.setText(TextUtils.join("\n", members));
    }

    @Override
    public void enterRoomComplete(int id_status, boolean isSucc) {
        GlobalData.getInstace().isLive = true;
        // LIVE_TYPE 1 shows the remote-show text and any other value shows the in-room text; local
        // video is then opened under the user's TX id.
        mTvState.setText(getIntent().getIntExtra("LIVE_TYPE", 1) == 1 ? R.string.chat_remote_show : R.string.chat_live_in_room);
        String self = GlobalData.getInstace().user.getTXUserId();
        QavsdkControl.getInstance().setSelfId(self);
        QavsdkControl.getInstance().setLocalHasVideo(true, self, true);
    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveinfo) {
        GlobalData.getInstace().isLive = false;
        finish();
    }

    @Override
    public void memberJoinLive(String[] list) {
        // Ids are appended as given, so an id reported twice appears twice, and a later remove
        // drops only one copy.
        members.addAll(Arrays.asList(list));
        showMembers();
    }

    @Override
    public void memberQuiteLive(String[] list) {
        for (String id : list) {
            // Each leaving member is removed from the shown list and also has its video view
            // closed.
            members.remove(id);
            QavsdkControl.getInstance().closeMemberView(id);
        }
        showMembers();
    }

    @Override
    public void alreadyInLive(String[] list) {
        // Members already present on entry get their video views opened but are not added to the
        // shown list.
        for (String id : list) {
            QavsdkControl.getInstance().setRemoteHasVideo(id, 1, true);
        }
    }

    @Override
    public void onGetLiveApplySuccess() {
    }

    @Override
    public void onSendLiveApplySuccess() {
    }

    @Override
    public void onProcessLiveApplySuccess(int processResult) {
    }

    @Override
    public void onCloseLiveApplySuccess() {
    }

    @Override
    public void onCloseLiveSuccess() {
    }

    @Override
    public void getMessageAppleOnSuccess() {
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the shared SDK control it uses.
        enterLivePresenter.onDestory();
        QavsdkControl.getInstance().onDestroy();
        super.onDestroy();
    }
}
