/*
 * Wraps one TCP connection: construction registers the given connect-state listener and starts
 * connecting through TCPConnector. Incoming MQTT messages enter through handleMessage, which drops
 * repeated publish ids and passes messages to TapMessageDispatcher on executor threads, with
 * failures reported through eventListener. Outgoing messages are built inside executor tasks and
 * written by the connector. The listener lists are shared with EventListenerImpl, and serializer
 * wraps the registered serializer in the registered cipher.
 */
package com.heytap.connect

import com.heytap.connect.api.IConnection
import com.heytap.connect.api.IDevice
import com.heytap.connect.api.IHeartBeat
import com.heytap.connect.api.listener.EventListenerImpl
import com.heytap.connect.api.listener.IConnectStateListener
import com.heytap.connect.api.listener.IEventListener
import com.heytap.connect.api.listener.IMessageStateListener
import com.heytap.connect.api.logger.Logger
import com.heytap.connect.api.message.IMessageSender
import com.heytap.connect.api.message.MessageCipher
import com.heytap.connect.api.message.MessageSerializer
import com.heytap.connect.config.TapConnectConfig
import com.heytap.connect.config.event.IStatistics
import com.heytap.connect.config.executor.IExecutor
import com.heytap.connect.config.ip.IDns
import com.heytap.connect.message.heartbeat.IHeartbeatStrategy
import com.heytap.connect.message.timeout.MessageTimeOutManager
import com.heytap.connect.netty.TCPChannelInitializer
import com.heytap.connect.netty.TCPConnector
import com.heytap.push.codec.mqtt.MqttConnAckMessage
import com.heytap.push.codec.mqtt.MqttMessage
import com.heytap.push.codec.mqtt.MqttPublishMessage
import com.heytap.push.codec.mqtt.MqttPublishVariableHeader

import io.netty.channel.Channel

import java.io.IOException
import java.util.Vector
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * tap connect connection
 */
