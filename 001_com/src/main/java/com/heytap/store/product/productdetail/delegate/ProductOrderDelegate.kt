package com.heytap.store.product.productdetail.delegate

private const val ORDER_TYPE_ARRIVAL_NOTICE_TOAST_MSG = "商品到货后，会通过短信或消息中心提醒你"
private const val ORDER_TYPE_PRE_ORDAIN_TOAST_MSG = "预约成功，商品开售后会通过短信或消息中心通知您"
