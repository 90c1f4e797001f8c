/*
 * Attaches the platform's echo canceller, noise suppressor and automatic gain control effects to
 * one audio session. The constructor stores the session id. startHardwareAEC first checks a
 * device-model list and the API level, then creates and enables each effect that the device
 * reports available. releaseAEC disables and frees whichever effects were created. The session id
 * sits in a static field, so building a new instance changes the id that a later start call on any
 * instance will use.
 */
package com.smarthome.player.record;

import android.annotation.TargetApi;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/*
 * 实现回声消除、自动增益控制、噪音抑制功能，并调用系统自带算法
 */
public class AudioHardwareAEC {

    private static final String TAG = "PhoneLog__#__AudioHardwareAEC";
    /**
     * Static, so it is shared by all instances and is overwritten by each constructor call.
     */
    private static int mAudioSessionId ;
    private AcousticEchoCanceler mAcousticEchoCanceler;//回声消除器
    private NoiseSuppressor mNoiseSuppressor;//噪音抑制器
    private AutomaticGainControl mAutomaticGainControl;//自动增益控制器
    //在如下黑名单中的设备不使用AEC。
    private static final String[] BLACKLISTED_AEC_MODELS = {
            "Nexus 5",
            "D6503"
    };

    public AudioHardwareAEC(int audioSessionId ) {
        mAudioSessionId = audioSessionId ;
        Log.d(TAG, "AudioHardwareAEC: mAudioSessionId =" + mAudioSessionId );
    }

    private boolean runningOnJellyBeanOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }


    /**
     * Approval means the model check and then the API check. If either fails, startHardwareAEC
     * creates none of the three effects, not only the canceller.
     */
    private boolean isAcousticEchoCancelerApproved() {
        // Return false if the device is blacklisted.
        if (deviceIsBlacklistedForHwAecUsage()) {
            Log.d(TAG, "in blacklisted can not use aec");
            return false;
        }
        return isAcousticEchoCancelerSupported();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean isAcousticEchoCancelerSupported() {
        // The effect classes were added in API 16. Every check returns false below that level
        // before touching them.
        if (!runningOnJellyBeanOrHigher()) {
            Log.d(TAG, "AcousticEchoCanceler was added in API level 16");
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean isAECAvailable() {
        if (!runningOnJellyBeanOrHigher()) {
            return false;
        }
        return AcousticEchoCanceler.isAvailable();
    }

    private boolean isNSAvailable() {
        if (!runningOnJellyBeanOrHigher()) {
            return false;
        }
        return NoiseSuppressor.isAvailable();
    }

    private boolean isAGCAvailable() {
        if (!runningOnJellyBeanOrHigher()) {
            return false;
        }
        return AutomaticGainControl.isAvailable();
    }


    /**
     * Compares Build.MODEL for an exact, case-sensitive match against the listed models.
     */
    private boolean deviceIsBlacklistedForHwAecUsage() {
        List<String> blackListedModels = Arrays.asList(BLACKLISTED_AEC_MODELS);
        return blackListedModels.contains(Build.MODEL);
    }

    /**
     * Each effect is disabled, released and set to null only when it exists. A repeated call
     * therefore finds nothing left to free.
     */
    public void releaseAEC() {
        if (mAcousticEchoCanceler != null) {
            mAcousticEchoCanceler.setEnabled(false);
            mAcousticEchoCanceler.release();
            mAcousticEchoCanceler = null;
        }

        if (mNoiseSuppressor != null) {
            mNoiseSuppressor.setEnabled(false);
            mNoiseSuppressor.release();
            mNoiseSuppressor = null;
        }

        if (mAutomaticGainControl != null) {
            mAutomaticGainControl.setEnabled(false);
            mAutomaticGainControl.release();
            mAutomaticGainControl = null;
        }
    }

    /**
     * Tries the three effects in turn, and each one is independent of how the earlier ones went.
     * The one exception is the approval check, which returns before any of them is created.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startHardwareAEC() {
        if (!isAcousticEchoCancelerApproved()) {
            Log.d(TAG, "isAcousticEchoCancelerApproved failed !!");
            return;
        }

        if (isAECAvailable()) {
            // create returns null when the effect can't be attached to this session; that case is
            // only logged.
            mAcousticEchoCanceler = AcousticEchoCanceler.create(mAudioSessionId);
            if (mAcousticEchoCanceler != null) {
                int resultCode = mAcousticEchoCanceler.setEnabled(true);
                if (resultCode == AudioEffect.SUCCESS) {
                    Log.d(TAG, "AEC SUCCESS !!");
                } else {
                    // At this point only the canceller has been created, so releaseAEC frees just
                    // that. Failures of the suppressor and gain control below are only logged, and
                    // those objects stay held until releaseAEC.
                    releaseAEC();
                    Log.d(TAG, "AEC setEnabled failed !! resultCode = " + resultCode);
                }
            } else {
                Log.d(TAG, "create AcousticEchoCanceler failed >>> AEC isAvailable failed !!");
            }
        } else {
            Log.d(TAG, "AEC isAvailable failed !!");
        }


        if (isNSAvailable()) {
            mNoiseSuppressor = NoiseSuppressor.create(mAudioSessionId);
            if (mNoiseSuppressor != null) {
                int resultCode = mNoiseSuppressor.setEnabled(true);
                if (resultCode == AudioEffect.SUCCESS) {
                    Log.d(TAG, "NS SUCCESS !!");
                } else {
                    Log.d(TAG, "NS setEnabled failed !! resultCode = " + resultCode);
                }
            } else {
                Log.d(TAG, "create NoiseSuppressor failed >>> NS isAvailable failed !!");
            }
        } else {
            Log.d(TAG, "NS isAvailable failed !!");
        }


        if (isAGCAvailable()) {
            mAutomaticGainControl = AutomaticGainControl.create(mAudioSessionId);
            if (mAutomaticGainControl != null) {
                int resultCode = mAutomaticGainControl.setEnabled(true);
                if (resultCode == AudioEffect.SUCCESS) {
                    Log.d(TAG, "AGC SUCCESS !!");
                } else {
                    Log.d(TAG, "AGC setEnabled failed !! resultCode = " + resultCode);
                }
            } else {
                Log.d(TAG, "create AutomaticGainControl failed >>> AGC isAvailable failed !!");
            }
        } else {
            Log.d(TAG, "AGC isAvailable failed !!");
        }
    }
}
