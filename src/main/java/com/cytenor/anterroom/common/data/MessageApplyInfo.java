/*
 * Holds one application or invitation message between peers, such as a request to join a chat
 * group or to follow a contact. It is a plain bean with a getter and setter for each field, and
 * unlike the table-mapped classes beside it, it has no ORM annotations. The Id, peer id, chat room
 * and handling date fields start as empty strings. The nickname, face image, account, TXId and
 * ChatAVId fields start as null, so callers may see either.
 */
package com.cytenor.anterroom.common.data;

public class MessageApplyInfo extends BaseInfo {
    private String Id="";
    private String ChatRoomId="";
    /**
     * The int default is 0, which matches none of the listed types until a value is set.
     */
    private int ApplyType;//申请类型，1--邀请入群，2--群申请结果，3--申请入群,4--邀请关注人脉，5--关注人脉申请
    private String SenderPeerId="";//申请入群时，申请人聊天室ID(等同项目组ID)
    private String SenderPeerTXId="";//申请入群时，申请人腾讯id，对应tb_GroupInfo.Id
    /**
     * Defaults to 0, so a new instance reads as unprocessed until setState is called.
     */
    private int State;//处理状态，0--未处理，1--接受，2--拒绝
    private String ReceivePeerId="";//被申请入群的人的ID(等同聊天室ID)
    private String ReceivePeerTXId="";//被申请入群的人的腾讯id，对应tb_GroupInfo.Id
    private String HandlerDate="";//处理日期
    private String ReceiveNickName;//受申请人昵称
    private String SenderPeerNickName;//申请人昵称
    /**
     * Defaults to 0, which is the normal state.
     */
    private int RecordState;//任务状态：0-正常;1-被禁用;9-被删除
    private int VersionNo;//版本号
    private String ChatAVId;
    private String ReceiveFaceImage;
    private String ReceiveAccount;
    private String TXId;
    private String SenderFaceImage;
    /**
     * The sender and receiver kinds are plain ints stored as given, with no range check.
     */
    private int SenderAppKind;
    private int ReceiveAppKind;
    /**
     * Unlike the other ids in this class, which are strings, this is an int; it defaults to 0.
     */
    private int TXRoomId;

    public String getChatRoomId() {
        return ChatRoomId;
    }

    /**
     * The setters store values as given, without the null or empty filtering that some GroupInfo
     * getters apply through RUtils.filerEmpty.
     */
    public void setChatRoomId(String chatRoomId) {
        ChatRoomId = chatRoomId;
    }

    public int getApplyType() {
        return ApplyType;
    }

    public void setApplyType(int applyType) {
        ApplyType = applyType;
    }

    public String getSenderPeerId() {
        return SenderPeerId;
    }

    public void setSenderPeerId(String senderPeerId) {
        SenderPeerId = senderPeerId;
    }

    public String getSenderPeerTXId() {
        return SenderPeerTXId;
    }

    public void setSenderPeerTXId(String senderPeerTXId) {
        SenderPeerTXId = senderPeerTXId;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getReceivePeerId() {
        return ReceivePeerId;
    }

    public void setReceivePeerId(String receivePeerId) {
        ReceivePeerId = receivePeerId;
    }

    public String getReceivePeerTXId() {
        return ReceivePeerTXId;
    }

    public void setReceivePeerTXId(String receivePeerTXId) {
        ReceivePeerTXId = receivePeerTXId;
    }

    public String getHandlerDate() {
        return HandlerDate;
    }

    public void setHandlerDate(String handlerDate) {
        HandlerDate = handlerDate;
    }

    /**
     * The empty constructor leaves every field at its initializer, so ApplyType, State and
     * RecordState all start at 0.
     */
    public MessageApplyInfo() {

    }
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
    public String getReceiveNickName() {
        return ReceiveNickName;
    }

    public void setReceiveNickName(String ReceiveNickName) {
        this.ReceiveNickName = ReceiveNickName;
    }
    public String getSenderPeerNickName() {
        return SenderPeerNickName;
    }
    public void setSenderPeerNickName(String SenderPeerNickName) {
        this.SenderPeerNickName = SenderPeerNickName;
    }
    public int getRecordState() {
        return RecordState;
    }

    public void setRecordState(int RecordState) {
        this.RecordState = RecordState;
    }

    public int getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(int VersionNo) {
        this.VersionNo = VersionNo;
    }

    public String getChatAVId() {
        return ChatAVId;
    }

    public void setChatAVId(String ChatAVId) {
        this.ChatAVId = ChatAVId;
    }

    public String getReceiveFaceImage() {
        return ReceiveFaceImage;
    }

    public void setReceiveFaceImage(String ReceiveFaceImage) {
        this.ReceiveFaceImage = ReceiveFaceImage;
    }
    public String getReceiveAccount() {
        return ReceiveAccount;
    }

    public void setReceiveAccount(String ReceiveAccount) {
        this.ReceiveAccount = ReceiveAccount;
    }
    public int getSenderAppKind() {
        return SenderAppKind;
    }
    public void setSenderAppKind(int SenderAppKind) {
        this.SenderAppKind = SenderAppKind;
    }
    public int getReceiveAppKind() {
        return ReceiveAppKind;
    }
    public void setReceiveAppKind(int ReceiveAppKind) {
        this.ReceiveAppKind = ReceiveAppKind;
    }
    public String getTXId() {
        return TXId;
    }
    public void setTXId(String TXId) {
        this.TXId = TXId;
    }
    public int getTXRoomId() {
        return TXRoomId;
    }
    public void setTXRoomId(int TXRoomId) {
        this.TXRoomId = TXRoomId;
    }
    public String getSenderFaceImage() {
        return SenderFaceImage;
    }

    public void setSenderFaceImage(String senderFaceImage) {
        SenderFaceImage = senderFaceImage;
    }
}
