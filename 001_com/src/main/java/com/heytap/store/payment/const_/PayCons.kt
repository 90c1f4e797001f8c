/*
 * String keys shared by the payment code; the repository sends the order serial under SERIAL.
 */
package com.heytap.store.payment.const_

const val FIRSTPRICE = "firstPrice"
const val LASTPRICE = "lastPrice"
const val SKUID = "skuid"
const val ORDERPRICE = "orderPrice"
const val STARTTIME = "startTime"
const val ENDTIME = "endTime"
const val PAYMETHOD = "payMethod"
const val CHANNEL = "channel"
const val SERIAL = "serial"
