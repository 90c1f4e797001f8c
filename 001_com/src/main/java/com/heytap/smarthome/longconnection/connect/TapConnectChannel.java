/*
 * Opens the long connection for the signed-in account in three asynchronous stages. First it
 * resolves a client id, either from a per-account cache or from ClientIdRequestHttp. Next it
 * subscribes the default topics on the server through SubscribeRequestHttp. Only when that
 * succeeds does it build a TapConnectClient and open a connection. The mIniting flag keeps a
 * second connect() from starting while a chain is running, and each failure path clears it.
 * Connection callbacks update isConnected and mMsgDispatcher, which sendMessage needs, and pass
 * events on to the OnConnectListener. reConnect either reuses the existing connection on a
 * single-thread executor or restarts the whole chain.
 */
package com.heytap.smarthome.longconnection.connect;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.heytap.connect.TapConnectClient;
import com.heytap.connect.api.ConnectListener;
import com.heytap.connect.api.IConnection;
import com.heytap.connect.api.message.IMsgDispatcher;
import com.heytap.connect.api.message.MessageCipher;
import com.heytap.connect.api.message.MessageSerializer;
import com.heytap.connect.message.Message;
import com.heytap.connect.service.ProtoBuffSerializer;
import com.heytap.connect.service.ProtoMessage;
import com.heytap.connect_dns.impl.McsMessageCipher;
import com.heytap.connect_dns.impl.TapClientBuilder;
import com.heytap.iot.smarthome.server.service.bo.EmptyResultResponse;
import com.heytap.iot.smarthome.server.service.bo.GetClientIdResponse;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.DigestUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.BigSPUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <pre>
 *  desc   : TapConnect的ConnectChannel
 * </pre>
 */
public class TapConnectChannel implements ConnectChannel {
    private static final String TAG = "LongConnect.TapConnectChannel";

    private static final Short MSG_TYPE_UPLINK = Short.valueOf((short) 1);
    /**
     * Key under which onConnected registers the message processor for messages arriving from the
     * server.
     */
    private static final Short MSG_TYPE_DOWNLINK = Short.valueOf((short) 2);

    private final Context mContext;
    /**
     * True from the moment an init chain starts until it opens a connection or fails. It is
     * cleared when the sso id is empty, when the client id request or the subscribe request fails,
     * and after initConnect has been called.
     */
    private final AtomicBoolean mIniting;
    /**
     * Single worker used only by reConnectInternal, so reconnect requests run one at a time and
     * off the caller's thread.
     */
    private final ExecutorService mExecutorService;

    /**
     * Read each time a callback fires, so a listener set after connect() still gets later events.
     * The message processor, however, captures the value held when the connection came up.
     */
    private OnConnectListener mOnConnectListener;
    private TapConnectClient mTapClient;
    private IConnection mConnection;
    /**
     * Set true only in onConnected. Cleared in onDisconnected and in close(); a failed connect
     * attempt leaves it unchanged.
     */
    private boolean isConnected;
    private IMsgDispatcher mMsgDispatcher;

    /**
     * Holds the pending client id callback until it fires, then cleared by the callback itself.
     */
    private TransactionListener<GetClientIdResponse> mGetClientListener;
    private TransactionListener<EmptyResultResponse> mSubscribeListener;

