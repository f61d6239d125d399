/*
 * A push-to-talk recording overlay. Touch events on a talk button go to onPressToSpeakBtnTouch,
 * which starts, cancels or finishes recording through the AudioRecordFunc singleton. Pressing
 * starts recording and shows the overlay, and dragging above the button swaps in the
 * release-to-cancel hint. Lifting the finger either discards the recording or stops it and reports
 * completion through EaseVoiceRecorderCallback. A screen-dim wake lock is held while recording,
 * and mPttRecordTime turns from a start timestamp into a duration when recording stops.
 */
package com.cytenor.anterroom.communicate.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.util.EaseCommonUtils;
import com.cytenor.anterroom.communicate.activity.ChatNewActivity;
import com.cytenor.anterroom.communicate.adapter.ChatMsgListAdapter;
import com.cytenor.anterroom.communicate.audio.AudioRecordFunc;

public class EaseVoiceRecorderView extends RelativeLayout{
    protected Context context;
    protected LayoutInflater inflater;

    protected LinearLayout llt_ic_record;
    protected ImageView ic_release_to_cancel;
    TextView tv_talk_or_send;
    protected ImageView micImage;
    protected TextView recordingHint;

    protected Drawable[] micImages;
    protected PowerManager.WakeLock wakeLock;

    /**
     * Holds the start time in milliseconds after startRecording, then the elapsed milliseconds
     * after stopRecoding. After an accepted release it holds whole seconds, so 3500 becomes 3.
     */
    public long mPttRecordTime;

    public EaseVoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EaseVoiceRecorderView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both failure paths of startRecording call requestAudioPermission on this activity, so
     * setActivity must be called before recording is attempted.
     */
    private ChatNewActivity activity;

