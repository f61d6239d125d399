/*
 * Joins and leaves a multi-user AV room through the AVContext held by QavsdkControl, and relays
 * room events to an EnterQuiteRoomView and to broadcasts. startEnterRoom enters the room numbered
 * by GlobalData.roomNum, and the SDK answers through mRoomDelegate. On success the delegate
 * records the joined room, starts audio, tells the view, and sends an apply notice when isSelf is
 * set. quiteLive either asks the SDK to exit, leaving cleanup to the exit callback, or does the
 * cleanup at once when no room was joined. The in-room flags are static, so every instance shares
 * them, and onDestory detaches the view and context so later callbacks skip them.
 */
package com.cytenor.anterroom.communicate.Presenter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.cytenor.anterroom.common.data.CurLiveInfo;
import com.cytenor.anterroom.common.data.LiveInfoJson;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.communicate.avcontroller.QavsdkControl;
import com.cytenor.anterroom.communicate.model.LiveApplyModel;
import com.cytenor.anterroom.communicate.model.LiveApplyModelImpl;
import com.cytenor.anterroom.communicate.view.EnterQuiteRoomView;
import com.cytenor.anterroom.contacts.Listener.BaseListener;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;

import java.util.ArrayList;

public class EnterLivePresenter implements BaseListener {
    private static final String TAG = EnterLivePresenter.class.getSimpleName();
    /**
     * Event ids matched against eventid in onEndpointsUpdateInfo; only 1, 2, 3, 7 and 8 have
     * cases, so any other id passes through the switch with no effect.
     */
    private static final int TYPE_MEMBER_CHANGE_IN = 1;
    private static final int TYPE_MEMBER_CHANGE_OUT = 2;
    private static final int TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO = 3;
    private static final int TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO = 4;
    private static final int TYPE_MEMBER_CHANGE_HAS_AUDIO = 5;
    private static final int TYPE_MEMBER_CHANGE_NO_AUDIO = 6;
    private static final int TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO = 7;
    private static final int TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO = 8;
    /**
     * One list reused for camera and screen events: it is cleared and refilled from each event's
     * identifiers before being put in the broadcast as the "ids" extra.
     */
    private ArrayList<String> video_ids = new ArrayList<String>();
    private Context mContext;
    private EnterQuiteRoomView mStepInOutView;
    private LiveApplyModel liveApplyModel;
    private LivePresenter mLiveHelper;
    /**
     * Static, so the value persists across presenter instances; isInAVRoom decides whether
     * quiteAVRoom calls exitRoom or cleans up locally.
     */
    private static boolean isInChatRoom = false;
    private static boolean isInAVRoom = false;
    private NotifyServerLiveEnd liveEndTask;
    /**
     * Sent with the chat room id in the apply notice, so it must be set before the room entry
     * completes.
     */
    private int liveType;
    /**
     * Read only in onEnterRoomComplete; when false, a successful entry sends no apply notice.
     */
    private boolean isSelf;//是否主动点击发起直播和视频

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * Only stores the collaborators; nothing is entered until startEnterRoom.
     */
    public EnterLivePresenter(Context mActivity, EnterQuiteRoomView enterRoomView) {
        mContext = mActivity;
        mStepInOutView = enterRoomView;
        liveApplyModel = new LiveApplyModelImpl();
    }