    public TapConnectChannel(Context context) {
        mContext = context.getApplicationContext();
        mIniting = new AtomicBoolean(false);
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    /**
     * The check and the set happen together under the lock, so of several concurrent callers only
     * the first continues and the rest return at once. Every later exit must clear mIniting, or
     * connect() becomes a no-op until the process restarts.
     */
    private void checkInitClientAndConnect() {
        synchronized (this) {
            if (mIniting.get()) {
                return;
            }
            mIniting.getAndSet(true);
        }

        String ssoId = AccountManager.getInstance().getSsoId();
        // With no signed-in account the chain stops quietly: the flag is reset but onConnectFailed
        // is not called.
        if (TextUtils.isEmpty(ssoId)) {
            mIniting.getAndSet(false);
            LogUtil.d(TAG, "ssoId为空，初始化失败");
            return;
        }

        String ssoIdMd5 = DigestUtil.md5Hex(ssoId);
        // The cache key is "client_id_" plus the MD5 hex of the sso id, so each account keeps its
        // own cached client id and switching accounts never reuses another account's id.
        final String key = "client_id_" + ssoIdMd5;
        LogUtil.v(TAG, "clientId key=" + key);
        String clientId = BigSPUtil.queryValue(key);
        // A cache hit skips the HTTP request and goes straight to the server subscribe step.
        if (!TextUtils.isEmpty(clientId)) {
            initClientAndConnect(clientId);
            return;
        }

        // Callback for the client id request. On failure it clears the flag and reports the server
        // code; msg + "" turns a null msg into the text "null".
        mGetClientListener = new TransactionUIListener<GetClientIdResponse>() {
            @Override
            public void onTransactionFailed(int i, int i1, int code, Object msg) {
                mIniting.getAndSet(false);
                LogUtil.d(TAG, "获取clientId失败：" + msg);
                mGetClientListener = null;
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnectFailed(TapConnectChannel.this, code, msg + "");
                }
            }

            @Override
            public void onTransactionSucess(int i, int i1, int i2, GetClientIdResponse getclientResponse) {
                // The id is cached before continuing, so the next connect for this account takes
                // the cache path.
                String clientId = getclientResponse.data.clientId;
                //存储起来
                BigSPUtil.keepShared(key, clientId);
                //初始化Client
                initClientAndConnect(clientId);
                // This runs once the subscribe request has been started, not once the connection
                // exists.
                mGetClientListener = null;
            }
        };

        //获取clientId
        ClientIdRequestHttp.getClientId(mGetClientListener);
    }

    //注册默认的消息类型
    private List<String> getDefaultSubscriptionTopics() {
        // Builds a new list on each call; these topic names are what the server subscribe request
        // registers for this client id.
        List<String> strings = new ArrayList<>();
        strings.add("lc_device_status");
        strings.add("lc_device_event");
        strings.add("lc_device_share_change");
        strings.add("lc_family_member_invite");
        strings.add("lc_family_member_remove");
        strings.add("lc_device_net_config");
        strings.add("lc_ota_progress");
        strings.add("lc_device_action_call");
        return strings;
    }

    /**
     * Calls close() first so any previous client and connection are released before the field is
     * replaced. The protobuf serializer matches the ProtoMessage built in sendMessage, and the
     * cipher is built with the app signature from TapConfig.
     */
    private void initClient(final String clientId) {
        LogUtil.d(TAG, "clientId value=" + clientId);
        close();

        mTapClient = TapClientBuilder.defaultOptions(mContext, clientId)
                .clientId(clientId)
                //set application package name
                .packageName(mContext.getPackageName())
                .apiEnv(TapConfig.getEnv())
                //set sdk log level
                .logLevel(TapConfig.getLogLevel())
                .dns(TapConfig.getDns(this.mContext))
                .messageAck(true)
                .maxBytesInMessage(TapConfig.getMaxBytesInMessage())
                //set app key and security
                .security(TapConfig.getAppKey(mContext), TapConfig.getAppSecret(mContext))

                .option(MessageCipher.class, new McsMessageCipher(mContext, TapConfig.getAppSign(mContext)))
                //if enable protobuff
                .option(MessageSerializer.class, new ProtoBuffSerializer())
                //set executor factory
                .executorFactory(TapConfig.getExecutorFactory())
                .build();
    }

    /**
     * Server-side subscription is a precondition for connecting. The client is built and connected
     * only in the success callback, and mIniting stays true until one of the two callbacks runs.
     */
    private void initClientAndConnect(final String clientId) {
        //服务器订阅一下topic等
        mSubscribeListener = new TransactionListener<EmptyResultResponse>() {

            @Override
            public void onTransactionFailed(int i, int i1, int code, Object msg) {
                mIniting.getAndSet(false);
                LogUtil.d(TAG, "服务器订阅失败：" + msg);
                mSubscribeListener = null;
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnectFailed(TapConnectChannel.this, code, msg + "");
                }
            }

            @Override
            public void onTransactionSucess(int i, int i1, int i2, EmptyResultResponse emptyResultResponse) {
                // Order matters: initConnect dereferences mTapClient, which initClient has just
                // created. The flag is cleared only after the connect request has been issued.
                initClient(clientId);
                initConnect();
                mIniting.getAndSet(false);
                LogUtil.d(TAG, "服务器订阅成功");
                mSubscribeListener = null;
            }
        };

