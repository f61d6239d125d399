/*
 * Enter and quit report an id_status and a success flag, and quit also passes a LiveInfoJson; the
 * three member callbacks each pass a String array.
 */
package com.cytenor.anterroom.communicate.view;

import com.cytenor.anterroom.common.data.LiveInfoJson;

/**
 * Callbacks for entering and leaving the AV room and for the members in it.
 */
public interface EnterQuiteRoomView {
    void enterRoomComplete(int id_status, boolean isSucc);
    void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveinfo);
    void memberJoinLive(String[] list);
    void memberQuiteLive(String[] list);
    void alreadyInLive(String[] list);
}
