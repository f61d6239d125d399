/*
 * Every callback receives the pressed row's ChatEntity and returns nothing. The implementer
 * chooses what a long press offers for each message kind, including custom card and custom delete
 * rows.
 */
package com.cytenor.anterroom.communicate.listener;

import com.cytenor.anterroom.common.data.ChatEntity;

/**
 * Long presses on the rows of the chat list, one callback per kind of message.
 */
public interface OnChatItemLongClickListener {
    public void OnTextLongClickListener(ChatEntity chatEntity);
    public void OnVoiceLongClickListener(ChatEntity chatEntity);
    public void OnPictureLongClickListener(ChatEntity chatEntity);
    public void OnFileLongClickListener(ChatEntity chatEntity);
    public void OnCustomCardLongClickListener(ChatEntity chatEntity);
    public void OnCustomDeleteLongClickListener(ChatEntity chatEntity);
}
