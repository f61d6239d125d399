/*
 * Forwards chat-room lookup and message sending to a ChatModelImpl and relays their results to a
 * ChatView. The presenter is the model's OnGetChatRoomListener. Only the two callbacks that carry
 * data, the chat-room result and the new message id, reach the view; the start, finish, success,
 * error and fail callbacks have empty bodies, so the view hears nothing from them.
 */
package com.cytenor.anterroom.communicate.Presenter;

import com.cytenor.anterroom.communicate.listener.OnGetChatRoomListener;
import com.cytenor.anterroom.communicate.model.ChatModel;
import com.cytenor.anterroom.communicate.model.ChatModelImpl;
import com.cytenor.anterroom.communicate.view.ChatView;

public class ChatPresenter implements OnGetChatRoomListener {
    private ChatModel chatModel;
    private ChatView chatView;

    public ChatPresenter(ChatView chatView) {
        chatModel = new ChatModelImpl();
        this.chatView = chatView;
    }

    /**
     * The result comes back through the three-argument onSuccess, which passes the room id and
     * sender details on to the view.
     */
    public void getChatRoom(String token, String operatorId, int businessType, String businessId, String senderName, int senderType) {
        chatModel.getChatRoom(token, operatorId, businessType, businessId, senderName, senderType, this);
    }

    /**
     * When the model reports the created message, onGetMessageIdSuccess hands its id to the view.
     */
    public void sendMessage(String token, String operatorId,String senderName, String chatRoomId,  int messageType,
                            String content, String chatRoomName){
        chatModel.sendMessage(token, operatorId,senderName,chatRoomId, messageType, content,chatRoomName,this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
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

    /**
     * This overload is the one carrying data; the no-argument onSuccess above does nothing.
     */
    @Override
    public void onSuccess(String chatRoomId, String senderName,  int senderType) {
        chatView.onGetChatRoomSuccess(chatRoomId, senderName, senderType);
    }

    @Override
    public void onGetMessageIdSuccess(String messageId) {
        chatView.onGetMessageIdSuccess(messageId);
    }
}
