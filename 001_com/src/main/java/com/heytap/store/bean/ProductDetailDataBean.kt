/*
 * Shared integer codes and string keys for product detail list items, video state and video
 * events, plus a data class that pairs a type code with untyped data. Readers of that data must
 * cast it according to the code.
 */
package com.heytap.store.bean

/**
 * The gallery code, -1, sits below the item codes that start at 0.
 */
const val IMG_GALLARY_DATA_TYPE = -1
const val PRODUCT_GOODS = 0
const val PRODUCT_COMMENT = 1
const val RECOMMEND_FOR_YOU = 2
const val SELLING_POINT = 3
const val SELECTED_PRODUCT = 4
/**
 * Codes are reused: PRODUCT_AD equals SELLING_POINT (3) and PRODUCT_DETAILS equals
 * SELECTED_PRODUCT (4), so a bare value of 3 or 4 matches two names.
 */
const val PRODUCT_AD = 3
const val PRODUCT_DETAILS = 4
const val PRODUCT_EMPTY_TYPE = 5
const val PRODUCT_IMG_TYPE = 6
const val PRODUCT_VIDEO_TYPE = 7
const val PRODUCT_PARAM = 8
const val PRODUCT_BOTTOM_RECOMMED_EMPTY = 9
const val PRODUCT_BOTTOM_RECOMMED_TITLE = 10
const val PRODUCT_BOTTOM_RECOMMED = 11

const val ACTIVITY = "10002"
const val CONTROL_TYPE = "CONTROL_TYPE"
const val HAS_SUPPORT_LOW_MACHINE = "HAS_SUPPORT_LOW_MACHINE"
const val IMG = "img"
const val VIDEO = "video"
const val ITEM_GALLERY = "ITEM_GALLERY"
const val TOOLBAR_EXPANSION_KEY = "TOOLBAR_EXPANSION_KEY"

/**
 * Video lifecycle states run from 1 to 4.
 */
const val VIDEO_ON_RESUME = 1
const val VIDEO_ON_PAUSE = 2
const val VIDEO_ON_DESTROY = 3
const val VIDEO_ON_END = 4

/**
 * Request, result and event codes form one block from 10001 to 10006, with no value repeated.
 */
const val VIDEO_REQUEST_CODE = 10001
const val VIDEO_RESULT_CODE = 10002
const val VIDEO_PLAY_END = 10003
const val VIDEO_PLAY_LOADING = 10004
const val KEYCODE_VOLUME_CHANGE_UP = 10005
const val KEYCODE_VOLUME_CHANGE_DOWN = 10006

const val VIDEO_IS_PLAY = "VIDEO_IS_PLAY"
const val VIDEO_MUTE = "VIDEO_IS_MUTE"
const val VIDEO_PROGRESS_KEY = "VIDEO_PROGRESS"
const val VIDEO_RESULT = "VIDEO_RESULT"
const val VIDEO_RX_BUS_TAG = "VIDEO_TAG"
const val VIDEO_SENSOR_BEAN = "VIDEO_SENSOR_BEAN"
const val VIDEO_STATUS = "VIDEO_STATUS"
const val VIDEO_URL_KEY = "VIDEO_URL"

/**
 * <p>商品详情数据类型<p/>
 */
data class ProductDetailDataBean(val type: Int, val data: Any?) {
}
