/*
 * Holds the shared recording settings (microphone source, 16000 Hz, mono, 16-bit PCM), which
 * AudioRecordFunc uses both to size its buffer and to build its recorder, and gives the single raw
 * file path that each recording is written to.
 */
package com.cytenor.anterroom.communicate.audio;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Environment;

import com.cytenor.anterroom.common.util.EaseCommonUtils;

/**
 * Where and how the voice messages are recorded: 16 kHz mono 16-bit PCM into one raw file on the
 * SD card.
 */
public class AudioFileFunc {
    public final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    public final static int AUDIO_SAMPLE_RATE = 16000;
    public final static int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    public final static int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private final static String AUDIO_RAW_FILENAME = "RawAudio.raw";

    /**
     * The file the recorder writes to, "" without an SD card.
     */
    public static String getRawFilePath() {
        // Every recording goes to the same fixed file name at the external storage root, so each
        // one replaces the last.
        String mAudioRawPath = "";
        if (EaseCommonUtils.isExitsSdcard()) {
            String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mAudioRawPath = fileBasePath + "/" + AUDIO_RAW_FILENAME;
        }
        return mAudioRawPath;
    }
}
