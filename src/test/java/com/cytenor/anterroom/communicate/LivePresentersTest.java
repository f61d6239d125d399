/*
 * Drives the chat, live-apply, apply-list, AV-join, room-entry, peer and remote-show presenters
 * through their public calls, then checks both the view callbacks and the rows in BackendServer's
 * database. One Views object implements every view interface and records each callback as a tag in
 * heard. A test can therefore start several asynchronous calls and then block in hear until each
 * tag appears. Payloads go into got, applies or peer, and other results are read back from
 * GlobalData, which the presenters fill. The live-apply test calls logIn between steps, so its
 * order matters: send as the signed-in account, list and answer as "lina", then join and close as
 * ACCOUNT again.
 */
package com.cytenor.anterroom.communicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.data.LiveInfoJson;
import com.cytenor.anterroom.common.data.MessageApplyInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.communicate.Presenter.AddChatAvPresenter;
import com.cytenor.anterroom.communicate.Presenter.ChatPresenter;
import com.cytenor.anterroom.communicate.Presenter.EnterLivePresenter;
import com.cytenor.anterroom.communicate.Presenter.LiveApplyPresenter;
import com.cytenor.anterroom.communicate.Presenter.LiveMessagePresenter;
import com.cytenor.anterroom.communicate.Presenter.PeerPresenter;
import com.cytenor.anterroom.communicate.Presenter.RemoteShowPresenter;
import com.cytenor.anterroom.communicate.avcontroller.QavsdkControl;
import com.cytenor.anterroom.communicate.view.AddChatAvView;
import com.cytenor.anterroom.communicate.view.ChatView;
import com.cytenor.anterroom.communicate.view.EnterQuiteRoomView;
import com.cytenor.anterroom.communicate.view.LiveApplyView;
import com.cytenor.anterroom.communicate.view.LiveMessageView;
import com.cytenor.anterroom.communicate.view.PeerView;
import com.cytenor.anterroom.communicate.view.RemoteShowView;
import com.cytenor.anterroom.server.BackendServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat and live presenters as public calls against the backend stand-in and the AV stand-in.
 */
public class LivePresentersTest extends AppTest {
    /**
     * User id that the chat room, remote room and live apply are requested with; the peer test
     * also rewrites this user's TXUserId.
     */
    static final String LINA = "10000000-0000-0000-0000-000000000002";

    /** Every view of the presenters, noting each callback it hears. */
    static class Views implements ChatView, LiveApplyView, LiveMessageView, AddChatAvView, EnterQuiteRoomView, PeerView, RemoteShowView {
        /**
         * Tags in arrival order with duplicates kept; the close-live wait counts two "closeLive"
         * entries.
         */
        final List<String> heard = new ArrayList<>();
        /**
         * String payloads keyed by tag; a second callback of the same tag overwrites the earlier
         * value.
         */
        final JsonObject got = new JsonObject();
        List<MessageApplyInfo> applies;
        UserInfo peer;

        /**
         * Returns at once if the tag was ever recorded, because heard is only cleared explicitly
         * (as in the peer test).
         */
        void hear(String callback) throws Exception {
            waitFor(() -> heard.contains(callback));
        }

