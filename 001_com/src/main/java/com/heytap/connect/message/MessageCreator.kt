/*
 * Builds the MQTT packets a connection exchanges: CONNECT from the connection config, PUBLISH and
 * PUBACK keyed by channel and string message id, DISCONNECT, and a heartbeat PINGREQ. Every fixed
 * header here has retain false and remaining length 0. PUBLISH and PUBACK use AT_LEAST_ONCE; the
 * rest use AT_MOST_ONCE.
 */
package com.heytap.connect.message

import com.heytap.connect.TapConnection
import com.heytap.connect.config.TapConnectConfig
import com.heytap.push.codec.mqtt.MqttConnectMessage
import com.heytap.push.codec.mqtt.MqttConnectPayload
import com.heytap.push.codec.mqtt.MqttConnectVariableHeader
import com.heytap.push.codec.mqtt.MqttFixedHeader
import com.heytap.push.codec.mqtt.MqttMessage
import com.heytap.push.codec.mqtt.MqttMessageType
import com.heytap.push.codec.mqtt.MqttPubAckMessage
import com.heytap.push.codec.mqtt.MqttPubAckVariableHeader
import com.heytap.push.codec.mqtt.MqttPublishMessage
import com.heytap.push.codec.mqtt.MqttPublishVariableHeader
import com.heytap.push.codec.mqtt.MqttQoS
import com.heytap.push.codec.mqtt.MqttVersion

import io.netty.buffer.UnpooledByteBufAllocator

/**
 * 消息创建工具类
 */
object MessageCreator {

    /**
     * Unpooled allocator with preferDirect false, so publish bodies are written into fresh heap
     * buffers.
     */
    private val ALLOCATOR = UnpooledByteBufAllocator(false)

    /**
     * PINGREQ has no variable header or payload, so one instance is built lazily on the first
     * heartbeat and reused afterwards.
     */
    private val pingReqMessage by lazy {
        MqttMessage(
            MqttFixedHeader(
                MqttMessageType.PINGREQ, false,
                MqttQoS.AT_MOST_ONCE, false, 0
            )
        )
    }

    fun createConnectMessage(
        mqttVersion: MqttVersion = MqttVersion.MQTT_3_1_1,
        connectId: String,
        messageId: String,
        config: TapConnectConfig
    ): MqttConnectMessage {
        // Computed once because it feeds both the metadata flag in the variable header and the
        // payload; a null or empty result clears the flag.
        val metaData = config.encryptMetaData()
        return MqttConnectMessage(
            MqttFixedHeader(
                MqttMessageType.CONNECT, false,
                MqttQoS.AT_MOST_ONCE, false, 0
            ),
            MqttConnectVariableHeader(
                mqttVersion.protocolName(),
                mqttVersion.protocolLevel(),
                config.hasUser(),
                config.hasPassword(),
                config.hasApiKey(),
                config.hasApiSecret(),
                config.hasAesKey(),
                !metaData.isNullOrEmpty(),
                config.hasMaxMsgId,
                config.keepLiveSeconds
            ),
            MqttConnectPayload(
                connectId, config.encryptPackage(),
                config.encryptUserName(),
                config.password,
                config.apiKey, config.apiSecret,
                config.aesKey, metaData, messageId
            )
        )
    }

    fun createDisconnectMessage(): MqttMessage {
        return MqttMessage(
            MqttFixedHeader(
                MqttMessageType.DISCONNECT, false,
                MqttQoS.AT_MOST_ONCE, false, 0
            )
        )
    }

    /**
     * Acknowledges a received publish by echoing its channel and message id, with no payload.
     */
    fun createPublishAckMessage(channelId: Short, messageId: String): MqttPubAckMessage {
        return MqttPubAckMessage(
            MqttFixedHeader(
                MqttMessageType.PUBACK, false,
                MqttQoS.AT_LEAST_ONCE, false, 0
            ), MqttPubAckVariableHeader(channelId, messageId)
        )
    }

    fun createPublishMessage(
        channelId: Short,
        messageType: Short,
        messageId: String,
        messageContent: ByteArray,
        isResend:Boolean =false
    ): MqttPublishMessage {
        // The encoded body is copied into a new buffer that grows as writeBytes needs; an empty
        // array yields an empty buffer.
        return MqttPublishMessage(
            MqttFixedHeader(
                MqttMessageType.PUBLISH, isResend, MqttQoS.AT_LEAST_ONCE,
                false, 0
            ), MqttPublishVariableHeader(channelId, messageType, messageId),
            ALLOCATOR.buffer().writeBytes(messageContent)
        )
    }

    /**
     * The listener is notified before the send is attempted.
     */
    fun sendHeartbeatMessage(client: TapConnection) {
        client.eventListener.onHeartBeating(client)
        // Each heartbeat gets a new random id while reusing the shared packet instance.
        client.sendMessage(MessageID.newMessageId()) { pingReqMessage }
    }
}
