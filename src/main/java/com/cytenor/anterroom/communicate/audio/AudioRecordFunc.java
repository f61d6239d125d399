/*
 * Keeps a single shared recorder. startRecordAndFile checks for the SD card and that no recording
 * is running, builds and starts an AudioRecord, then starts a thread that copies its data into the
 * raw file until stopRecordAndFile calls close. close clears isRecord and releases the recorder,
 * which ends the thread's loop. Level messages go to whatever handler is set at that moment and
 * are sent from the recording thread, so setHandler should come before starting.
 */
package com.cytenor.anterroom.communicate.audio;

import android.media.AudioRecord;
import android.os.Handler;

import com.cytenor.anterroom.common.util.EaseCommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the voice message: PCM from the microphone into AudioFileFunc's raw file, on a thread of
 * its own, telling the handler the sound level (msg.what 0 to 6) as it goes.
 */
public class AudioRecordFunc {
    /**
     * Results of startRecordAndFile; only SUCCESS means a recording thread was started.
     */
    public final static int SUCCESS = 1000;
    public final static int E_NOSDCARD = 1001;
    public final static int E_STATE_RECODING = 1002;
    public final static int E_UNKOWN = 1003;

    private static AudioRecordFunc mInstance;
    private int bufferSizeInBytes = 0;
    private AudioRecord audioRecord;
    /**
     * Volatile so that the recording thread sees close clearing it without taking the lock.
     */
    private volatile boolean isRecord = false;
    private Handler handler;

    private AudioRecordFunc() {
    }

    public synchronized static AudioRecordFunc getInstance() {
        if (mInstance == null) {
            mInstance = new AudioRecordFunc();
        }
        return mInstance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts recording; SUCCESS, or the reason it could not start.
     */
    public int startRecordAndFile() {
        if (!EaseCommonUtils.isExitsSdcard()) {
            return E_NOSDCARD;
        }
        if (isRecord) {
            return E_STATE_RECODING;
        }
        if (!creatAudioRecord()) {
            return E_UNKOWN;
        }
        audioRecord.startRecording();
        // startRecording can return without actually recording; the state check catches this, and
        // close releases the recorder.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            close();
            return E_UNKOWN;
        }
        isRecord = true;
        new Thread(new AudioRecordThread()).start();
        return SUCCESS;
    }

    public void stopRecordAndFile() {
        close();
    }

    private boolean creatAudioRecord() {
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AudioFileFunc.AUDIO_SAMPLE_RATE,
                AudioFileFunc.AUDIO_CHANNEL, AudioFileFunc.AUDIO_ENCODING);
        // getMinBufferSize returns a negative error code when the device does not support these
        // settings.
        if (bufferSizeInBytes <= 0) {
            return false;
        }
        try {
            audioRecord = new AudioRecord(AudioFileFunc.AUDIO_INPUT, AudioFileFunc.AUDIO_SAMPLE_RATE,
                    AudioFileFunc.AUDIO_CHANNEL, AudioFileFunc.AUDIO_ENCODING, bufferSizeInBytes);
        } catch (Exception e) {
            audioRecord = null;
            return false;
        }
        // The constructor can yield a recorder that never initialised, and that recorder still has
        // to be released.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            return false;
        }
        return true;
    }

    /**
     * Synchronized so that two concurrent calls cannot stop and release the same recorder twice.
     */
    private synchronized void close() {
        isRecord = false;
        if (audioRecord != null) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            writeDateTOFile();
        }
    }

    /**
     * Writes what the microphone gives to the raw file until stopped, and sends the level of each
     * buffer (its mean amplitude, 0 to 6) to the handler.
     */
    private void writeDateTOFile() {
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        try {
            File file = new File(AudioFileFunc.getRawFilePath());
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            while (isRecord) {
                // Reads through a local copy, because close may null the field from another thread
                // at any time.
                AudioRecord record = audioRecord;
                int readsize = record == null ? 0 : record.read(audiodata, 0, bufferSizeInBytes);
                if (readsize > 0) {
                    fos.write(audiodata, 0, readsize);
                    long sum = 0;
                    // Samples are little-endian 16-bit: the low byte is masked to 0..255 and the
                    // high byte is shifted with its sign; a trailing odd byte is skipped.
                    for (int i = 0; i + 1 < readsize; i += 2) {
                        sum += Math.abs((short) ((audiodata[i] & 0xff) | (audiodata[i + 1] << 8)));
                    }
                    // The level is the mean absolute sample divided by 1000 and capped at 6. For
                    // example, 640 bytes hold 320 samples; a sum of 1,600,000 gives a mean of 5000
                    // and level 5, while a mean of 9000 would give 9, capped to 6.
                    int level = (int) Math.min(6, sum / Math.max(1, readsize / 2) / 1000);
                    if (handler != null) {
                        handler.sendEmptyMessage(level);
                    }
                } else if (readsize < 0 || record == null) {
                    break;
                }
            }
        } catch (IOException e) {
            // I/O and state errors are only printed; the stream is still closed in the finally
            // block.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
