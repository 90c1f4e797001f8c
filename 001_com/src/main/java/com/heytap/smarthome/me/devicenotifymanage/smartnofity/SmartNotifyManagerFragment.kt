package com.heytap.smarthome.me.devicenotifymanage.smartnofity

private const val TAG: String = "SmartNotifyManagerFragment"