    protected Handler micImageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.what selects one of the seven micImages, so posted values must be in the range 0
            // to 6.
            micImage.setImageDrawable(micImages[msg.what]);
        }
    };

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ease_widget_voice_recorder, this);
        llt_ic_record = (LinearLayout) findViewById(R.id.llt_ic_record);
        ic_release_to_cancel = (ImageView) findViewById(R.id.ic_release_to_cancel);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);

        // Registers the handler with the recorder singleton so that it can post messages that
        // switch the mic image.
        AudioRecordFunc.getInstance().setHandler(micImageHandler);

        micImages = new Drawable[] {getResources().getDrawable(R.drawable.tm), getResources().getDrawable(R.drawable.tn),
                getResources().getDrawable(R.drawable.to), getResources().getDrawable(R.drawable.tp),
                getResources().getDrawable(R.drawable.tq), getResources().getDrawable(R.drawable.tr),
                getResources().getDrawable(R.drawable.ts)};

        wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
    }

    /**
     * on speak button touched
     *
     * @param v
     * @param event
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        // Looked up again on every touch, so the touched view must contain tv_talk_or_send.
        tv_talk_or_send = (TextView) v.findViewById(R.id.tv_talk_or_send);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // Stops any voice message that is playing before the microphone is opened.
                    if (ChatMsgListAdapter.mIsVoicePalying) {
                        ChatMsgListAdapter.stopCurrentPttMedia();
                    }

                    // On failure, startRecording has already shown its own toast, and the button
                    // is simply left unpressed.
                    boolean canRecording = startRecording();
                    if (canRecording) {
                        v.setPressed(true);
                        llt_ic_record.setVisibility(VISIBLE);
                        ic_release_to_cancel.setVisibility(GONE);
                        tv_talk_or_send.setText(R.string.button_uptosend);
                    }
                } catch (Exception e) {
                    v.setPressed(false);
                    tv_talk_or_send.setText(R.string.button_pushtotalk);
                }
                // Returning true keeps the MOVE and UP events of this gesture coming to the
                // caller.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (getVisibility() == View.VISIBLE) {
                    // A negative y means the finger has moved above the top edge of the touched
                    // view.
                    if (event.getY() < 0) {
                        showReleaseToCancelHint();
                        tv_talk_or_send.setText(R.string.release_to_cancel);
                    } else {
                        showMoveUpToCancelHint();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                tv_talk_or_send.setText(R.string.button_pushtotalk);
                v.setPressed(false);
                // Releasing above the view cancels the recording, so no duration check or callback
                // runs.
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    try {
                        stopRecoding();
                        // For example, a release 800 ms after the start is rejected with a toast,
                        // while 3500 ms is accepted and stored as 3 by integer division.
                        if (mPttRecordTime < 1000) {
                            Toast.makeText(MyApplication.getInstance(), R.string.voice_too_short, Toast.LENGTH_SHORT).show();
                        } else {
                            mPttRecordTime = mPttRecordTime/1000;
                            // The callback fires only while the overlay is still visible.
                            if (recorderCallback != null && getVisibility() == VISIBLE)
                                recorderCallback.onVoiceRecordComplete();
                        }

                        // The overlay is hidden whether the clip was too short or was accepted.
                        setVisibility(INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.send_failure_please, Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            // Any other action, such as a cancel, discards the recording and returns false.
            default:
                discardRecording();
                v.setPressed(false);
                tv_talk_or_send.setText(R.string.button_pushtotalk);
                return false;
        }
    }

    public void setActivity(ChatNewActivity activity){
        this.activity = activity;
    }

    public boolean startRecording() {
        boolean result = false;
        // Recording needs external storage, and without it the method returns false with no other
        // state changed.
        if (!EaseCommonUtils.isExitsSdcard()) {
            Toast.makeText(context, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
            return result;
        }
        try {
            int ret = AudioRecordFunc.getInstance().startRecordAndFile();

            // 1000 means recording started successfully
            if (ret != 1000) {
                // A non-success code is treated as missing permission: the method asks for audio
                // permission and stops the recorder. The wake lock is not taken.
                Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
                //提醒本地录音失效
                activity.requestAudioPermission();
                AudioRecordFunc.getInstance().stopRecordAndFile();
            }else
            {
                // The wake lock is taken only after recording has started. stopRecoding or
                // discardRecording releases it.
                wakeLock.acquire();

                mPttRecordTime = System.currentTimeMillis();

                setVisibility(View.VISIBLE);
                recordingHint.setText(context.getString(R.string.move_up_to_cancel));
                recordingHint.setBackgroundColor(Color.TRANSPARENT);
                result = true;
            }
        } catch (Exception e) {
            // Undoes any partial start (wake lock, recorder and overlay) before asking for
            // permission again.
            e.printStackTrace();
            if (wakeLock.isHeld())
                wakeLock.release();
            AudioRecordFunc.getInstance().stopRecordAndFile();
            setVisibility(View.INVISIBLE);
            Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
            activity.requestAudioPermission();
        }
        return result;
    }

    public interface EaseVoiceRecorderCallback{
        /**
         * on voice record complete
         */
        void onVoiceRecordComplete();
    }

    /**
     * Swaps the mic indicator for the cancel icon and gives the hint text a background.
     * showMoveUpToCancelHint reverses each of these changes.
     */
    public void showReleaseToCancelHint(){
        recordingHint.setText(context.getString(R.string.release_to_cancel));
        recordingHint.setBackgroundResource(R.drawable.ease_recording_text_hint_bg);
        ic_release_to_cancel.setVisibility(VISIBLE);
        llt_ic_record.setVisibility(GONE);
    }

    public void showMoveUpToCancelHint(){
        recordingHint.setText(context.getString(R.string.move_up_to_cancel));
        recordingHint.setBackgroundColor(Color.TRANSPARENT);
        ic_release_to_cancel.setVisibility(GONE);
        llt_ic_record.setVisibility(VISIBLE);
    }

    /**
     * Unlike stopRecoding, it leaves mPttRecordTime unchanged, and any error from stopping the
     * recorder is ignored.
     */
    public void discardRecording(){
        if(wakeLock.isHeld())
            wakeLock.release();
        try {
            // 停止录音
            AudioRecordFunc.getInstance().stopRecordAndFile();
            setVisibility(INVISIBLE);
        } catch(Exception e) {}
    }

    /**
     * Turns the start timestamp into elapsed time, so it is only meaningful after a successful
     * startRecording. For example, a start at 10000 and a stop at 13500 give 3500. It always
     * returns 1.
     */
    public int stopRecoding() {
        mPttRecordTime = System.currentTimeMillis() - mPttRecordTime;
        if(wakeLock.isHeld())
            wakeLock.release();
        AudioRecordFunc.getInstance().stopRecordAndFile();

        return 1;
    }
}
