/*
 * Pairs nullable live info and live room protobuf messages in one value.
 */
package com.heytap.store.bean

import com.heytap.store.protobuf.LiveInfoVT
import com.heytap.store.protobuf.LiveRoomFormVT

data class LiveRoomBean(var liveInfo : LiveInfoVT?, var liveRoom : LiveRoomFormVT?)
