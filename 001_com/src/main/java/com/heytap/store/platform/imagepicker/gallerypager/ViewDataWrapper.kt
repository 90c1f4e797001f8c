package com.heytap.store.platform.imagepicker.gallerypager

/**
 * 大图浏览中的一张图
 */
class ViewDataWrapper(val url: String)