        public void onGetChatRoomSuccess(String roomId, String message, int type) { heard.add("room"); got.addProperty("room", roomId); }
        public void onGetMessageIdSuccess(String id) { heard.add("messageId"); got.addProperty("messageId", id); }
        public void onGetLiveApplySuccess() { heard.add("get"); }
        public void onSendLiveApplySuccess() { heard.add("send"); }
        /**
         * The result is part of the tag, so processLiveApply(id, 1) is heard as "process1".
         */
        public void onProcessLiveApplySuccess(int result) { heard.add("process" + result); }
        public void onCloseLiveApplySuccess() { heard.add("closeApply"); }
        public void onCloseLiveSuccess() { heard.add("closeLive"); }
        /**
         * Recorded as "applies_1" so that it cannot satisfy a wait on the list callback's
         * "applies".
         */
        public void getMessageAppleOnSuccess() { heard.add("applies_1"); }
        public void onGetMessageApplySuccess(List<MessageApplyInfo> list) { heard.add("applies"); applies = list; }
        public void addChatViewSuccess() { heard.add("added"); }
        public void enterRoomComplete(int status, boolean succ) { heard.add("entered"); }
        public void quiteRoomComplete(int status, boolean succ, LiveInfoJson info) { heard.add("left"); }
        /**
         * Membership callbacks record nothing, so no test can wait on them.
         */
        public void memberJoinLive(String[] list) { }
        public void memberQuiteLive(String[] list) { }
        public void alreadyInLive(String[] list) { }
        public void onGetPeerSuccess(UserInfo userInfo) { heard.add("peer"); peer = userInfo; }
        public void onGetPeerGroupSuccess() { heard.add("peers"); }
        public void onGetRemoteShowRoomSuccess(String roomId) { heard.add("remoteRoom"); got.addProperty("remoteRoom", roomId); }
        public void showProgressDialog() { }
        public void hideProgressDialog() { }
        public void onFail() { heard.add("fail"); }
        /**
         * The message is appended to the tag, so toasts with different texts stay distinct.
         */
        public void showToast(String msg) { heard.add("toast:" + msg); }
    }

