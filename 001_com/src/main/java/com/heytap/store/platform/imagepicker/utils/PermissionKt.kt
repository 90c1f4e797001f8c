package com.heytap.store.platform.imagepicker.utils

/** 保存图片时申请存储权限的请求码（在 onRequestPermissionsResult 中据此继续保存） */
const val UPGRADE_REQUEST_PERMISSION_CODE = 0x1101
