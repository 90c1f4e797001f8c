/*
 * Manages one reconnecting TCP connection for a TapConnection. connect() runs an attempt on the
 * executor, checks the network and may wait for the DNS source to signal readiness. It then tries
 * candidate addresses until the bootstrap connects or the retry budget runs out. The flags
 * isClosed and isReconnecting stop overlapping or late attempts. close() tears down the channel,
 * the group and optionally the executor, and sendMessage writes to the current channel.
 */
package com.heytap.connect.netty

import com.heytap.connect.TapConnection
import com.heytap.connect.api.ConnectResult
import com.heytap.connect.config.TapConnectConfig
import com.heytap.connect.config.executor.IExecutor
import com.heytap.connect.config.ip.IDns
import com.heytap.connect.config.ip.IDnsCallback
import com.heytap.connect.config.ip.IpInfo
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelPipeline
import io.netty.handler.timeout.IdleStateHandler

/**
 * 自定义网络层处理类
 *
 * @param connection 长连接
 * @param config 配置信息
 */
class TCPConnector(
    private val connection: TapConnection,
    private val config: TapConnectConfig,
    private val dns: IDns?,
    private var bootstrapInitializer: TCPChannelInitializer?,
    private val executor: IExecutor,
    private val needReleaseExecutorWhileClose: Boolean,
) {

    /**
     * checkBootstrap replaces this together with the initializer.
     */
    private var bootstrap: Bootstrap? = bootstrapInitializer?.bootstap
    internal var channel: Channel? = null
    internal var isClosed: Boolean = false
    /**
     * Stays true from the moment connect() schedules an attempt until that attempt ends, including
     * while it waits for a DNS callback.
     */
    private var isReconnecting: Boolean = false

    private fun addTCPMessageHandler() {
        try {
            // Every channel initialized later gets exactly one TCPMessageHandler, registered under
            // its simple class name, and any earlier one is removed first. This must run after
            // checkBootstrap, because that may have swapped the initializer.
            bootstrapInitializer?.channelHandlerCallBack =
                object : AddChannelHandlerCallBack {
                    override fun onAddChannelHandler(channelPipeline: ChannelPipeline) {
                        if (channelPipeline[TCPMessageHandler::class.java.simpleName] != null) {
                            channelPipeline.remove(TCPMessageHandler::class.java.simpleName)
                        }
                        channelPipeline.addLast(
                            TCPMessageHandler::class.java.simpleName,
                            TCPMessageHandler(connection)
                        )
                    }
                }
        } catch (e: Exception) {
            connection.logger.e("Heartbeat", "添加消息管理TCPMessageHandler失败，reason：${e.message}")
            connection.iStatistics?.recordEvent(
                "14001", null,
                null, "添加消息管理TCPMessageHandler失败，reason：${e.message}"
            )
        }
    }

    private fun callConnectionStateChanged(connectionState: Int, message: String = "") {
        connection.eventListener.onConnecting(connection, connectionState, message)
    }

    /**
     * Rebuilds the initializer and bootstrap when the group is shutting down or stopped, as
     * closeChannel leaves it after shutting down the channel's event loop. A null bootstrap is
     * left alone.
     */
    private fun checkBootstrap() {
        bootstrap ?: return
        if (bootstrap?.group()?.isShuttingDown == true
            || bootstrap?.group()?.isShutdown == true
            || bootstrap?.group()?.isTerminated == true
        ) {

            bootstrapInitializer = TCPChannelInitializer(config)
            bootstrap = bootstrapInitializer?.bootstap
            log("netty has reboot ...")
        }
    }

    private fun closeBootstrap() {
        try {
            // Errors are recorded rather than thrown, so close() still goes on to release the
            // executor and report closing.
            bootstrap?.group()?.shutdownGracefully()
        } catch (e: Exception) {
            log("关闭bootstrap出错，${e.message}")
            connection.iStatistics?.recordEvent(
                "14001", null,
                null, "关闭bootstrap出错，${e.message}"
            )
        }
    }

    /**
     * The channel close and the event-loop shutdown sit in finally, so they run even if handler
     * removal throws. channel ends up null either way.
     */
    private fun closeChannel() {
        try {
            if (channel != null) {
                try {
                    removeHandler(HeartbeatHandler::class.java.simpleName)
                    removeHandler(TCPMessageHandler::class.java.simpleName)
                    removeHandler(IdleStateHandler::class.java.simpleName)
                } finally {
                    try {
                        channel!!.close()
                    } catch (_: Exception) {

                    }
                    try {
                        channel!!.eventLoop().shutdownGracefully()
                    } catch (e: Exception) {
                        log("关闭channelLoop出错，${e.message}")
                        connection.iStatistics?.recordEvent(
                            "14001", null,
                            null, "关闭channelLoop出错，${e.message}"
                        )
                    }
                    channel = null
                }
            }
        } catch (e: Exception) {
            log("关闭channel出错，${e.message}")
            connection.iStatistics?.recordEvent(
                "14001", null,
                null, "关闭channel出错，${e.message}"
            )
        }
    }

    /**
     * Tries one address per call and recurses with one fewer retry whenever the address is invalid
     * or the connect fails. For example, with a budget of 3, an invalid first address, a failed
     * second and a good third, the calls run with 3, 2 and 1 and return 0. Had the third failed
     * too, the call with 0 would report onConnectFailed and return -3. Without a DNS source every
     * address is null, so it always ends in -3.
     */
    private fun connectIp(leftRetryCount: Int, ipInfo: IpInfo?): Int {
        log("connect-line:TCPConnector connectIp")
        checkBootstrap()
        addTCPMessageHandler()

        if (leftRetryCount <= 0) {
            connection.eventListener.onConnectFailed(
                connection,
                -3,
                "无可用Ip或超过建连重试上限。。"
            )
            return -3
        }
        if (ipInfo == null || !IpInfo.isValid(ipInfo)) {
            log("ip is unavailable .. $ipInfo")
            return connectIp(leftRetryCount - 1, dns?.nextIp())
        }
        callConnectionStateChanged(3, "ipInfo: $ipInfo")
        channel = try {
            // sync() blocks this executor thread until the connect succeeds or fails, bounded by
            // the connect timeout. A failure throws and becomes null here.
            bootstrap?.connect(ipInfo.ip, ipInfo.port)?.sync()?.channel()
        } catch (e: Exception) {
            log("执行bootstrap建连失败，$e")
            connection.iStatistics?.recordEvent(
                "14001", null, null,
                "执行bootstrap建连失败，$e"
            )
            null
        }
        // Each address's outcome is reported to the DNS source before the next address is tried or
        // the method finishes.
        if (channel == null) {
            dns?.notifyIpResult(
                ipInfo.ip,
                ConnectResult()
            )
            return connectIp(leftRetryCount - 1, dns?.nextIp())
        } else {
            connection.eventListener.onIpAcquired(connection, ipInfo)
            dns?.notifyIpResult(ipInfo.ip, ConnectResult().success())
        }
        return 0
    }


    private fun log(message: String) {
        connection.logger.d("Connector", message)
    }

    // 移除名字为 handlerName 的 handler
    private fun removeHandler(handlerName: String) {
        try {
            if (channel != null && channel!!.pipeline()[handlerName] != null) {
                channel!!.pipeline().remove(handlerName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            System.err.println("移除handler失败，handlerName=$handlerName")
            connection.iStatistics?.recordEvent(
                "14001", null,
                null, "移除handler失败，handlerName=$handlerName"
            )
        }
    }

    /**
     * Runs once, because isClosed is set first, and it also makes later connect and realConnect
     * calls return early. onConnectClosed fires in both branches. When the executor is released,
     * the finally block also clears the reconnect flag and drops the channel and bootstrap
     * references.
     */
    fun close() {
        if (isClosed) return
        isClosed = true

        closeChannel()
        closeBootstrap()
        if (needReleaseExecutorWhileClose) {
            try {
                executor?.cancelAllTasks()
            } catch (e: Exception) {
                log("线程池释放出错，${e.message}")
                connection.iStatistics?.recordEvent(
                    "14001", null,
                    null, "线程池释放出错，${e.message}"
                )
            } finally {
                connection.eventListener.onConnectClosed(connection)
                isReconnecting = false
                channel = null
                bootstrap = null
            }
        } else {
            connection.eventListener.onConnectClosed(connection)
        }
    }

    private fun realConnect(): Int {
        log("connect-line:TCPConnector realConnect")
        // Returns -2 if close() ran after this attempt was scheduled.
        if (isClosed) return -2
        connection.eventListener.onIpLookup(connection)
        return connectIp(config.connectRetryCount, dns?.currentIp())
    }

    fun connect(netChecker: () -> Boolean) {
        log("connect-line:TCPConnector connect")
        try {
            // The flags are checked once without the lock and again under it, so only one attempt
            // is queued at a time.
            if (isClosed || isReconnecting) {
                return
            }

            synchronized(this) {
                if (isClosed || isReconnecting) {
                    return
                }
                callConnectionStateChanged(0)
                isReconnecting = true
                // 关闭会话和连接
                closeChannel()
                // 异步建连
                executor.executeTask {
                    // Set when the attempt is handed to the DNS callback, so the finally block
                    // leaves isReconnecting true and the callback clears it after its own connect.
                    var waitForIp = false
                    try {
                        executor.cancelScheduledTask()

                        if (netChecker()) {
                            if (dns == null) {
                                realConnect()
                            } else if (dns is IDnsCallback) {
                                (dns as IDnsCallback).registerOnIpReady {
                                    try {
                                        realConnect()
                                    } finally {
                                        isReconnecting = false
                                    }
                                }
                                waitForIp = true
                            } else {
                                realConnect()
                            }
                        } else {
                            // With no network the connector closes for good, so later connect()
                            // calls return at once.
                            connection.eventListener.onConnectFailed(
                                connection, -1,
                                "没有网络权限。。"
                            )
                            close()
                        }
                    } finally {
                        if (!waitForIp) {
                            isReconnecting = false
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            log("长连接Connect失败，$e")
            connection.iStatistics?.recordEvent(
                "14001", null, null,
                "长连接Connect失败，$e"
            )
            // Clearing the flag after any throw lets a later connect() try again.
            isReconnecting = false
        }
    }

    /**
     * Reports -11 when there is no active channel or the call throws. writeAndFlush finishes
     * asynchronously, so only failures raised during this call reach onMessageSendFailed.
     */
    fun sendMessage(messageId: String, message: Any) {
        try {
            if (channel == null || channel?.isActive == false) {
                connection.eventListener.onMessageSendFailed(
                    messageId, -11,
                    "message channel is inActive"
                )
                return
            }
            channel?.writeAndFlush(message)
        } catch (e: Exception) {
            log("消息发送失败，$e")
            connection.eventListener.onMessageSendFailed(messageId, -11, e.message.toString())
            connection.iStatistics?.recordEvent(
                "14001", messageId,
                null, "消息发送失败，$e"
            )
        }
    }

}
