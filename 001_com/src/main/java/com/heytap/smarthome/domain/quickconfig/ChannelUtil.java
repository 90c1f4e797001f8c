package com.heytap.smarthome.domain.quickconfig;

/**
 * Wi-Fi channel arithmetic for the vendor-IE probe requests: a frequency (MHz) as the centre frequency of the
 * 20 MHz channel it lies in (2.4 GHz: 2412 + 5(n-1), channel 14 at 2484; 5 GHz: 5000 + 5n). Other bands pass through.
 */
public class ChannelUtil {

    public static int convertFrequencyToChannelFrequency(int frequency) {
        // 2482 to 2494 MHz is channel 14, at 2484.
        if (frequency >= 2484 - 2 && frequency <= 2484 + 10) {
            return 2484;
        }
        if (frequency >= 2401 && frequency < 2482) {
            // Channels are clamped to 1 to 13. For example, 2440 rounds to channel 7, which gives
            // 2442.
            int channel = Math.max(1, Math.min(13, Math.round((frequency - 2407) / 5f)));
            return 2407 + 5 * channel;
        }
        if (frequency >= 4900 && frequency < 5900) {
            // For example, 5182 rounds to channel 36, which gives 5180.
            int channel = Math.round((frequency - 5000) / 5f);
            return 5000 + 5 * channel;
        }
        return frequency;
    }
}