        SubscribeRequestHttp.subscribe(clientId, getDefaultSubscriptionTopics(), mSubscribeListener);
    }

    @WorkerThread
    private void initConnect() {

        // The returned IConnection is kept so reConnect and close can act on it. The connection
        // state itself arrives later through the listener below.
        mConnection = mTapClient.newConnect(new ConnectListener() {
            @Override
            public void onConnected(@NotNull IConnection connection, @NotNull IMsgDispatcher<Short, Message> msgDispatcher) {
                super.onConnected(connection, msgDispatcher);
                LogUtil.d(TAG, "连接成功");
                // A new processor is registered on every successful connect, bound to that
                // connection and to the listener current at that moment.
                msgDispatcher.registerMessageHandler(MSG_TYPE_DOWNLINK, new MyProtoMessageProcessor(connection, mOnConnectListener));
                isConnected = true;
                // Storing the dispatcher together with the flag set above lets sendMessage pass
                // both of its checks.
                mMsgDispatcher = msgDispatcher;
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnected(TapConnectChannel.this);
                }
            }

            @Override
            public void onDisconnected(@NotNull IConnection connection, @Nullable Throwable cause) {
                super.onDisconnected(connection, cause);
                LogUtil.d(TAG, "连接断开：cause=" + cause);
                // mConnection is kept here, so a later reConnect takes the cheap reConnectInternal
                // path instead of redoing the HTTP steps.
                isConnected = false;
                if (mOnConnectListener != null) {
                    mOnConnectListener.onDisconnected(TapConnectChannel.this, cause);
                }
            }

            @Override
            public void onConnectFailed(@NotNull IConnection connection, int reasonCode, @NotNull String errMessage) {
                super.onConnectFailed(connection, reasonCode, errMessage);
                LogUtil.d(TAG, "连接失败：reasonCode=" + reasonCode + ",errMessage=" + errMessage);
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnectFailed(TapConnectChannel.this, reasonCode, errMessage);
                }
            }
        }, null, TapConfig.getHeartbeatStrategy());
    }


    /**
     * Clears isConnected first so sendMessage rejects at once, then releases the client, closes
     * the connection and drops the dispatcher. mIniting is not touched here.
     */
    @Override
    public void close() {
        isConnected = false;
        if (this.mTapClient != null) {
            this.mTapClient.releaseClient();
            this.mTapClient = null;
        }
        if (this.mConnection != null) {
            this.mConnection.close();
            this.mConnection = null;
        }

        if (this.mMsgDispatcher != null) {
            this.mMsgDispatcher = null;
        }
    }

    @Override
    public void connect() {
        //开始初始化连接
        checkInitClientAndConnect();
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * With a connection object present, reconnects it on the executor. Otherwise it runs the full
     * init chain, which does nothing while another chain is still in progress.
     */
    @Override
    public void reConnect() {
        LogUtil.d(TAG, "触发重连");
        if (mConnection != null) {
            reConnectInternal();
        } else {
            checkInitClientAndConnect();
        }
    }

    @Override
    public boolean sendMessage(String message) {
        if (!isConnected) {
            LogUtil.d(TAG, "sendMessage failed, not connected");
            return false;
        }
        if (mMsgDispatcher == null) {
            LogUtil.d(TAG, "sendMessage failed, msgDispatcher is null");
            return false;
        }
        Message msg = new ProtoMessage("smarthome-long-conn", "cmd", message).toMessage();
        String messageId = mMsgDispatcher.sendMessage(msg);
        LogUtil.d(TAG, "sendMessage messageId=" + msg.getMessageId() + "; result=" + messageId);
        return true;
    }

    @Override
    public void setOnConnectListener(OnConnectListener listener) {
        this.mOnConnectListener = listener;
    }

    private void reConnectInternal() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task because close() may have cleared mConnection
                // between scheduling and running.
                if (mConnection != null) {
                    mConnection.reConnect();
                }
            }
        });
    }

}
