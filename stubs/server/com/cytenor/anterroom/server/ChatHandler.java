package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Backend stand-in, chat area (ChatMessageService, MessageApplyService, StorageService): the chat
 * room of a peer and the messages recorded in it, live applies and the live rooms they open, and
 * signed download addresses of cloud files.
 */
public class ChatHandler implements BackendServer.Handler {
    static final String APPLY = "SELECT m.*, s.NickName AS SenderPeerNickName, s.FaceImage AS SenderFaceImage,"
            + " r.NickName AS ReceiveNickName, r.FaceImage AS ReceiveFaceImage, r.Account AS ReceiveAccount,"
            + " r.TXUserId AS TXId FROM RMessageApply m LEFT JOIN RUser s ON s.Id=m.SenderPeerId"
            + " LEFT JOIN RUser r ON r.Id=m.ReceivePeerId";

    @Override
    public void register() {
        BackendServer.on("ChatMessageService/getChatRoom", call -> {
            JsonArray rooms = call.i("peerType") == 1
                    ? Db.query("SELECT * FROM RChatRoom WHERE PeerType=1 AND ((UserId=? AND PeerId=?) OR (UserId=? AND PeerId=?))",
                    call.userId(), call.p("peerId"), call.p("peerId"), call.userId())
                    : Db.query("SELECT * FROM RChatRoom WHERE PeerType=? AND PeerId=?", call.i("peerType"), call.p("peerId"));
            if (rooms.size() == 0) {
                if (call.p("peerId").isEmpty()) {
                    throw new BackendServer.Fail(1, "聊天对象不存在");
                }
                JsonObject room = new JsonObject();
                room.addProperty("PeerType", call.i("peerType"));
                room.addProperty("PeerId", call.p("peerId"));
                room.addProperty("UserId", call.userId());
                rooms = Db.query("SELECT * FROM RChatRoom WHERE Id=?", Db.insert("RChatRoom", room, call.userId()));
            }
            return rooms;
        });
        BackendServer.on("ChatMessageService/sendMessage", call -> {
            room(call.p("chatRoomId"));
            JsonObject message = new JsonObject();
            message.addProperty("ChatRoomId", call.p("chatRoomId"));
            message.addProperty("UserId", call.userId());
            message.addProperty("NickName", call.p("nickName"));
            message.addProperty("MessageType", call.i("messageType"));
            message.addProperty("Message", URLDecoder.decode(call.p("message"), "UTF-8"));
            message.addProperty("SendTime", call.p("sendTime"));
            return Db.query("SELECT Id FROM RChatMessage WHERE Id=?", Db.insert("RChatMessage", message, call.userId()));
        });

        BackendServer.on("MessageApplyService/sendMessageApply", call -> {
            room(call.p("chatRoomId"));
            JsonObject apply = new JsonObject();
            apply.addProperty("ChatRoomId", call.p("chatRoomId"));
            apply.addProperty("ApplyType", call.i("applyType"));
            apply.addProperty("SenderPeerId", call.userId());
            apply.addProperty("SenderPeerTXId", call.p("senderPeerTXId"));
            apply.addProperty("ReceivePeerId", call.p("receivePeerId"));
            apply.addProperty("ReceivePeerTXId", call.p("receivePeerTXId"));
            return Db.query(APPLY + " WHERE m.Id=?", Db.insert("RMessageApply", apply, call.userId()));
        });
        BackendServer.on("MessageApplyService/getMessageApply", call ->
                Db.select(APPLY, "m", call.p("conditions"), "CreateDate DESC"));
        BackendServer.on("MessageApplyService/getMessageApply_1", call ->
                Db.query(APPLY + " WHERE m.ChatRoomId=? ORDER BY m.CreateDate DESC", call.p("conditions")));
        // The invited user answers; accepting opens the live room of the apply.
        BackendServer.on("MessageApplyService/receiveMessageApply", call -> {
            JsonObject apply = Db.one("SELECT * FROM RMessageApply WHERE Id=? AND ReceivePeerId=? AND State<>3",
                    call.p("applyId"), call.userId());
            if (apply == null) {
                return new JsonArray();
            }
            Db.exec("UPDATE RMessageApply SET State=?, HandlerDate=CURRENT_TIMESTAMP WHERE Id=?", call.i("state"), call.p("applyId"));
            if (call.i("state") == 1) {
                join(openLive(apply), call.userId());
            }
            return Db.query("SELECT TXRoomId, ChatAVId FROM RMessageApply WHERE Id=?", call.p("applyId"));
        });
        // Joins the live room an apply to this user belongs to, while it is open.
        BackendServer.on("MessageApplyService/addChatAV", call -> {
            JsonArray live = Db.query("SELECT m.TXRoomId, m.ChatAVId FROM RMessageApply m JOIN RChatAV a ON a.Id=m.ChatAVId"
                    + " WHERE m.Id=? AND m.ReceivePeerId=? AND a.State=1", call.p("applyId"), call.userId());
            if (live.size() > 0) {
                join(Db.text(live.get(0).getAsJsonObject(), "ChatAVId"), call.userId());
            }
            return live;
        });
        BackendServer.on("MessageApplyService/closeMessageApply", call ->
                Db.exec("UPDATE RMessageApply SET State=3, HandlerDate=CURRENT_TIMESTAMP WHERE Id=? AND SenderPeerId=?",
                        call.p("applyId"), call.userId()) > 0);
        // A member leaves; the room closes, with its applies, once nobody is left in it.
        BackendServer.on("MessageApplyService/closeChatAV", call -> {
            Db.exec("UPDATE RChatAVMember SET State=0 WHERE ChatAVId=? AND UserId=?", call.p("chatAVId"), call.p("closeUserId"));
            if (Db.one("SELECT Id FROM RChatAVMember WHERE ChatAVId=? AND State=1", call.p("chatAVId")) == null) {
                Db.exec("UPDATE RChatAV SET State=0, CloseUserId=?, CloseDate=CURRENT_TIMESTAMP WHERE Id=?",
                        call.p("closeUserId"), call.p("chatAVId"));
                Db.exec("UPDATE RMessageApply SET State=3 WHERE ChatAVId=?", call.p("chatAVId"));
            }
            return true;
        });
        // The one who started a live tells the chat room: recorded as a message of type 99.
        BackendServer.on("MessageApplyService/sendMessageApplyNotice", call -> {
            room(call.p("chatRoomId"));
            JsonObject user = Db.one("SELECT NickName FROM RUser WHERE Id=?", call.userId());
            JsonObject message = new JsonObject();
            message.addProperty("ChatRoomId", call.p("chatRoomId"));
            message.addProperty("UserId", call.userId());
            message.addProperty("NickName", Db.text(user, "NickName"));
            message.addProperty("MessageType", 99);
            message.addProperty("Message", call.i("applyType") == 1 ? "[远程演示]" : "[视频通话]");
            message.addProperty("SendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return Db.insert("RChatMessage", message, call.userId());
        });

        BackendServer.on("StorageService/prepareDownloadFileList", call -> {
            JsonArray files = new JsonArray();
            JsonObject entity = call.json("entity");
            for (JsonElement row : entity.has("Rows") ? entity.getAsJsonArray("Rows") : new JsonArray()) {
                JsonObject file = Db.one("SELECT Id, FileKey FROM RCloudFile WHERE Id=?", Db.text(row.getAsJsonObject(), "Id"));
                if (file != null) {
                    file.addProperty("FilePath", BackendServer.baseUrl() + "files/" + Db.text(file, "FileKey"));
                    file.addProperty("Sign", UUID.randomUUID().toString());
                    file.remove("FileKey");
                    files.add(file);
                }
            }
            return files;
        });
    }

    private static void room(String chatRoomId) throws SQLException {
        if (Db.one("SELECT Id FROM RChatRoom WHERE Id=?", chatRoomId) == null) {
            throw new BackendServer.Fail(1, "聊天室不存在");
        }
    }

    /** The live room of an apply, opened (with a new TX room number) on its first acceptance. */
    private static String openLive(JsonObject apply) throws SQLException {
        String chatAVId = Db.text(apply, "ChatAVId");
        if (chatAVId.isEmpty()) {
            JsonObject live = new JsonObject();
            live.addProperty("ChatRoomId", Db.text(apply, "ChatRoomId"));
            live.addProperty("TXRoomId", Db.one("SELECT NEXT VALUE FOR RChatAVRoomSeq AS N").get("N").getAsInt());
            live.addProperty("ApplyType", Db.text(apply, "ApplyType"));
            chatAVId = Db.insert("RChatAV", live, Db.text(apply, "SenderPeerId"));
            join(chatAVId, Db.text(apply, "SenderPeerId"));
            Db.exec("UPDATE RMessageApply SET ChatAVId=?, TXRoomId=? WHERE Id=?", chatAVId,
                    live.get("TXRoomId").getAsInt(), Db.text(apply, "Id"));
        }
        return chatAVId;
    }

    private static void join(String chatAVId, String userId) throws SQLException {
        if (Db.exec("UPDATE RChatAVMember SET State=1 WHERE ChatAVId=? AND UserId=?", chatAVId, userId) == 0) {
            JsonObject member = new JsonObject();
            member.addProperty("ChatAVId", chatAVId);
            member.addProperty("UserId", userId);
            Db.insert("RChatAVMember", member, userId);
        }
    }
}
