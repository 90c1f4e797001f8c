/*
 * Declares the upload entry points for tracking events: flush variants that pick events by upload
 * type (timing by default) and data type (business by default), a later flush through an async
 * message, and two paths that upload or queue one TrackBean.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean

interface ITrackUpload {
    /**
     * 上传事件
     */
    fun flush(
        uploadType: Int = UploadType.TIMING.value(),
        dataType: Int = DataType.BIZ.value()
    )

    /**
     * 上传所有的业务事件和技术事件
     */
    fun flushAll()

    /**
     * 通过异步消息的方式，稍后上传所有业务事件和技术事件
     */
    fun notifyFlushUpload()

    /**
     * 上传所有业务热数据和技术热数据
     */
    fun flushCache()

    /**
     * 信号检测后再上传事件
     */
    fun flushChecked(
        count: Int,
        uploadType: Int = UploadType.TIMING.value(),
        dataType: Int = DataType.BIZ.value()
    )

    fun uploadWithTrackBean(trackBean: TrackBean)

    fun flushWithTrackBean(trackBean: TrackBean)
}