    /**
     * @Fields mRoomDelegate 房间事件的监听器
     */
    private AVRoomMulti.EventListener mRoomDelegate = new AVRoomMulti.EventListener() {

        @Override
        public void onEnterRoomComplete(int result) {

            //result == 0 为进房成功
            if (result == 0) {
                QavsdkControl.getInstance();
                // Hands the room the context now holds to QavsdkControl's static setter.
                QavsdkControl.setAvRoomMulti(QavsdkControl.getInstance().getAVContext().getRoom());

                // Set before any later quit so quiteAVRoom takes the exitRoom branch.
                isInAVRoom = true;
                initAudioService();

                //如果是主动发起的话，通知一下服务器
                if(mStepInOutView != null){
                    mStepInOutView.enterRoomComplete(result, true);
                }
                if(isSelf){
                    // Reads the first entry of GlobalData's messageApplyInfo, so that list must be
                    // non-empty here; the reply goes to this class's BaseListener methods, which
                    // are empty.
                    liveApplyModel.sendMessageApplyNotice(GlobalData.getInstace().messageApplyInfo.get(0).getChatRoomId(), liveType, EnterLivePresenter.this);
                }

            } else {
                // A nonzero result goes to quiteAVRoom; when isInAVRoom is false that does local
                // cleanup and reports a quit with code 0 to the view, instead of an entry result.
                quiteAVRoom();
            }
        }

        @Override
        public void onExitRoomComplete() {
            // A normal exit clears the flag, resets the request count to 0, stops audio, starts
            // the end task, and then reports code 0 to the view.
            isInAVRoom = false;

            CurLiveInfo.setCurrentRequestCount(0);

            uninitAudioService();
            notifyServerLiveEnd();
            if(mStepInOutView != null){
                mStepInOutView.quiteRoomComplete(0, true, null);
            }
        }

        @Override
        public void onRoomDisconnect(int reason) {
            // A disconnect runs the same cleanup as a normal exit, and reason is not used, so the
            // view cannot tell the two apart.
            isInAVRoom = false;

            CurLiveInfo.setCurrentRequestCount(0);

            uninitAudioService();
            notifyServerLiveEnd();
            if(mStepInOutView != null){
                mStepInOutView.quiteRoomComplete(0, true, null);
            }
        }


        /**
         * 成员状态变化
         *
         * @param eventid
         * @param identifiers
         */
        @Override
        public void onEndpointsUpdateInfo(int eventid, String[] identifiers) {

            switch (eventid) {
                case TYPE_MEMBER_CHANGE_IN:
                    if(mStepInOutView != null){
                        mStepInOutView.memberJoinLive(identifiers);
                    }
                    break;
                case TYPE_MEMBER_CHANGE_OUT:
                    if(mStepInOutView != null){
                        mStepInOutView.memberQuiteLive(identifiers);
                    }
                    break;
                case TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO:
                    // Cleared first so the broadcast carries only this event's identifiers, not
                    // those of an earlier one.
                    video_ids.clear();
                    for (String id : identifiers) {
                        video_ids.add(id);
                    }
                    Intent openIntent = new Intent("com.cytenor.anterroom.ACTION_CAMERA_OPEN_IN_LIVE");
                    openIntent.putStringArrayListExtra("ids", video_ids);
                    // mContext is null after onDestory, and then no broadcast is sent.
                    if(mContext != null){
                        mContext.sendBroadcast(openIntent);
                    }
                    break;
                case TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO:
                    video_ids.clear();
                    for (String id : identifiers) {
                        video_ids.add(id);
                    }
                    Intent cPenIntent = new Intent("com.cytenor.anterroom.ACTION_SCREEN_OPEN_IN_LIVE");
                    cPenIntent.putStringArrayListExtra("ids",video_ids);
                    if(mContext != null){
                        mContext.sendBroadcast(cPenIntent);
                    }
                    break;
                case TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO:
                    // Screen video stopping is reported to the view as those members leaving, the
                    // same call used for TYPE_MEMBER_CHANGE_OUT.
                    if(mStepInOutView != null){
                        mStepInOutView.memberQuiteLive(identifiers);
                    }
                    break;
            }

        }

        @Override
        public void onPrivilegeDiffNotify(int privilege) {
        }

        @Override
        public void onSemiAutoRecvCameraVideo(String[] ids) {
            //进入直播成功
            if(mStepInOutView != null){
                mStepInOutView.alreadyInLive(ids);
            }
        }

        @Override
        public void onCameraSettingNotify(int width, int height, int fps) {

        }

        @Override
        public void onRoomEvent(int event, int errorCode, Object data) {

        }
    };


    /**
     * Entry is asynchronous: the outcome arrives later in onEnterRoomComplete.
     */
    public void startEnterRoom() {
        isInChatRoom = true;
        createAVRoom(GlobalData.getInstace().roomNum);
    }

