/*
 * Sets up a Netty client bootstrap for TCP and acts as its channel initializer. Each new channel
 * gets an MQTT decoder and encoder, then an optional callback can add more handlers. The callback
 * is read only when a channel is initialized, so it must be set before connecting.
 */
package com.heytap.connect.netty

import com.heytap.connect.config.TapConnectConfig
import com.heytap.push.codec.mqtt.MqttDecoder
import com.heytap.push.codec.mqtt.MqttEncoder
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel

class TCPChannelInitializer(
    private val config: TapConnectConfig
) : ChannelInitializer<Channel>() {

    internal val bootstap: Bootstrap? = Bootstrap()
    var channelHandlerCallBack: AddChannelHandlerCallBack? = null

    init {
        // The group has one event-loop thread, and the connect timeout comes from config.
        bootstap!!
            .group(NioEventLoopGroup(1))
            .channel(NioSocketChannel::class.java)
            .option(ChannelOption.SO_KEEPALIVE, true)
            .option(ChannelOption.TCP_NODELAY, true)
            .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, config.connectTimeout)
            .handler(this)
    }

    override fun initChannel(ch: Channel?) {
        ch ?: return

        val pipeline = ch.pipeline() ?: return
        // The decoder goes first so inbound bytes become MQTT messages before any handler added by
        // the callback sees them.
        pipeline.addLast(MqttDecoder(config.maxBytesInMessage))
        pipeline.addLast(MqttEncoder.INSTANCE)
        channelHandlerCallBack?.onAddChannelHandler(pipeline)
    }
}
