/*
 * Singleton facade over the AV SDK. It keeps an AVContextControl for the AV context lifecycle and
 * an AVUIControl for video views, and forwards calls to them. initQavsdk must run before the first
 * getInstance, because the constructor reads the static context only at that moment. Every
 * forwarding method checks its controller for null first, so view calls made before initAvUILayer
 * or after onDestroy do nothing or return a default such as false, null or -1. The class also
 * holds a static room handle and a list of remote video ids; getQualityTips combines audio, video
 * and room tips.
 */
package com.cytenor.anterroom.communicate.avcontroller;

import android.content.Context;
import android.view.View;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;

import java.util.ArrayList;

public class QavsdkControl {
    private static final String TAG = "QavsdkControl";

    /**
     * Created on the first getInstance call.
     */
    private static QavsdkControl instance = null;

    private AVContextControl mAVContextControl = null;

    private AVUIControl mAVUIControl = null;

    /**
     * Written by initQavsdk and read only when the singleton is built, so calling initQavsdk after
     * that does not change the existing context controller.
     */
    private static Context mContext;

    /**
     * Static room handle shared with callers; getQualityTips reads it, and a null value makes the
     * whole tip string empty.
     */
    private static AVRoomMulti avRoomMulti;

    public static AVRoomMulti getAvRoomMulti() {
        return avRoomMulti;
    }

    public static void setAvRoomMulti(AVRoomMulti avRoomMulti) {
        QavsdkControl.avRoomMulti = avRoomMulti;
    }

    /**
     * Identifiers of remote members with video. addRemoteVideoMembers accepts duplicates, and
     * closeMemberView removes an id from this list.
     */
    private ArrayList<String> remoteVideoIds = new ArrayList();

    public ArrayList<String> getRemoteVideoIds() {
        return remoteVideoIds;
    }

    public void addRemoteVideoMembers(String id){
        remoteVideoIds.add(id);
    }

    /**
     * ArrayList.remove(Object) drops only the first match, so an id added twice is still listed
     * once after one call.
     */
    public void removeRemoteVideoMembers(String id){
        if(remoteVideoIds.contains(id))
            remoteVideoIds.remove(id);
    }

    public void clearVideoMembers(){
        remoteVideoIds.clear();
    }

    private QavsdkControl(Context context)
    {
       mAVContextControl = new AVContextControl(context);
    }

    /**
     * If initQavsdk has not run yet, the first call builds the context controller with a null
     * context.
     */
    public static QavsdkControl getInstance()
    {
        if(instance == null)
        {
            instance = new QavsdkControl(mContext);
        }

        return instance;
    }

    public static void initQavsdk(Context context){
        mContext = context;
    }

    public int startContext()
    {
        // error code returned when there is no context controller
        return mAVContextControl == null ? -99999998:mAVContextControl.startContext();
    }

    public void setAvConfig(int sdkAppid, String accountType, String identifier, String userSig)
    {
        if(mAVContextControl == null)
            return;

        mAVContextControl.setAVConfig(sdkAppid, accountType, identifier, userSig);
    }

    public void stopContext()
    {
        if(mAVContextControl == null)
            return;

        mAVContextControl.stopContext();
    }

    public boolean hasAVContext()
    {
        return mAVContextControl == null ? false: mAVContextControl.hasAVContext();
    }

    public String getSelfIdentifier() {
        return mAVContextControl == null ? null: mAVContextControl.getSelfIdentifier();
    }

    public boolean getIsInStartContext() {
        return mAVContextControl == null ? false: mAVContextControl.getIsInStartContext();
    }

    public boolean getIsInStopContext() {
        return mAVContextControl == null ? false: mAVContextControl.getIsInStopContext();
    }


    public AVContext getAVContext() {
        return mAVContextControl == null ? null: mAVContextControl.getAVContext();
    }


    /**
     * The view methods below depend on this call; until it runs, and again after onDestroy, they
     * fall through their null checks.
     */
    public void initAvUILayer(Context context, View rootView){
        mAVUIControl = new AVUIControl(context, rootView);
    }


    public void onResume() {
        if (mAVUIControl != null) {
            mAVUIControl.onResume();
        }
    }


