/*
 * Handles inbound events for one connection. It reports activation and deactivation to the
 * connection's listener, hands each correctly decoded MQTT message to the connection, and closes
 * the channel on errors.
 */
package com.heytap.connect.netty

import com.heytap.connect.TapConnection
import com.heytap.push.codec.mqtt.MqttMessage
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter

internal class TCPMessageHandler(
    private val connection: TapConnection,
) : ChannelInboundHandlerAdapter() {

    private fun close(ctx: ChannelHandlerContext?) {
        ctx?.channel()?.apply { this.close() }
        ctx?.apply { this.close() }
    }

    override fun channelActive(ctx: ChannelHandlerContext?) {
        super.channelActive(ctx)
        connection.eventListener.onConnectActive(connection)
    }

    override fun channelInactive(ctx: ChannelHandlerContext?) {
        super.channelInactive(ctx)
        connection.eventListener.onConnectInActive(connection)
        close(ctx)
    }

    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {
        // Anything that is not a finished, successfully decoded MqttMessage is rejected by
        // throwing. Netty routes that exception to exceptionCaught, which closes the channel and
        // reports the disconnect.
        if (msg !is MqttMessage) {
            throw IllegalArgumentException("make sure the message instance is correct..")
        }
        if (!msg.decoderResult().isSuccess || !msg.decoderResult().isFinished) {
            throw IllegalArgumentException("Invalid Message : ${msg.decoderResult()}")
        }
        connection.handleMessage(msg)
    }

    override fun exceptionCaught(ctx: ChannelHandlerContext?, cause: Throwable?) {
        // The exception is still passed on to later handlers before the channel is closed.
        super.exceptionCaught(ctx, cause)
        close(ctx)
        connection.eventListener.onDisconnected(connection, cause)
    }

}
