/*
 * Process-wide publish/subscribe hub that fans long-connection messages and connection-state
 * changes out to SubscribeListeners. Two indexes are kept in step under the instance lock: topic
 * to subscriptions, used for delivery, and subscriber to topics, used to unsubscribe a whole
 * subscriber. The singleton registers itself with the long-connection layer when it is built, and
 * every delivery runs as its own task on a cached thread pool. Subscribers that are
 * LifecycleOwners, or Activities and framework Fragments on API 29 and above, are unsubscribed
 * automatically when they are destroyed.
 */
package com.heytap.smarthome.longconnection.subscribe;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.longconnection.LongConnectFactory;
import com.heytap.smarthome.longconnection.LongConnectListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 *  desc   : 订阅推送的实现
 * </pre>
 */
class DefaultSubscribeImpl implements SubscribeApi, LongConnectListener {
    private static final String TAG = "LongConnect.DefaultSubscribeImpl";

    /**
     * The lists are CopyOnWriteArrayLists, so post and postConnectChanged can iterate a stable
     * snapshot while subscribe or unsubscribe change the list.
     */
    private final Map<String, List<Subscription>> mSubscriptionByTopic = new ConcurrentHashMap<>();
    /**
     * Reverse index keyed by the subscriber object itself. Each subscriber stays strongly
     * referenced here until it is unsubscribed.
     */
    private final Map<Object, List<String>> mTopicsBySubscriber = new ConcurrentHashMap<>();
    /**
     * Each callback is a separate task on a cached pool, so callbacks to one listener may run on
     * different threads and in no fixed order.
     */
    private final ExecutorService mExecutorService;

    /**
     * Last connection state reported by the long-connection layer. New listeners receive an
     * immediate onConnectChanged(false) only when this is false.
     */
    private boolean mIsConnect;

    /**
     * The holder class builds the instance on first call; building it also registers it as the
     * long-connection listener.
     */
    public static DefaultSubscribeImpl getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public synchronized void subscribe(Object subscriber, String topic, String deviceId, SubscribeListener listener) {
        if (subscriber == null || TextUtils.isEmpty(topic)) {
            return;
        }
        if (listener == null) {
            LogUtil.d(TAG, "订阅消息listener为null,不处理：topic=" + topic + ",deviceId=" + deviceId + "\nsubscriber=" + subscriber);
            return;
        }

        if (!mIsConnect) {
            listener.onConnectChanged(false);
        }

        subscribeInternal(subscriber, topic, deviceId, listener);

    }

    @Override
    public void subscribe(Object subscriber, List<String> topics, String deviceId, SubscribeListener listener) {
        if (subscriber == null || topics == null || topics.isEmpty()) {
            return;
        }
        if (listener == null) {
            LogUtil.d(TAG, "订阅消息listener为null,不处理：topics=" + topics + ",deviceId=" + deviceId + "\nsubscriber=" + subscriber);
            return;
        }

        if (!mIsConnect) {
            listener.onConnectChanged(false);
        }

        synchronized (this) {
            for (String topic : topics) {
                subscribeInternal(subscriber, topic, deviceId, listener);
            }
        }
    }

    @Override
    public synchronized void unSubscribe(Object subscriber) {

        List<String> topicList = mTopicsBySubscriber.get(subscriber);
        if (topicList != null) {
            for (String topic : topicList) {
                unSubscribeByTopicType(subscriber, topic);
            }
            //移除订阅者
            mTopicsBySubscriber.remove(subscriber);
        }

    }

    @Override
    public void onConnectChanged(boolean isConnect) {
        postConnectChanged(isConnect);
    }

    @Override
    public void onMessageReceive(String topic, String deviceId, String message) {
        post(topic, deviceId, message);
    }

