/*
 * Dispatches integer-keyed events to observers held by weak reference, delivering every callback
 * on the main thread. A process-wide instance keeps one StatNote per state id in mStateList, and
 * registerStateObserver finds or creates it. broadcastState delivers directly when already on the
 * main looper, or otherwise sends a Message whose what and obj carry the id and payload to
 * mHandler, which passes them to broadcastStateViaHandler. Observers are freed without
 * unregistering, since collected references are pruned during delivery or removal.
 */
package com.heytap.smarthome.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Event 通知
 */
public final class EventNotify implements IEvent {
    private static volatile EventNotify mInstance = null;
    /**
     * Holds at most one StatNote per id because registration reuses an existing one; access is
     * guarded by synchronizing on the list itself.
     */
    private final List<StatNote> mStateList = new ArrayList();
    /**
     * Bound to the main looper, so messages sent from any thread are handled on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            EventNotify.this.broadcastStateViaHandler(msg.what, msg.obj);
            super.handleMessage(msg);
        }
    };

    /**
     * Groups the observers of one state id; its methods lock on the note, separately from the lock
     * on mStateList.
     */
    private class StatNote {
        private final int mStateId;
        private final List<WeakReference<IEventObserver>> mStateReceiverList;

        public StatNote(int state) {
            this.mStateId = state;
            this.mStateReceiverList = new ArrayList();
        }

        public synchronized void addStateReceiver(IEventObserver receiver) {
            // Null is ignored, and an observer already present by identity is not added twice, so
            // registering twice still yields one callback per event.
            if (receiver != null) {
                for (int i = 0; i < mStateReceiverList.size(); i++) {
                    IEventObserver iReceiver = (IEventObserver) ((WeakReference) mStateReceiverList.get(i)).get();
                    if (iReceiver != null && iReceiver == receiver) {
                        return;
                    }
                }
                mStateReceiverList.add(new WeakReference(receiver));
            }
        }

        public int getStateId() {
            return mStateId;
        }

        /**
         * Calls each live observer with this note's id; an exception from one observer is printed
         * and the remaining observers still run.
         */
        public synchronized void onEventReceived(Object msg) {
            int i = 0;
            while (i < mStateReceiverList.size()) {
                IEventObserver iReceiver = (IEventObserver) ((WeakReference) mStateReceiverList.get(i)).get();
                if (iReceiver != null) {
                    try {
                        iReceiver.onEventReceived(mStateId, msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // the observer was collected, drop its reference
                    mStateReceiverList.remove(i);
                    // Stepping back before the increment keeps i on the element that shifted into
                    // the removed slot.
                    i--;
                }
                i++;
            }
        }

        public synchronized void removeStateReciever(IEventObserver receiver) {
            for (int i = 0; i < mStateReceiverList.size(); i++) {
                IEventObserver iReceiver = (IEventObserver) ((WeakReference) mStateReceiverList.get(i)).get();
                // Removes entries matching by identity or equals, and also drops any collected
                // references met along the way.
                if (iReceiver == null || iReceiver == receiver || iReceiver.equals(receiver)) {
                    mStateReceiverList.remove(i);
                    i--;
                }
            }
        }
    }

    public static EventNotify getInstance() {
        // Double-checked locking on the volatile field creates a single instance even when several
        // threads call this first at once.
        if (mInstance == null) {
            synchronized (EventNotify.class) {
                if (mInstance == null) {
                    mInstance = new EventNotify();
                }
            }
        }
        return mInstance;
    }

    private void broadcastStateViaHandler(int stateId, Object msg) {
        // Only the first note with the id is notified, which is the only one registerStateObserver
        // creates; any exception ends the broadcast silently.
        synchronized (mStateList) {
            try {
                for (StatNote stat : mStateList) {
                    if (stat.getStateId() == stateId) {
                        stat.onEventReceived(msg);
                        return;
                    }
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Behaves exactly like broadcastState(stateId), with no payload.
     */
    public void notifyEvent(int stateId) {
        broadcastState(stateId, null);
    }

    public void broadcastState(int stateId) {
        broadcastState(stateId, null);
    }

    public void broadcastState(int stateId, Object msg) {
        // On the main thread delivery is synchronous and finishes before this call returns; from
        // other threads it happens later, when the handler runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            broadcastStateViaHandler(stateId, msg);
            return;
        }
        // Message.obtain takes a message from the platform's pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = stateId;
        message.obj = msg;
        this.mHandler.sendMessage(message);
    }

    public void destroy() {
    }

    public void init(Context context) {
    }

    public void initial(Context context) {
    }

    /**
     * A null receiver is ignored; the first registration for an id creates its note and adds it to
     * the list.
     */
    public void registerStateObserver(IEventObserver receiver, int stateId) {
        if (receiver != null) {
            synchronized (mStateList) {
                StatNote stat = null;
                for (StatNote stat2 : mStateList) {
                    if (stat2.getStateId() == stateId) {
                        stat = stat2;
                        break;
                    }
                }
                if (stat != null) {
                    stat.addStateReceiver(receiver);
                } else {
                    stat = new StatNote(stateId);
                    stat.addStateReceiver(receiver);
                    mStateList.add(stat);
                }
            }
        }
    }

    /**
     * Does nothing when no note exists for the id; an emptied note stays in the list.
     */
    public void unregisterStateObserver(IEventObserver receiver, int stateId) {
        synchronized (mStateList) {
            for (StatNote stat : mStateList) {
                if (stat.getStateId() == stateId) {
                    stat.removeStateReciever(receiver);
                    break;
                }
            }
        }
    }
}
