/*
 * Drives ChatNewActivity as a user would under Robolectric. Each test seeds the IM conversation or
 * the backend database, opens the screen with an Intent, then performs clicks, key events and
 * touches. It checks the rows, toasts, started activities and stored records. prepare runs before
 * every test; the static helpers (openChat, putIm, sendText, shownTexts, longPress, lastIm) are
 * public or package-visible for reuse. Asynchronous work is settled with AppTest's idle and
 * waitFor, and stored records are read through row from LivePresentersTest and through count.
 */
package com.cytenor.anterroom.communicate;

import static com.cytenor.anterroom.communicate.LivePresentersTest.LINA;
import static com.cytenor.anterroom.communicate.LivePresentersTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.presenter.GetFriendsPresenter;
import com.cytenor.anterroom.common.presenter.GetGroupsPresenter;
import com.cytenor.anterroom.communicate.activity.ChatNewActivity;
import com.cytenor.anterroom.communicate.adapter.ChatMsgListAdapter;
import com.cytenor.anterroom.communicate.activity.LiveActivity;
import com.cytenor.anterroom.communicate.activity.LiveApplyActivity;
import com.cytenor.anterroom.communicate.activity.SelectGroupMemberActivity;
import com.cytenor.anterroom.communicate.audio.AudioFileFunc;
import com.cytenor.anterroom.communicate.widget.EaseVoiceRecorderView;
import com.cytenor.anterroom.find.activity.NewShareWhereActivity;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.project.activity.ProjectPickerActivity;
import com.cytenor.anterroom.server.BackendServer;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFileElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The chat screen driven as a user: one-to-one and group chats over the IM stand-in, recorded in
 * the backend stand-in.
 */
public class ChatScreenTest extends AppTest {

    @Before
    public void logInToIm() throws Exception {
        // prepare is public and static so it can also be called outside JUnit's @Before.
        prepare();
    }

