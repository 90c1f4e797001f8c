package com.heytap.store.base.core.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An in-process event bus of the store pages: register(Event.class) gives an Observable of the
 * events posted afterwards; post(event) hands an event to every registered observable of its class.
 */
public class RxBus {

    private static volatile RxBus instance;
    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) instance = new RxBus();
            }
        }
        return instance;
    }

    public static RxBus getInstance() {
        return get();
    }

    /** The events of this class posted from now on. */
    public <T> Observable<T> register(Class<T> eventClass) {
        return registerTag(eventClass);
    }

    public <T> Observable<T> register(Object tag) {
        return registerTag(tag);
    }

    @SuppressWarnings("unchecked")
    private <T> Observable<T> registerTag(Object tag) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        Subject<T> subject = PublishSubject.<T>create().toSerialized();
        list.add(subject);
        return subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
            if (list.isEmpty()) subjects.remove(tag);
        }
    }

    public void unregister(Object tag) {
        subjects.remove(tag);
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            for (Subject s : list) s.onNext(content);
        }
    }

    public void post(Object event) {
        if (event != null) post(event.getClass(), event);
    }

    /** An event: its tag (what happened) and what it carries. */
    public static class Event {
        public String tag;
        public Object o;

        public Event(String tag, Object o) {
            this.tag = tag;
            this.o = o;
        }

        public String getTag() {
            return tag;
        }

        public Object getO() {
            return o;
        }
    }
}
