/*
 * Hook for adding extra handlers to a newly initialized pipeline.
 */
package com.heytap.connect.netty

import io.netty.channel.ChannelPipeline

interface AddChannelHandlerCallBack {
    fun onAddChannelHandler( channelPipeline: ChannelPipeline)
}
