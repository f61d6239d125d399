/*
 * Builds one flat list from snapshots of GlobalData, with friends first and groups after, so a
 * tapped position maps back to a friend or, past the friend count, to a group. send wraps the
 * shared content in the IM element that messageType selects and posts it to the IM conversation.
 * Without waiting for that send, it then asks ChatPresenter for the chat room.
 * onGetChatRoomSuccess records the message in that room, and onGetMessageIdSuccess closes the
 * screen. The screen therefore stays open until the backend record is done.
 */
package com.cytenor.anterroom.find.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.FriendInfo;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.global.GlobalHelper;
import com.cytenor.anterroom.communicate.Presenter.ChatPresenter;
import com.cytenor.anterroom.communicate.view.ChatView;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMFileElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Where to share a chat message (extras shareType, descJson, messageType): lists the user's friends
 * and groups; a tap sends descJson to that one (messageType 1 text, 3 image path, 5 file path,
 * otherwise the card), records it with the backend as the chat does, and closes.
 */
public class NewShareWhereActivity extends MyBaseActivity implements ChatView {
    private List<FriendInfo> friendInfos;
    private List<GroupInfo> groupInfos;
    private ChatPresenter chatPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_share_where);
        chatPresenter = new ChatPresenter(this);
        // Copies are taken so list positions stay aligned with the names built below, even if
        // GlobalData's lists change while the screen is open.
        friendInfos = new ArrayList<>(GlobalData.getInstace().friendInfos);
        groupInfos = new ArrayList<>(GlobalData.getInstace().groupInfos);
        // Names are added friends first and then groups, in the same order as the two lists; the
        // click handler depends on this order. Friends are shown by their remark name.
        List<String> names = new ArrayList<>();
        for (FriendInfo friendInfo : friendInfos) {
            names.add(friendInfo.getRemarkName());
        }
        for (GroupInfo groupInfo : groupInfos) {
            names.add(groupInfo.getName());
        }
        ListView lv_share_where = (ListView) findViewById(R.id.lv_share_where);
        lv_share_where.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_share_where.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the friend count are friends. For example, with 3 friends and 2
                // groups, position 4 maps to groupInfos.get(1). Friends get a C2C conversation and
                // peer type 1; groups get a Group conversation and peer type 4.
                if (position < friendInfos.size()) {
                    FriendInfo friendInfo = friendInfos.get(position);
                    send(TIMConversationType.C2C, friendInfo.getTXUserId(), 1, friendInfo.getContactId());
                } else {
                    GroupInfo groupInfo = groupInfos.get(position - friendInfos.size());
                    send(TIMConversationType.Group, groupInfo.getTXGroupId(), 4, groupInfo.getId());
                }
            }
        });
    }

    private void send(TIMConversationType type, String peer, int peerType, String peerId) {
        String descJson = getIntent().getStringExtra("descJson");
        // Without a messageType extra, 8 is used, the same value the card branch sets for any
        // unknown type.
        int messageType = getIntent().getIntExtra("messageType", 8);
        // message is the text recorded with the backend. For text and cards it is descJson itself;
        // for images and files a localized placeholder replaces it.
        String message = descJson;
        TIMMessage msg = new TIMMessage();
        if (messageType == 1) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(descJson);
            msg.addElement(elem);
        } else if (messageType == 3) {
            TIMImageElem elem = new TIMImageElem();
            elem.setPath(descJson);
            msg.addElement(elem);
            message = getString(R.string.send_one_picture);
        } else if (messageType == 5) {
            // The whole file is read into memory. The array is sized from File.length(), so a
            // 2048-byte file gives a 2048-byte array, which readFully either fills exactly or
            // throws.
            byte[] fileData = new byte[(int) new File(descJson).length()];
            try {
                DataInputStream dis = new DataInputStream(new FileInputStream(descJson));
                dis.readFully(fileData);
                dis.close();
            } catch (IOException e) {
                // If the read fails, nothing is sent to IM and nothing is recorded; the user sees
                // the storage-permission message and the screen stays open.
                showToast(getString(R.string.open_permission_storage));
                return;
            }
            TIMFileElem elem = new TIMFileElem();
            // The file name is the part after the last "/": "/sdcard/a/report.pdf" gives
            // "report.pdf". With no slash, lastIndexOf returns -1 and the whole path is used.
            elem.setFileName(descJson.substring(descJson.lastIndexOf("/") + 1));
            elem.setData(fileData);
            msg.addElement(elem);
            message = getString(R.string.send_one_file);
        } else {
            // Any unknown type is normalized to 8, so the backend record and the IM message both
            // treat the content as a custom card.
            messageType = 8;
            TIMCustomElem elem = new TIMCustomElem();
            elem.setDesc(descJson);
            msg.addElement(elem);
        }
        // The IM send is asynchronous. Success only calls GlobalHelper's
        // executeSendMessageListener, and an error only shows a toast with the IM code and text.
        TIMManager.getInstance().getConversation(type, peer).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                showToast(getString(R.string.send_msg_fail) + " code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                GlobalHelper.getInstance().executeSendMessageListener();
            }
        });
        // The backend record starts right away rather than after the IM callback, so it is made
        // even if the IM send later fails. messageType here is the value after normalization.
        chatPresenter.getChatRoom(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), peerType, peerId, message, messageType);
    }

    @Override
    public void onGetChatRoomSuccess(String roomId, String message, int messageType) {
        // The send time is formatted in the device's default time zone with a 24-hour clock.
        String sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        // The message is percent-encoded with Uri.encode before it is recorded, so placeholder
        // text or card JSON goes out as one encoded string.
        chatPresenter.sendMessage(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                GlobalData.getInstace().user.getNickName(), roomId, messageType, Uri.encode(message, "UTF-8"), sendTime);
    }

    @Override
    public void onGetMessageIdSuccess(String ChatMessageId) {
        // Within this class, only this callback closes the screen; it waits for the backend to
        // return the message id.
        finish();
    }
}
