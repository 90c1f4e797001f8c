package com.heytap.common.iinterface

/** The app's listener of network detections (a client's HeyCenter holds it when network detection is on). */
interface DetectListener
