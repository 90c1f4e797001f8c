/*
 * Wraps an application payload with its type, id and channel, and turns it into an MQTT PUBLISH
 * packet after the serializer has encoded the body to bytes.
 */
package com.heytap.connect.message

import com.heytap.connect.api.message.MessageSerializer
import com.heytap.push.codec.mqtt.MqttPublishMessage

/**
 * 连接间用于传递的消息类
 *
 * @param messageType  消息的类型,range[0, 32767]！！！
 * @param body  消息内容，会通过序列化器编码后发送
 * @param messageId 消息id,一般不传默认使用uuid
 * @param channel 消息通道，默认为3,可以不传
 */
data class Message @JvmOverloads constructor(
    val messageType: Short,
    val body: Any,
    val messageId: String = MessageID.newMessageId(),
    val channel: Short = 3
) {

    internal fun toMqttMessage(
        serializer: MessageSerializer,
        isResend:Boolean =false
    ): MqttPublishMessage {
        // The resend flag is forwarded into the fixed header of the publish packet.
        return MessageCreator.createPublishMessage(
            channel, messageType, messageId, serializer.encode(body),isResend
        )
    }
}