    /**
     * Binds args[0] to the first placeholder, args[1] to the second, and so on. It asserts that at
     * least one row exists, using the SQL as the failure message. The cursor is left on that first
     * row, so callers read columns directly.
     */
    static ResultSet row(String sql, Object... args) throws Exception {
        java.sql.PreparedStatement statement = BackendServer.db().prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            statement.setObject(i + 1, args[i]);
        }
        ResultSet rs = statement.executeQuery();
        assertTrue(sql, rs.next());
        return rs;
    }

    @Test
    public void chatRoomAndMessageAreRecorded() throws Exception {
        Views views = new Views();
        UserInfo me = GlobalData.getInstace().user;
        ChatPresenter chatPresenter = new ChatPresenter(views);
        // The room id arrives only through onGetChatRoomSuccess and is needed by the message send
        // and the remote-room comparison below.
        chatPresenter.getChatRoom(me.getToken(), me.getId(), 1, LINA, "你好", 1);
        views.hear("room");
        String room = views.got.get("room").getAsString();
        // The text is sent Uri-encoded, and the stored Message must equal the decoded text, so the
        // space and '+' check the round trip.
        chatPresenter.sendMessage(me.getToken(), me.getId(), me.getNickName(), room, 1, Uri.encode("你好 a+b"), "2024-05-06 14:30:00");
        new RemoteShowPresenter(views).getRemoteShowRoom(me.getToken(), me.getId(), 1, LINA);
        // Both calls are already running; hear checks containment, so their arrival order does not
        // matter.
        views.hear("messageId");
        views.hear("remoteRoom");
        // Asking for a remote-show room with the same peer yields the chat room id from above.
        assertEquals(room, views.got.get("remoteRoom").getAsString());
        ResultSet message = row("SELECT * FROM RChatMessage WHERE Id=?", views.got.get("messageId").getAsString());
        assertEquals(room, message.getString("ChatRoomId"));
        assertEquals("你好 a+b", message.getString("Message"));
        assertEquals("2024-05-06 14:30:00", message.getString("SendTime"));
    }

    @Test
    public void liveApplyIsSentAnsweredJoinedAndClosed() throws Exception {
        Views views = new Views();
        UserInfo me = GlobalData.getInstace().user;
        // Requested with an empty message and type 99; the end of this test finds a type-99
        // message in this room.
        new ChatPresenter(views).getChatRoom(me.getToken(), me.getId(), 1, LINA, "", 99);
        views.hear("room");
        String room = views.got.get("room").getAsString();
        LiveApplyPresenter liveApplyPresenter = new LiveApplyPresenter(views);
        liveApplyPresenter.sendLiveApply(LINA, "tx_lina", room, 2);
        views.hear("send");
        // sendLiveApply has filled GlobalData.messageApplyInfo by the time "send" is heard; its
        // first entry is the new apply.
        String applyId = GlobalData.getInstace().messageApplyInfo.get(0).getId();
        assertEquals("李娜", GlobalData.getInstace().messageApplyInfo.get(0).getReceiveNickName());

        logIn("lina", PASSWORD);
        // The filter is a raw SQL fragment: applies of this room whose State is not 3, the state a
        // closed apply ends in below.
        new LiveMessagePresenter(views).getMessageApply("m.ChatRoomId='" + room + "' and m.State<>3");
        views.hear("applies");
        assertEquals(applyId, views.applies.get(0).getId());
        new LiveApplyPresenter(views).processLiveApply(applyId, 1);
        views.hear("process1");
        // Accepting with result 1 stores a positive room number; the sender must see the same
        // number after getLiveApply.
        int roomNum = GlobalData.getInstace().roomNum;
        assertTrue(roomNum > 0);
        new AddChatAvPresenter(views).addChatAV(applyId);
        views.hear("added");

        logIn(ACCOUNT, PASSWORD);
        liveApplyPresenter.getLiveApply(applyId);
        views.hear("get");
        assertEquals(roomNum, GlobalData.getInstace().roomNum);
        // The AV context is initialised and started before EnterLivePresenter tries to enter the
        // room.
        QavsdkControl.initQavsdk(RuntimeEnvironment.getApplication());
        QavsdkControl.getInstance().startContext();
        EnterLivePresenter enterLivePresenter = new EnterLivePresenter(RuntimeEnvironment.getApplication(), views);
        enterLivePresenter.setSelf(true);
        enterLivePresenter.setLiveType(2);
        enterLivePresenter.startEnterRoom();
        views.hear("entered");
        String chatAVId = GlobalData.getInstace().chatAVId;
        // Closed once for each side. The wait below needs both callbacks: lastIndexOf exceeds
        // indexOf only when "closeLive" was heard at least twice.
        liveApplyPresenter.closeLive(chatAVId, LINA);
        liveApplyPresenter.closeLive(chatAVId, me.getId());
        enterLivePresenter.quiteLive();
        views.hear("left");
        waitFor(() -> views.heard.lastIndexOf("closeLive") > views.heard.indexOf("closeLive"));
        // End state after both closes: the type-99 room message, chat AV state 0 and apply state
        // 3.
        assertEquals("[视频通话]", row("SELECT Message FROM RChatMessage WHERE ChatRoomId=? AND MessageType=99", room).getString(1));
        assertEquals(0, row("SELECT State FROM RChatAV WHERE Id=?", chatAVId).getInt(1));
        assertEquals(3, row("SELECT State FROM RMessageApply WHERE Id=?", applyId).getInt(1));
    }

    @Test
    public void peersAreFoundByTheirTXIds() throws Exception {
        Views views = new Views();
        UserInfo me = GlobalData.getInstace().user;
        PeerPresenter peerPresenter = new PeerPresenter(views);
        peerPresenter.getPeerInfoByTXId(me.getToken(), me.getId(), "tx_lina");
        // The TX ids are passed as a ready-quoted SQL list. Results land in GlobalData's
        // department lookup and cacheUserInfos, not in the view.
        peerPresenter.getPeerInfoByTXIds("'tx_dept_2','tx_wangfang'");
        views.hear("peer");
        views.hear("peers");
        assertEquals(LINA, views.peer.getId());
        assertEquals("设计部", GlobalData.getInstace().getDepartmentByTxId("tx_dept_2").getName());
        assertEquals("王芳", GlobalData.getInstace().cacheUserInfos.get(0).getNickName());
        assertFalse(views.heard.contains("fail"));

        // The doubled quote is SQL escaping, so the stored TXUserId holds one apostrophe; the
        // lookup below passes that id unescaped.
        BackendServer.db().createStatement().execute("UPDATE RUser SET TXUserId='tx_o''brien' WHERE Id='" + LINA + "'");
        views.heard.clear();
        views.peer = null;
        peerPresenter.getPeerInfoByTXId(me.getToken(), me.getId(), "tx_o'brien");
        // Waits for any callback, success or fail; if no peer arrived, the assertion message shows
        // what was heard instead.
        waitFor(() -> !views.heard.isEmpty());
        assertEquals(LINA, views.peer == null ? views.heard.toString() : views.peer.getId());
    }
}