    @Override
    public void post(final String topic, final String deviceId, final String message) {
        List<Subscription> subscriptionList;
        synchronized (this) {
            subscriptionList = mSubscriptionByTopic.get(topic);
        }
        if (subscriptionList == null || subscriptionList.isEmpty()) {
            return;
        }
        //分发给订阅者
        for (final Subscription subscription : subscriptionList) {
            // Skips entries deactivated by an unsubscribe that ran after this snapshot was taken.
            if (!subscription.active) {
                continue;
            }
            if (TextUtils.isEmpty(subscription.deviceId) ||
                    TextUtils.equals(deviceId, subscription.deviceId)) {
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        subscription.subscribeListener.onEvent(topic, deviceId, message);
                    }
                });
                LogUtil.d(TAG, "推送消息：topic=" + topic + ",deviceId=" + deviceId + ",data=" + message + "\nsubscription=" + subscription);
            }
        }
    }

    @Override
    public void postConnectChanged(final boolean isConnect) {
        mIsConnect = isConnect;
        Collection<List<Subscription>> collection;
        synchronized (this) {
            collection = mSubscriptionByTopic.values();
        }

        List<SubscribeListener> subscribeListenerList = new ArrayList<>();
        for (List<Subscription> subscriptionList : collection) {
            if (subscriptionList == null || subscriptionList.isEmpty()) {
                continue;
            }
            for (final Subscription subscription : subscriptionList) {
                final SubscribeListener subscribeListener = subscription.subscribeListener;
                if (subscription.active && !subscribeListenerList.contains(subscribeListener)) {
                    mExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            subscribeListener.onConnectChanged(mIsConnect);
                        }
                    });
                    subscribeListenerList.add(subscribeListener);
                    LogUtil.d(TAG, "推送消息：connect=" + isConnect + "\nsubscription=" + subscription);
                }
            }
        }

    }

    /**
     * The pool's threads all share one name for logging. Registering at the end means messages can
     * arrive as soon as construction finishes.
     */
    private DefaultSubscribeImpl() {
        mExecutorService = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "LongConnect.DefaultSubscribeImpl");
            }
        });
        LongConnectFactory.create().registerListener(this);
    }

    /**
     * Runs on every subscribe, so an owner may be handed the observer again. Activity-level
     * callbacks exist only from API 29; below that an Activity or Fragment subscriber must call
     * unSubscribe itself.
     */
    private void preprocessSubscriber(Object subscriber) {
        if (subscriber instanceof LifecycleOwner) {
            ((LifecycleOwner) subscriber).getLifecycle().addObserver(mLifecycleEventObserver);
        } else {
            Activity activity = null;
            if (subscriber instanceof Activity) {
                activity = (Activity) subscriber;
            } else if (subscriber instanceof Fragment) {
                activity = ((Fragment) subscriber).getActivity();
            }
            if (activity != null && Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            }
        }
    }

    /**
     * Callers hold the instance lock. Duplicates are judged by Subscription.equals, which compares
     * subscriber, topic and deviceId, so the same triple with another listener is ignored. The
     * same topic with a different deviceId adds a second entry and appends the topic again to the
     * reverse list; on unsubscribe the repeated topic simply finds nothing left.
     */
    private void subscribeInternal(Object subscriber, String topic, String deviceId, SubscribeListener listener) {
        //预处理订阅者，添加生命周期控制
        preprocessSubscriber(subscriber);

        Subscription subscription = new Subscription(subscriber, topic, deviceId, listener);
        LogUtil.d(TAG, "订阅消息：topic=" + topic + ",deviceId=" + deviceId + "\nsubscription=" + subscription);

        List<Subscription> subscriptionList = mSubscriptionByTopic.get(topic);
        if (subscriptionList == null) {
            subscriptionList = new CopyOnWriteArrayList<>();
            mSubscriptionByTopic.put(topic, subscriptionList);
        } else {
            //避免重复订阅
            if (subscriptionList.contains(subscription)) {
                LogUtil.d(TAG, "Subscriber " + subscriber.getClass() + " already registered to topic " + topic + ",so do nothing");
                return;
            }
        }
        subscriptionList.add(subscription);

        List<String> topics = mTopicsBySubscriber.get(subscriber);
        if (topics == null) {
            topics = new CopyOnWriteArrayList<>();
            mTopicsBySubscriber.put(subscriber, topics);
        }
        topics.add(topic);
    }

    /**
     * 根据推送类型取消绑定
     *
     * @param subscriber 订阅者
     * @param topic      订阅topic
     */
    private void unSubscribeByTopicType(Object subscriber, String topic) {
        List<Subscription> subscriptionList = mSubscriptionByTopic.get(topic);
        if (subscriptionList != null) {
            int size = subscriptionList.size();
            Subscription subscription;
            for (int i = 0; i < size; i++) {
                subscription = subscriptionList.get(i);
                if (Objects.equals(subscription.subscriber, subscriber)) {
                    subscription.active = false;
                    subscriptionList.remove(i);
                    i -= 1;
                    size -= 1;
                    LogUtil.d(TAG, "取消订阅消息：\nsubscription=" + subscription);
                }
            }
        }
    }


    private static final class InstanceHolder {
        private static final DefaultSubscribeImpl instance = new DefaultSubscribeImpl();
    }

    /**
     * On ON_DESTROY it unsubscribes the owner if the owner is still registered, then detaches
     * itself so the owner keeps no reference to this hub.
     */
    private final LifecycleEventObserver mLifecycleEventObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull @NotNull LifecycleOwner owner, @NonNull @NotNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (mTopicsBySubscriber.containsKey(owner)) {
                    unSubscribe(owner);
                }
                owner.getLifecycle().removeObserver(this);
            }
        }
    };

    private final Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityPreDestroyed(@NonNull Activity activity) {
            for (Object subscriber : mTopicsBySubscriber.keySet()) {
                if (subscriber instanceof Fragment && ((Fragment) subscriber).getActivity() == activity) {
                    unSubscribe(subscriber);
                }
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (mTopicsBySubscriber.containsKey(activity)) {
                unSubscribe(activity);
            }
            if (Build.VERSION.SDK_INT >= 29) {
                activity.unregisterActivityLifecycleCallbacks(this);
            }
        }
    };


}
