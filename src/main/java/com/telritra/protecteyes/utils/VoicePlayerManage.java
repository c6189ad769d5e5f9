package com.telritra.protecteyes.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

/**
 * 提醒声音播放：距离报警音和休息提醒音。没有声音资源，用系统提示音播放。
 */
public class VoicePlayerManage {
    private static final String TAG = "VoicePlayerManage";
    private static final int TONE_VOLUME = 100;
    private static final int ALARM_DURATION_MS = 1000;
    private static final int REST_DURATION_MS = 2000;
    /**
     * One tone per entry of the voice list, by its index (pref select_voice).
     */
    private static final int[] ALARM_TONES = {
            ToneGenerator.TONE_PROP_BEEP,
            ToneGenerator.TONE_PROP_BEEP2,
            ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,
            ToneGenerator.TONE_SUP_RADIO_ACK,
            ToneGenerator.TONE_CDMA_PIP,
    };
    private static final int REST_TONE = ToneGenerator.TONE_CDMA_ALERT_INCALL_LITE;

    private static VoicePlayerManage mInstance = null;
    private ToneGenerator mToneGenerator;

    public static VoicePlayerManage getInstance() {
        if (mInstance == null) {
            synchronized (VoicePlayerManage.class) {
                if (mInstance == null) {
                    mInstance = new VoicePlayerManage();
                }
            }
        }
        return mInstance;
    }

    private VoicePlayerManage() {
    }

    /**
     * 播放距离报警音：the tone of the voice chosen in settings.
     */
    public void play() {
        int index = AppUtil.getSelectVoice();
        if (index < 0) {
            index = 0;
        }
        startTone(ALARM_TONES[index % ALARM_TONES.length], ALARM_DURATION_MS);
    }

    /**
     * 休息提醒音
     */
    public void warn2Rest() {
        startTone(REST_TONE, REST_DURATION_MS);
    }

    /**
     * A new tone replaces one still playing.
     */
    private synchronized void startTone(int tone, int durationMs) {
        if (mToneGenerator == null) {
            try {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, TONE_VOLUME);
            } catch (RuntimeException e) {
                // The audio system can refuse a tone generator; the reminder is then silent.
                Log.e(TAG, "create ToneGenerator failed", e);
                return;
            }
        }
        mToneGenerator.startTone(tone, durationMs);
    }
}
