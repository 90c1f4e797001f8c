package com.heytap.smarthome.core.databus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * A bus of named LiveData channels: with(key, type) gives the channel of that name, made on first use.
 */
public class LiveDataChannelBusX {

    private final Map<String, MutableLiveData<Object>> mChannels = new HashMap<>();

    /**
     * Holder idiom: the bus is built on the first getInstance, and class loading makes that
     * thread-safe.
     */
    private static class Holder {
        private static final LiveDataChannelBusX INSTANCE = new LiveDataChannelBusX();
    }

    public static LiveDataChannelBusX getInstance() {
        return Holder.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> channel = mChannels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            mChannels.put(key, channel);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) channel;
    }
}