    /** Logs in to the IM stand-in as the app does after login, grants the permissions, mounts storage. */
    public static void prepare() {
        // Emptying the one-to-one conversation first keeps messages from an earlier test out of
        // row counts and history.
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, "tx_lina");
        imLogin(GlobalData.getInstace().user.getTXUserId());
        // Camera, storage and microphone are granted up front, so photo, file and voice flows
        // never stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        idle();
    }

    /**
     * Logs in with an empty signature and ignores both outcomes. Tests switch identity by calling
     * it again, as the peer-message test does.
     */
    static void imLogin(String txUserId) {
        TIMManager.getInstance().login(txUserId, "", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
    }

    static ChatNewActivity openChat(Intent intent) throws Exception {
        // setup() takes the activity through create, start, post-create, resume and visible; the
        // following idle lets the history and peer lookups finish before any assertion.
        ChatNewActivity activity = Robolectric.buildActivity(ChatNewActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static ChatNewActivity openChatWithLina() throws Exception {
        // chatType 0 opens a one-to-one chat, and userName carries the peer's TX id rather than a
        // display name.
        return openChat(new Intent().putExtra("chatType", 0).putExtra("userName", "tx_lina"));
    }

    static List<String> shownTexts(ChatNewActivity activity) {
        ListView listView = activity.findViewById(R.id.lv_msg_items);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Each row is inflated fresh with a null convertView, so no recycled state carries
            // over; an image row contributes whatever its hidden text view holds.
            View row = listView.getAdapter().getView(i, null, listView);
            texts.add(((TextView) row.findViewById(R.id.tv_chat_content)).getText().toString());
        }
        return texts;
    }

    static void sendText(ChatNewActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_msg_input)).setText(text);
        // Does not idle, so callers wait for the send themselves.
        activity.findViewById(R.id.btn_send_msg).performClick();
    }

    static int count(String sql, Object... args) throws Exception {
        // Reads the first column of the first row, so the query must start with a single number
        // such as COUNT(*).
        return row(sql, args).getInt(1);
    }

    @Test
    public void openingAChatResolvesThePeerAndLoadsHistoryTwentyAtATime() throws Exception {
        // Twenty-five history messages, five more than the first page holds.
        for (int i = 0; i < 25; i++) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText("历史" + i);
            putIm(elem);
        }
        ChatNewActivity activity = openChatWithLina();
        assertEquals("李娜(设计)", ((TextView) activity.findViewById(R.id.chat_name)).getText().toString());
        List<String> texts = shownTexts(activity);
        // Only the newest 20 load at first, oldest at the top, so the last one seeded sits at
        // index 19.
        assertEquals(20, texts.size());
        assertEquals("历史24", texts.get(19));

        ListView listView = activity.findViewById(R.id.lv_msg_items);
        // Scrolling to the top, letting 100 ms pass, then reporting scroll state 0
        // (SCROLL_STATE_IDLE) is what loads the next page.
        listView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(listView).getOnScrollListener().onScrollStateChanged(listView, 0);
        idle();
        assertEquals("历史0", shownTexts(activity).get(0));
        // The remaining five are added in front, giving 25 with the oldest first.
        assertEquals(25, listView.getAdapter().getCount());
    }

    @Test
    public void sendingATextShowsStoresAndRecordsIt() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Picks a zone offset from -12 to +11 hours that puts the local clock at 15:xx. With a UTC
        // hour of 10, (15 - 10 + 36) % 24 - 12 = 5, giving GMT+05:00 and 15 local. With a UTC hour
        // of 3 the result is -12, giving GMT-12:00 and 15 on the previous day. Adding 36 keeps the
        // dividend non-negative.
        int afternoon = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", afternoon)));
        try {
            ChatNewActivity activity = openChatWithLina();
            sendText(activity, "你好，李娜");
            waitFor(() -> shownTexts(activity).contains("你好，李娜"));
            idle();
            // Read after the send, so the hour is in the shifted zone, the same one the SendTime
            // check compares against.
            String sendHour = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date());
            ResultSet message = row("SELECT m.* FROM RChatMessage m JOIN RChatRoom r ON r.Id=m.ChatRoomId WHERE r.PeerType=1"
                    + " AND r.PeerId=? AND m.Message=?", LINA, "你好，李娜");
            // A text is stored with MessageType 1.
            assertEquals(1, message.getInt("MessageType"));
            assertTrue(message.getString("SendTime").startsWith(sendHour));

            // An empty send is expected to store nothing.
            sendText(activity, "");
            StringBuilder longText = new StringBuilder();
            // 342 of this character are 1026 bytes in UTF-8, while the toast names a limit of 1024
            // characters.
            for (int i = 0; i < 342; i++) {
                longText.append("长");
            }
            sendText(activity, longText.toString());
            idle();
            assertEquals("消息太长，最多1024个字符", ShadowToast.getTextOfLatestToast());
            // Neither the empty text nor the long one may be stored, and only the first text may
            // be shown.
            assertEquals(0, count("SELECT COUNT(*) FROM RChatMessage WHERE ChatRoomId=? AND (Message='' OR Message LIKE '长长%')",
                    message.getString("ChatRoomId")));
            assertEquals(1, shownTexts(activity).size());
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    static ChatNewActivity openGroupChat() throws Exception {
        // Groups are loaded and cached first so the chat can find the group by its TX id.
        new GetGroupsPresenter(null).getGroups();
        waitFor(() -> GlobalData.getInstace().getGroupByTxid("tx_group_1") != null);
        return openChat(new Intent().putExtra("chatType", 1).putExtra("groupID", "tx_group_1").putExtra("groupName", "装修交流群"));
    }

    @Test
    public void typingAtPicksAMemberAndBackspaceDeletesTheWholeMention() throws Exception {
        ChatNewActivity activity = openGroupChat();
        EditText input = activity.findViewById(R.id.et_msg_input);
        input.setText("请看");
        input.setSelection(2);
        // Typing "@" is what starts the member picker for a result.
        input.getText().append("@");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectGroupMemberActivity picker = Robolectric.buildActivity(SelectGroupMemberActivity.class, pick).setup().get();
        ListView members = picker.findViewById(R.id.lv_group_member);
        assertEquals(2, members.getCount());
        shadowOf(members).performItemClick(0);
        assertTrue(picker.isFinishing());
        // The picker's result is delivered back by hand, because Robolectric does not route it
        // between activities.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The chosen member is inserted as "@" + name + " ".
        assertEquals("请看@李娜 ", input.getText().toString());

        // One delete removes the whole four-character mention, not just its trailing space.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("请看", input.getText().toString());
        input.setText("@李娜 你好@李娜 ");
        // Selection 4 sits just after the first mention, so a single delete removes that mention
        // and leaves the second one intact.
        input.setSelection(4);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("你好@李娜 ", input.getText().toString());
    }

    static void touch(View view, int action) {
        // A one-pointer event at (10, 10) stamped with the current time. Down and up are sent
        // separately, so the time between them is the real time elapsed.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    static TIMMessage lastIm() {
        List<TIMMessage> last = new ArrayList<>();
        // A count of 1 with no anchor message fetches the newest message; idle runs the callback,
        // and get(0) throws when the conversation is empty.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "tx_lina").getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(List<TIMMessage> msgs) {
                last.addAll(msgs);
            }
        });
        idle();
        return last.get(0);
    }

    @Test
    public void voicePhotoAndFileAreSent() throws Exception {
        ChatNewActivity activity = openChatWithLina();
        View speak = activity.findViewById(R.id.btn_press_to_speak);
        // Releasing at once is expected to give the too-short toast.
        touch(speak, MotionEvent.ACTION_DOWN);
        touch(speak, MotionEvent.ACTION_UP);
        assertEquals(activity.getString(R.string.voice_too_short), ShadowToast.getTextOfLatestToast());
        sendText(activity, "我发段语音");
        idle();

        touch(speak, MotionEvent.ACTION_DOWN);
        // Waits until the recorder has written audio to the raw file.
        waitFor(() -> new File(AudioFileFunc.getRawFilePath()).length() > 0);
        ((EaseVoiceRecorderView) activity.findViewById(R.id.voice_recorder)).mPttRecordTime -= 1500;
        touch(speak, MotionEvent.ACTION_UP);
        // A text is sent while the voice's id is back from the server but not yet handled.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Spins until every task queued on AsyncTask's pool has finished.
        while (pool.getCompletedTaskCount() != pool.getTaskCount()) {
            Thread.sleep(10);
        }
        sendText(activity, "听一下");
        waitFor(() -> shownTexts(activity).contains("[语音] 1″"));
        String voiceId = row("SELECT Id FROM RChatMessage WHERE MessageType=2 ORDER BY CreateDate DESC LIMIT 1").getString(1);
        // The newest message in the conversation must carry, in its custom string, the id of the
        // newest voice record.
        assertTrue(lastIm().getCustomStr().contains("\"ChatMessageId\":\"" + voiceId + "\""));

        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "site.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 PNG in the public pictures folder, for the gallery to list.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.btn_send_photo).performClick();
        Activity gallery = Robolectric.buildActivity(PhotoSelectActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The gallery's views are reached by child index: child 1 is the photo list, and child 3
        // is the view clicked to send the checked photo.
        ViewGroup galleryRoot = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) galleryRoot.getChildAt(1)).setItemChecked(0, true);
        galleryRoot.getChildAt(3).performClick();
        waitFor(() -> lastIm().getElement(0).getType() == TIMElemType.Image);

        // The name has two dots, and the row must show it whole.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "方案.v2.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF".getBytes());
        }
        activity.findViewById(R.id.btn_send_file).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked file returns as a file Uri in the result data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> shownTexts(activity).contains("[文件] 方案.v2.pdf"));
        idle();
        // Voice, photo and file must each leave a record of type 2, 3 or 5 by this user within the
        // last 60 seconds.
        assertEquals(3, count("SELECT COUNT(*) FROM RChatMessage WHERE UserId=? AND MessageType IN (2, 3, 5) AND CreateDate > ?",
                GlobalData.getInstace().user.getId(), new java.sql.Timestamp(System.currentTimeMillis() - 60000)));
    }

    /** A message already in the conversation with lina, as history. */
    public static void putIm(TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        // Sent as the logged-in user, so it shows as the user's own message; idle lets the send
        // finish before the chat opens.
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "tx_lina").sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(TIMMessage message) {
            }
        });
        idle();
    }

    public static void longPress(ChatNewActivity activity, int position, int item) {
        ListView listView = activity.findViewById(R.id.lv_msg_items);
        // The row is built fresh and its text view long-pressed, which reaches onItemLongClick;
        // image rows keep that listener on the image, so this helper does not reach them.
        View row = listView.getAdapter().getView(position, null, listView);
        row.findViewById(R.id.tv_chat_content).performLongClick();
        // Picks a menu item by index from the newest dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void longPressCopiesSendsDeletesAndSavesToAProject() throws Exception {
        TIMTextElem text = new TIMTextElem();
        text.setText("明天九点验收");
        putIm(text);
        TIMFileElem file = new TIMFileElem();
        file.setFileName("报价.v2.xlsx");
        // The file needs content to be sent and saved.
        file.setData("1".getBytes());
        putIm(file);
        ChatNewActivity activity = openChatWithLina();

        // Item 0 of a text's menu copies it to the clipboard.
        longPress(activity, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("明天九点验收", clipboard.getText().toString());
        // Item 1 starts NewShareWhereActivity with the text and message type 1.
        longPress(activity, 0, 1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewShareWhereActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("明天九点验收", share.getStringExtra("descJson"));
        assertEquals(1, share.getIntExtra("messageType", 0));
        new GetFriendsPresenter(null).getFriends();
        // The share screen lists friends, so both must be cached first.
        waitFor(() -> GlobalData.getInstace().friendInfos.size() == 2);
        NewShareWhereActivity where = Robolectric.buildActivity(NewShareWhereActivity.class, share).setup().get();
        ListView friends = where.findViewById(R.id.lv_share_where);
        assertEquals("王芳", friends.getAdapter().getItem(1));
        // Picking the second entry sends the text into a one-to-one room with that friend, which
        // is then checked in the backend and in that chat's rows.
        shadowOf(friends).performItemClick(1);
        waitFor(where::isFinishing);
        assertEquals(1, count("SELECT COUNT(*) FROM RChatMessage m JOIN RChatRoom r ON r.Id=m.ChatRoomId WHERE r.PeerType=1"
                + " AND r.PeerId='10000000-0000-0000-0000-000000000003' AND m.MessageType=1 AND m.Message='明天九点验收'"));
        assertTrue(shownTexts(openChat(new Intent().putExtra("chatType", 0).putExtra("userName", "tx_wangfang"))).contains("明天九点验收"));

        // Item 1 of a file's menu asks for a project through a picker, expecting a result.
        longPress(activity, 1, 1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ProjectPickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ProjectId", "P1"));
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals("P1", upload.getStringExtra("ProjectId"));
        // The upload starts from savedPath, which ends in the bare file name.
        assertEquals(ChatMsgListAdapter.savedPath(file), upload.getStringExtra("uploadFilePath"));
        assertTrue(upload.getStringExtra("uploadFilePath").endsWith("/报价.v2.xlsx"));

        // Item 2 deletes the text, leaving the file row alone on screen and newest in the
        // conversation.
        longPress(activity, 0, 2);
        assertEquals(Arrays.asList("[文件] 报价.v2.xlsx"), shownTexts(activity));
        assertEquals(TIMElemType.File, lastIm().getElement(0).getType());
    }

    @Test
    public void twoReceivedFilesOfOneNameEachOpenTheirOwn() throws Exception {
        for (String content : new String[]{"第一版", "第二版"}) {
            TIMFileElem file = new TIMFileElem();
            file.setFileName("报价.xlsx");
            // Same name, different contents, so each opened file can be told apart.
            file.setData(content.getBytes("UTF-8"));
            putIm(file);
        }
        ChatNewActivity activity = openChatWithLina();
        ListView messages = activity.findViewById(R.id.lv_msg_items);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            messages.getAdapter().getView(i, null, messages).findViewById(R.id.tv_chat_content).performClick();
            // The download runs asynchronously, so the test waits for the preview to start.
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            String path = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("path");
            // Reads back the file that opened, which must hold that row's own contents.
            opened.add(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
        }
        assertEquals(Arrays.asList("第一版", "第二版"), opened);
    }

    @Test
    public void aMessageFromThePeerJoinsTheOpenChatAndCanBeDeletedAfterReopening() throws Exception {
        ChatNewActivity activity = openChatWithLina();
        // Logs in as the peer to send a message to the user's TX id, then logs back in as the
        // user.
        imLogin("tx_lina");
        TIMTextElem text = new TIMTextElem();
        text.setText("我到工地了");
        TIMMessage msg = new TIMMessage();
        msg.addElement(text);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "tx_zhangwei").sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(TIMMessage message) {
            }
        });
        imLogin("tx_zhangwei");
        idle();
        // The open chat shows the incoming message without being reopened.
        assertEquals(Arrays.asList("我到工地了"), shownTexts(activity));

        ChatNewActivity reopened = openChatWithLina();
        longPress(reopened, 0, 2);
        // A fresh open shows nothing, so the deletion was stored and not just removed from the
        // screen.
        assertEquals(0, shownTexts(openChatWithLina()).size());
    }

    @Test
    public void aLinkInAMessageOpensItsPage() throws Exception {
        TIMTextElem text = new TIMTextElem();
        // serverUrl comes from AppTest, so the link points at the test's local server.
        text.setText("方案见 " + serverUrl + "plan.html");
        putIm(text);
        ChatNewActivity activity = openChatWithLina();
        ListView listView = activity.findViewById(R.id.lv_msg_items);
        TextView content = listView.getAdapter().getView(0, null, listView).findViewById(R.id.tv_chat_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Activity web = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(serverUrl + "plan.html", shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    @Test
    public void clearingTheChatDeletesTheConversationAndCloses() throws Exception {
        TIMTextElem text = new TIMTextElem();
        text.setText("旧消息");
        putIm(text);
        ChatNewActivity activity = openChatWithLina();
        activity.findViewById(R.id.btn_msg_remove).performClick();
        // In this dialog the negative button is the one that clears the chat.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(0, shownTexts(openChatWithLina()).size());
    }

    @Test
    public void askingForALiveStoresTheApplyAndCancellingClosesIt() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported before the live request is made.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ChatNewActivity activity = openChatWithLina();
        activity.findViewById(R.id.btn_micro_video).performClick();
        // The start may be recorded on the application or on the activity, so the test waits for
        // either.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveApplyActivity.class.getName(), started.getComponent().getClassName());
        ResultSet apply = row("SELECT * FROM RMessageApply WHERE SenderPeerId=? AND ReceivePeerId=? ORDER BY CreateDate DESC",
                GlobalData.getInstace().user.getId(), LINA);
        // A new live request is stored with State 0 and ApplyType 2.
        assertEquals(0, apply.getInt("State"));
        assertEquals(2, apply.getInt("ApplyType"));

        LiveApplyActivity waiting = Robolectric.buildActivity(LiveApplyActivity.class, started).setup().get();
        // Refusing from the waiting screen sets the request to State 3.
        waiting.findViewById(R.id.btn_live_apply_refuse).performClick();
        waitFor(waiting::isFinishing);
        assertEquals(3, row("SELECT State FROM RMessageApply WHERE Id=?", apply.getString("Id")).getInt(1));
    }

    @Test
    public void joiningARemoteShowEntersItsRoom() throws Exception {
        String me = GlobalData.getInstace().user.getId();
        String room = UUID.randomUUID().toString();
        String live = UUID.randomUUID().toString();
        java.sql.Statement sql = BackendServer.db().createStatement();
        // A room with PeerType 4 and a live session on TX room 20001 with State 1, owned by the
        // peer.
        sql.execute("INSERT INTO RChatRoom (Id, PeerType, PeerId, UserId) VALUES ('" + room + "', 4, '14000000-0000-0000-0000-000000000001', '" + LINA + "')");
        sql.execute("INSERT INTO RChatAV (Id, ChatRoomId, TXRoomId, ApplyType, State) VALUES ('" + live + "', '" + room + "', 20001, 1, 1)");
        // An accepted request (State 1) from the peer to the user, linked to that live session.
        sql.execute("INSERT INTO RMessageApply (Id, ChatRoomId, ApplyType, SenderPeerId, ReceivePeerId, State, ChatAVId, TXRoomId, CreateDate)"
                + " VALUES ('" + UUID.randomUUID() + "', '" + room + "', 1, '" + LINA + "', '" + me + "', 1, '" + live + "', 20001, CURRENT_TIMESTAMP)");
        ChatNewActivity activity = openGroupChat();
        // Opening the group chat shows a banner naming the peer's running remote show.
        assertEquals("李娜正在进行远程演示", ((TextView) activity.findViewById(R.id.text_remote_showing_name)).getText().toString());
        activity.findViewById(R.id.rlt_remote_showing).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.text_join).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Joining from the popup starts LiveActivity with AUTO_IN set.
        assertTrue(started.getBooleanExtra("AUTO_IN", false));
        LiveActivity liveActivity = Robolectric.buildActivity(LiveActivity.class, started).setup().get();
        idle();
        assertEquals(activity.getString(R.string.chat_remote_show), ((TextView) liveActivity.findViewById(R.id.tv_live_state)).getText().toString());
        // The TX room number from the inserted record becomes the global room number.
        assertEquals(20001, GlobalData.getInstace().roomNum);
        // Joining must record the user as an active member (State 1) of that live session.
        assertEquals(1, count("SELECT COUNT(*) FROM RChatAVMember WHERE ChatAVId=? AND UserId=? AND State=1", live, me));
    }
}
