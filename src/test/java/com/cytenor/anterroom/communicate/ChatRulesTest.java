/*
 * Tests chat behaviour in ChatNewActivity against BackendServer's database and the IM SDK's local
 * conversations. The network is switched through the ConnectivityManager shadow, and results are
 * read back through ChatScreenTest's helpers. count() runs SQL on the server, shownTexts() lists
 * the shown messages, and putIm() puts a message into the chat. Each test starts from AppTest's
 * login followed by ChatScreenTest.prepare().
 */
package com.cytenor.anterroom.communicate;

import static com.cytenor.anterroom.communicate.ChatScreenTest.count;
import static com.cytenor.anterroom.communicate.ChatScreenTest.openChat;
import static com.cytenor.anterroom.communicate.ChatScreenTest.openChatWithLina;
import static com.cytenor.anterroom.communicate.ChatScreenTest.putIm;
import static com.cytenor.anterroom.communicate.ChatScreenTest.sendText;
import static com.cytenor.anterroom.communicate.ChatScreenTest.shownTexts;
import static com.cytenor.anterroom.communicate.LivePresentersTest.LINA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.communicate.activity.ChatNewActivity;
import com.cytenor.anterroom.server.BackendServer;
import com.google.gson.Gson;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/**
 * The rules the chat's jobs rest on: network checks, whom a chat is recorded against, which
 * messages join the open chat, and a shared project file opened by its extension.
 */
public class ChatRulesTest extends AppTest {

    @Before
    public void logInToIm() {
        // JUnit runs the superclass @Before first, so this runs after AppTest's login.
        ChatScreenTest.prepare();
    }

    static void setNetwork(NetworkInfo info) {
        // A null info means no active network.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(info);
    }

    @Test
    public void withoutNetworkNothingIsSentAndOn2GNoLiveIsAsked() throws Exception {
        ChatNewActivity activity = openChatWithLina();
        setNetwork(null);
        sendText(activity, "离线消息");
        assertEquals(activity.getString(R.string.notify_no_network), ShadowToast.getTextOfLatestToast());
        // A CONNECTED mobile network of type EDGE, a 2G type.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.btn_micro_video).performClick();
        idle();
        assertEquals(activity.getString(R.string.unknownet_live_tip), ShadowToast.getTextOfLatestToast());
        // Neither the text message nor the live request reached the server.
        assertEquals(0, count("SELECT COUNT(*) FROM RChatMessage WHERE Message='离线消息'"));
        assertEquals(0, count("SELECT COUNT(*) FROM RMessageApply WHERE ReceivePeerId=? AND ApplyType=2 AND State=0", LINA));
    }

    @Test
    public void aChatOpenedFromTheCompanyIsRecordedWithTheUserAndAnUnknownGroupCloses() throws Exception {
        DepartmentMemberInfo member = new Gson().fromJson("{\"Id\":\"21000000-0000-0000-0000-000000000002\",\"UserId\":\""
                + LINA + "\",\"Name\":\"李娜\"}", DepartmentMemberInfo.class);
        // chatType 0 with an IM user name and a DepartmentMemberInfo is how a chat opens from the
        // company screens.
        ChatNewActivity activity = openChat(new Intent().putExtra("chatType", 0).putExtra("userName", "tx_lina").putExtra("userinfo", member));
        sendText(activity, "公司里的消息");
        // The send is asynchronous, so the test waits until the server has stored the message.
        waitFor(() -> count("SELECT COUNT(*) FROM RChatMessage WHERE Message='公司里的消息'") == 1);
        // The join checks that the room is stored with the member's UserId as PeerId, not the IM
        // name.
        assertEquals(1, count("SELECT COUNT(*) FROM RChatMessage m JOIN RChatRoom r ON r.Id=m.ChatRoomId"
                + " WHERE m.Message='公司里的消息' AND r.PeerId=?", LINA));

        // chatType 1 with a group id that has no group makes the activity finish at once.
        assertTrue(openChat(new Intent().putExtra("chatType", 1).putExtra("groupID", "tx_nowhere")).isFinishing());
    }

    @Test
    public void onlyTheMessagesOfThisChatJoinIt() throws Exception {
        TIMMessage toWangfang = sent("tx_wangfang", "给王芳");
        TIMMessage toLina = sent("tx_lina", "给李娜");
        // Deleting that conversation locally leaves the chat empty on opening, so only the
        // listener can add a message.
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, "tx_lina");
        ChatNewActivity activity = openChatWithLina();
        // The listener is private, so it is reached by reflection and fed both messages directly.
        Field listener = ChatNewActivity.class.getDeclaredField("msgListener");
        listener.setAccessible(true);
        ((TIMMessageListener) listener.get(activity)).onNewMessages(Arrays.asList(toWangfang, toLina));
        // Only the message to this chat's peer is shown; the other one is dropped.
        assertEquals(Collections.singletonList("给李娜"), shownTexts(activity));
    }

    /**
     * Sends a text through the IM SDK, ignores the result and idles until the send has run, then
     * returns the message object.
     */
    static TIMMessage sent(String peer, String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(TIMMessage message) {
            }
        });
        idle();
        return msg;
    }

    @Test
    public void aSharedProjectFileIsDownloadedAndPreviewedByItsLastExtension() throws Exception {
        // The file sits at chat/plan.v2.pdf under the directory in anterroom.files, which defaults
        // to anterroom-files in the temp directory.
        File served = new File(System.getProperty("anterroom.files", new File(System.getProperty("java.io.tmpdir"), "anterroom-files").getPath()), "chat/plan.v2.pdf");
        served.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(served)) {
            // Eight bytes, which the size check at the end expects.
            out.write("%PDF-1.4".getBytes());
        }
        // Removing any earlier local copy means the click has to download the file again.
        new File(MyBaseActivity.PHOTO_ROOT, "图纸.v2.pdf").delete();
        // MERGE with KEY (Id) inserts or replaces row c1, so running the test twice hits no
        // duplicate key.
        BackendServer.db().createStatement().execute("MERGE INTO RCloudFile (Id, FileName, FileKey, RootType) KEY (Id)"
                + " VALUES ('c1', '图纸.v2.pdf', 'chat/plan.v2.pdf', 1)");
        TIMCustomElem card = new TIMCustomElem();
        // The card's FolderInfo points at row c1, which links it to the served file.
        card.setDesc("{\"Code\":3,\"Data\":{\"Title\":\"文件\",\"Abstract\":\"图纸.v2.pdf\","
                + "\"FolderInfo\":{\"Id\":\"c1\",\"FileName\":\"图纸.v2.pdf\",\"RootType\":1}}}");
        putIm(card);
        ChatNewActivity activity = openChatWithLina();
        ListView listView = activity.findViewById(R.id.lv_msg_items);
        // Builds the view for the first message, the card put in above.
        View row = listView.getAdapter().getView(0, null, listView);
        row.findViewById(R.id.tv_chat_content).performClick();
        // The preview starts only after the download ends, so the test waits for the started
        // activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // The extension is taken after the last dot, so a name with two dots gives "pdf", not
        // "v2.pdf".
        assertEquals("pdf", preview.getStringExtra("ext"));
        assertEquals(MyBaseActivity.PHOTO_ROOT + "图纸.v2.pdf", preview.getStringExtra("path"));
        // Eight bytes match what was written, so the file was really downloaded.
        assertEquals(8, new File(preview.getStringExtra("path")).length());
    }
}