class TapConnection(
    private val instance: TapConnectClient,
    internal val config: TapConnectConfig,
    internal val logger: Logger,
    internal val executor: IExecutor,
    internal val iDns: IDns?,
    private var bootstrapInitializer: TCPChannelInitializer?,
    internal var iStatistics: IStatistics?,
    private val iDevice: IDevice,
    connectId: String,
    internal var iHeartbeatStrategy: IHeartbeatStrategy,
    private val connectListener: IConnectStateListener?,
    needCancelTaskWhileClose: Boolean = false
) : IConnection, IMessageSender, IHeartBeat {

    private val messageStateListeners: MutableList<IMessageStateListener> =
        ArrayList<IMessageStateListener>()
    private val connectStateListeners: MutableList<IConnectStateListener> =
        ArrayList<IConnectStateListener>()

    /**
     * Holds the same list objects, so listeners added later are still seen; a timeout manager is
     * created only when config.hasTimeOut is true.
     */
    internal val eventListener: IEventListener =
        EventListenerImpl(
            this,
            iHeartbeatStrategy,
            messageStateListeners,
            connectStateListeners,
            if (config.hasTimeOut) MessageTimeOutManager(this) else null
        )
    /**
     * Built on first use, and both components must be registered on the client or the !! throws.
     * Decoding decrypts and then deserializes; encoding serializes and then encrypts.
     */
    internal val serializer: MessageSerializer by lazy {
        val cipher = instance.getComponent(MessageCipher::class.java)!!
        val messageSerializer =
            instance.getComponent(MessageSerializer::class.java)!!
        object : MessageSerializer {

            @Throws(IOException::class)
            override fun decode(body: ByteArray): Any {
                return messageSerializer.decode(cipher.decrypt(body))
            }

            override fun encode(body: Any): ByteArray {
                return cipher.encrypt(messageSerializer.encode(body))
            }
        }
    }


    private val messageDispatcher: TapMessageDispatcher =
        TapMessageDispatcher(
            this,
            connectId,
            config
        )
    /**
     * Owns the Netty channel; channel(), isClosed(), connect, reConnect, close and sendMessage all
     * delegate to it.
     */
    private val connector: TCPConnector = TCPConnector(
        this,
        config,
        iDns,
        bootstrapInitializer,
        executor,
        needCancelTaskWhileClose
    )
    /**
     * Recent publish message ids used by isDuplicateMsg; Vector synchronizes each individual call.
     */
    private var messageIdVector =
        Vector<String>()

    /**
     * Returns true for a publish whose id is already stored, and records event 14004. Otherwise it
     * stores the id, dropping the oldest one when the size is over 50, so at most 51 ids are kept.
     * Null or empty ids are never treated as duplicates. The cast assumes a publish header, and
     * handleMessage calls this only for MqttPublishMessage.
     */
    private fun isDuplicateMsg(message: MqttMessage): Boolean {
        val messageVariableHeader =  message.variableHeader() as MqttPublishVariableHeader
        val messageId = messageVariableHeader.messageId()
        val type = messageVariableHeader.messageType().toString()
        if (!messageId.isNullOrEmpty()) {
            if (messageIdVector.contains(messageId)) {
                iStatistics?.recordEvent("14004", messageId, type)
                return true
            } else {
                if (messageIdVector.size > 50) {
                    messageIdVector.removeElementAt(0)
                }
                messageIdVector.addElement(messageId)
            }
        }
        return false
    }


    private fun restartEventPush() {
        iStatistics?.apply {
            restartEventPush()
        }
    }

    private fun stopEventPush() {
        iStatistics?.apply {
            stopEventPush()
        }
    }

    /**
     * Requires a non-null connectListener, or the !! throws. Connecting starts immediately, so it
     * must run after the connector and dispatcher fields above are initialized.
     */
    init {
        addConnectStateListener(this.connectListener!!)
        connect()
    }

    fun addConnectStateListener(connectStateListener: IConnectStateListener): TapConnection {
        connectStateListeners.add(connectStateListener)
        return this
    }

    fun addMessageStateListener(messageStateListener: IMessageStateListener): TapConnection {
        messageStateListeners.add(messageStateListener)
        return this
    }

    internal fun callConnectSuccess() {
        eventListener.onConnected(
            this,
            messageDispatcher.contentMessageDispatcher()
        )
    }

    override fun carrierName(): String? {
        return iDevice.carrierName
    }

    internal fun channel(): Channel? {
        return connector.channel
    }


    /**
     * Closes the connector, cancels heartbeats and stops statistics event push; a later connect()
     * restarts the push.
     */
    override fun close() {
        connector.close()
        iHeartbeatStrategy.onHeartbeatCancel()
        stopEventPush()
    }

    /**
     * Returns early while the current channel is active; otherwise it resumes event push and
     * reconnects.
     */
    override fun connect() {
        val channel=connector.channel
        if (channel!=null&&channel.isActive)return
        restartEventPush()
        reConnect()
    }

    override fun handleHttpDnsCmd(cmd: String) {
        instance.handleHttpDnsCmd(cmd)
    }

    /**
     * Returns false only for a duplicate publish. Publish and CONNACK messages go to the
     * receive-message executor, and all other messages go to the general task executor. Each
     * dispatch reports exceptions through onMessageHandleFailed. Publishes also record event 13003
     * on success or 14006 on failure.
     */
    fun handleMessage(message: MqttMessage): Boolean {
        when (message) {
            is MqttPublishMessage -> {
                if (isDuplicateMsg(message)) return false
                executor.executeReceiveMessageTask(Runnable {
                    try {
                        messageDispatcher.onReceivedMessage(message)
                        val messageId=message.variableHeader().messageId()
                        iStatistics?.recordEvent("13003",
                            message.variableHeader().messageId(),message.variableHeader().messageType().toString())
                    } catch (e: java.lang.Exception) {
                        eventListener.onMessageHandleFailed(message, e)
                        iStatistics?.recordEvent("14006",
                            message.variableHeader().messageId(),message.variableHeader().messageType().toString())
                    }
                })
                return true
            }
            is MqttConnAckMessage -> {
                executor.executeReceiveMessageTask(Runnable {
                    try {
                        messageDispatcher.onReceivedMessage(message)
                    } catch (e: java.lang.Exception) {
                        eventListener.onMessageHandleFailed(message, e)
                    }
                })
                return true
            }
            else -> {
                executor.executeTask(Runnable {
                    try {
                        messageDispatcher.onReceivedMessage(message)
                    } catch (e: java.lang.Exception) {
                        eventListener.onMessageHandleFailed(message, e)
                    }
                })
                return true
            }
        }
    }

    internal fun isClosed(): Boolean {
        return connector.isClosed()
    }

    fun notifyForegroundChanged(isForeground: Boolean) {
        eventListener.onForegroundChanged(isForeground)
    }


    /**
     * Passes network state as a lambda, so the connector reads iDevice.isConnectNet whenever it
     * invokes it rather than once here.
     */
    override fun reConnect() {
        connector.connect { iDevice.isConnectNet }
    }

    override fun schedule(runnable: Runnable, time: Long, timeUnit: TimeUnit): ScheduledFuture<*>? {
        return executor.schedulerTask(runnable, time, timeUnit)
    }

    /**
     * The message factory runs inside the task, so the message is built on the executor thread.
     * singleQueue chooses executeWorkTask over executeTask. The messageId is returned at once,
     * before the send happens.
     */
    override fun sendMessage(
        messageId: String,
        singleQueue: Boolean,
        message: () -> MqttMessage
    ):String {
        if (singleQueue) {
            executor.executeWorkTask(Runnable {
                val mqttMessage = message.invoke()
                connector.sendMessage(messageId, mqttMessage)
            })
        } else {
            executor.executeTask(Runnable {
                val mqttMessage = message.invoke()
                connector.sendMessage(messageId, mqttMessage)
            })
        }
        return messageId
    }
}
