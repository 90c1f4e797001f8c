package com.smarthome.player.databus;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player's data bus: one LiveData a key (player state, P2P client connected ...), set from any thread and
 * observed for as long as an owner lives.
 */
public class LiveDataSafeEnjoyUtils {
    private static final Map<String, MutableLiveData<Object>> sLiveData = new ConcurrentHashMap<>();

    private static MutableLiveData<Object> of(String key) {
        MutableLiveData<Object> data = sLiveData.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            // putIfAbsent makes two threads that ask for a new key share one LiveData. The
            // instance that loses the race is dropped.
            MutableLiveData<Object> old = sLiveData.putIfAbsent(key, data);
            if (old != null) {
                data = old;
            }
        }
        return data;
    }

    public static <T> void setValueSafe(String key, Class<T> type, T value) {
        // setValue is allowed only on the main thread. postValue delivers later, and of several
        // posts before delivery only the last arrives.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            of(key).setValue(value);
        } else {
            of(key).postValue(value);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void observeValueSafe(String key, Class<T> type, LifecycleOwner owner, Observer<T> observer) {
        // type is not checked. An observer of the wrong type fails with a ClassCastException when
        // a value arrives.
        of(key).observe(owner, (Observer<Object>) (Observer<?>) observer);
    }

    public static void removeAllLiveData() {
        // Observers of the dropped LiveData stay attached but never see values set later under the
        // same key.
        sLiveData.clear();
    }
}
