/*
 * Shared capture settings (16 kHz mono 16-bit PCM from the voice-communication source) and the
 * name and suffix strings used for recorded audio files.
 */
package com.smarthome.player.record;

import android.media.AudioFormat;
import android.media.MediaRecorder;

public class AudioGlobalConfig {

    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    public static final int SAMPLE_RATE_INHZ = 16000;
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    public static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    public static String messageVoiceName = "messageVoice";
    public static String cryVoiceName = "cryVoice";
    public static String g711a = ".g711a";
    public static String pcm = ".pcm";
    public static String mp3 = ".wav";
    public static String folder = "audio_camera";

    /**
     * Builds the name from the URL's hashCode plus the G711a suffix, so equal URLs give the same
     * name; a negative hash gives a leading minus sign.
     */
    public static String getAudioName(String url){
        return url.hashCode()+g711a;
    }
}