    private void createAVRoom(int avRoomNum) {
        EnterAVRoom(avRoomNum);
    }

    /**
     * Uses mContext, so it must be called before onDestory; it does nothing while the AV context
     * is null.
     */
    public void initAvUILayer(View mview) {
        if (QavsdkControl.getInstance().getAVContext() != null) {
            QavsdkControl.getInstance().initAvUILayer(mContext.getApplicationContext(), mview);
        }
    }

    public void notifyServerCreateRoom() {
    }

    private void joinAVRoom(int avRoomNum) {
        //视频人进房间
        EnterAVRoom(avRoomNum);
    }

    public void quiteLive() {

        // The view is told of completion either at once or later from onExitRoomComplete,
        // depending on isInAVRoom.
        quiteAVRoom();
    }

    private void notifyServerLiveEnd() {
        liveEndTask = new NotifyServerLiveEnd();
        // The room number is passed to the task as a decimal string.
        liveEndTask.execute(GlobalData.getInstace().roomNum+"");
    }

    class NotifyServerLiveEnd extends AsyncTask<String, Integer, LiveInfoJson> {
        @Override
        protected LiveInfoJson doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(LiveInfoJson result) {
        }

    }

    /**
     * Later SDK callbacks check these for null and skip the view updates and broadcasts;
     * initAvUILayer needs mContext, so it must not run after this.
     */
    public void onDestory() {
        mStepInOutView = null;
        mContext = null;
    }

    private void quiteAVRoom() {
        if(isInAVRoom){
            AVContext avContext = QavsdkControl.getInstance().getAVContext();
            // Cleanup and the view update follow in onExitRoomComplete, not here.
            avContext.exitRoom();
        }else{
            // No room was joined, so only local state and audio are reset; unlike the exit
            // callback, this path starts no end task.
            CurLiveInfo.setCurrentRequestCount(0);
            //退出语音通话
            uninitAudioService();
            if(mStepInOutView != null){
                mStepInOutView.quiteRoomComplete(0, true, null);
            }
        }
    }

    /**
     * Builds the entry parameters with mic and speaker enabled and room auto-creation on.
     */
    private void EnterAVRoom(int avRoomNum) {
        AVContext avContext = QavsdkControl.getInstance().getAVContext();
        AVRoomMulti.EnterParam.Builder enterRoomParam = null;
        byte[] authBuffer = null;
        //Builder(roomId);roomId: 进入的房间号
        enterRoomParam = new AVRoomMulti.EnterParam.Builder(avRoomNum);
        /**
         * 第一个值：票据
         * 第二个值：票据对应的buffer
         */
        enterRoomParam.auth(-1L, authBuffer).avControlRole("").autoCreateRoom(true).isEnableMic(true).isEnableSpeaker(true);
        //设置音频场景类型
        enterRoomParam.audioCategory(0);
        enterRoomParam.videoRecvMode(1);
        // With no AV context, enterRoom is never called, so no callback fires and the view gets no
        // enterRoomComplete.
        if (avContext != null) {
            avContext.enterRoom(mRoomDelegate, enterRoomParam.build());
        }
    }

    private void initAudioService() {
        // Each link is checked, so a missing context or audio controller makes this a silent
        // no-op.
        if (QavsdkControl.getInstance() != null && QavsdkControl.getInstance().getAVContext() != null &&
                QavsdkControl.getInstance().getAVContext().getAudioCtrl() != null) {
            QavsdkControl.getInstance().getAVContext().getAudioCtrl().startTRAEService();
        }
    }

    private void uninitAudioService() {
        //停止TRAE组件
        if (QavsdkControl.getInstance() != null && QavsdkControl.getInstance().getAVContext() != null &&
                QavsdkControl.getInstance().getAVContext().getAudioCtrl() != null) {
            QavsdkControl.getInstance().getAVContext().getAudioCtrl().stopTRAEService();
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String response) {

    }

    @Override
    public void onFail() {

    }


    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }
}