    public void onPause() {
        if (mAVUIControl != null) {
            mAVUIControl.onPause();
        }
    }

    public void onDestroy() {
        if (mAVUIControl != null) {
            mAVUIControl.onDestroy();
            // Clearing the reference turns later view calls into no-ops until initAvUILayer is
            // called again.
            mAVUIControl = null;
        }
    }

    public void setLocalHasVideo(boolean isLocalHasVideo, String identify, Boolean isFrontCamera){
        if (mAVUIControl != null) {
            // The camera flag is written to the field before the call, so setLocalHasVideo sees
            // the new value.
            mAVUIControl.mIsFrontCamera = isFrontCamera;
            mAVUIControl.setLocalHasVideo(isLocalHasVideo, false, identify);
        }
    }


    /**
     * Overload with the boolean first: it updates the small-view layout.
     */
    public void setRemoteHasVideo(boolean isRemoteHasVideo, String identifier, int videoSrcType) {
        if (mAVUIControl != null) {
            mAVUIControl.setSmallVideoViewLayout(isRemoteHasVideo, identifier, videoSrcType);
        }
    }


    /**
     * Overload with the identifier first: it calls setRemoteHasVideo with two fixed flags, true
     * and false, so the parameter order chooses a different path from the overload above.
     */
    public void setRemoteHasVideo(String identifier, int videoSrcType, boolean isRemoteHasVideo) {
        if (mAVUIControl != null)
            mAVUIControl.setRemoteHasVideo(identifier, videoSrcType, isRemoteHasVideo, true, false);
    }

    public void setMirror(boolean isMirror) {
        if (mAVUIControl != null) {
            // The mirror setting applies to the local identifier taken from the context
            // controller.
            mAVUIControl.setMirror(isMirror, getSelfIdentifier());
        }
    }


    public void setSelfId(String key) {
        if (mAVUIControl != null) {

            mAVUIControl.setSelfId(key);
        }
    }

    public void setRotation(int rotation) {
        if (mAVUIControl != null) {

            mAVUIControl.setRotation(rotation);
        }
    }

    public int getAvailableViewIndex(int start) {
        // Returns -1 when no view layer exists; otherwise returns the index found by
        // getIdleViewIndex, searching from start.
        return mAVUIControl != null ? mAVUIControl.getIdleViewIndex(start) : -1;
    }

    public void closeMemberView(String identify) {
        if (mAVUIControl != null) {

            // The id leaves the member list only when a view layer exists, which keeps the list
            // and the views in step.
            removeRemoteVideoMembers(identify);
           mAVUIControl.closeMemberVideoView(identify);
        }
    }

    public boolean containIdView(String identify) {
        if (mAVUIControl != null) {
            // A lookup result of -1 means no view holds this identifier.
            return mAVUIControl.getViewIndexById(identify, 1) != -1;
        } else {
            return false;
        }
    }

    public String getAudioQualityTips()
    {
        String textAudioQos = "";
        // Returns the empty string when there is no AV context.
        if (getInstance() != null && getInstance().getAVContext() != null) {
            AVAudioCtrl  audioCtrl = getAVContext().getAudioCtrl();
            textAudioQos = audioCtrl.getQualityTips();
        }
        return  textAudioQos;
    }

    public String getVideoQualityTips()
    {
        String textVideoQos = "";
        if (getInstance() != null && getInstance().getAVContext() != null) {
            AVVideoCtrl videoCtrl = getInstance().getAVContext().getVideoCtrl();
            textVideoQos = videoCtrl.getQualityTips();
        }
        return  textVideoQos;
    }

    public  String getQualityTips()
    {
        String textAudioQos = "";
        String textVideoQos = "";
        String textRoomQos = "";

        if (getInstance() != null) {
            textAudioQos = getAudioQualityTips();
            textVideoQos = getVideoQualityTips();
            AVRoomMulti room = getAvRoomMulti();
            textRoomQos = room == null ? null : room.getQualityTips();
        }

        // If any part is null, the result is empty. With no room, audio "A" and video "V" still
        // give "" rather than "AV"; with room "R", the result is "AVR".
        if (textAudioQos == null || textVideoQos == null || textRoomQos == null) {
            return "";
        }

        return textAudioQos + textVideoQos + textRoomQos;
    }
}
