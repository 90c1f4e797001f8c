package com.heytap.store.product.productdetail.data

const val IMG = "img"
const val VIDEO = "video"

//用于标记是否支持低端机
const val HAS_SUPPORT_LOW_MACHINE = "HAS_SUPPORT_LOW_MACHINE"

//toolbar视图坍塌开关
const val TOOLBAR_EXPANSION_KEY = "TOOLBAR_EXPANSION_KEY"

/**
 * 视频播放状态
 */
//获取视频地址的key
const val VIDEO_URL_KEY = "VIDEO_URL"
//视频播放进度
const val VIDEO_PROGRESS_KEY = "VIDEO_PROGRESS"
//cms视频moudle名称
const val VIDEO_MODULE_NAME = "VIDEO_MODULE_NAME"
//判断视频是否正在播放
const val VIDEO_IS_PLAY = "VIDEO_IS_PLAY"
//判断视频是否被静音
const val VIDEO_IS_MUTE = "VIDEO_IS_MUTE"
// 用于判断视频状态
const val VIDEO_STATUS = "VIDEO_STATUS"
// 视频RxBus标签
const val VIDEO_RX_BUS_TAG = "VIDEO_TAG"
// 视频Result
const val VIDEO_RESULT = "VIDEO_RESULT"
// 视频RequestCode
const val VIDEO_REQUEST_CODE = 10001
const val VIDEO_RESULT_CODE = 10002
/**
 * -1 lies outside the module type range 0 to 19 below, so it cannot equal any module type.
 */
const val IMG_GALLARY_DATA_TYPE = -1

//视频状态
const val VIDEO_PLAY_END = 10003
/**
 * Status codes follow 10001 and 10002 above and stop before the volume codes 10005 and 10006, so
 * none of these values coincide.
 */
const val VIDEO_PLAY_LOADING = 10004

//视频生命周期
const val VIDEO_ON_RESUME = 1
/**
 * Values 1 to 4 repeat numbers used by other constant groups here, so compare them only within
 * this group.
 */
const val VIDEO_ON_PAUSE = 2
const val VIDEO_ON_DESTROY = 3
const val VIDEO_ON_END = 4
/*
模块集合
 */
// 价格栏
const val PRODUCT_PRICE_BAR = 0
// 促销条码
const val PRODUCT_PROMOTIONS_BAR = 1
// 产品基本信息
const val PRODUCT_BASIC_INFO_BAR = 2
// 卖点
const val SELLING_POINT = 3
// 对比栏
const val PRODUCT_COMPARE_BAR = 3
//新 规格参数
const val PRODUCT_PARAMETERS_BAR = 4
// 规格栏
const val PRODUCT_SKU_BAR = 5
// 网上购买
const val PRODUCT_ONLINE_SHOP_BAR = 6
// 售后
const val PRODUCT_SERVICE_INSTRUCTION_BAR = 7
// 参数
const val PRODUCT_PARAM = 8
// 排行榜
const val PRODUCT_RANKING_LIST_BAR = 8
// 以旧换新
const val PRODUCT_TRADE_IN_BAR = 9
// 已选
const val SELECTED_PRODUCT = 4
//推荐搭配
const val PRODUCT_COLLOCATION_BAR = 10
//评论栏
const val PRODUCT_COMMEND_BAR = 11
//详情信息栏
const val PRODUCT_DETAIL_INFO_BAR = 13
//推荐底部栏
const val PRODUCT_BOTTOM_RECOMMEND_BAR = 15
//参数详情
const val PRODUCT_PARAMETERS_INFO_BAR = 14
//推荐条栏
const val PRODUCT_RECOMMEND_BAR = 12
//广告条栏
const val PRODUCT_AD = 16
//空白类型
const val PRODUCT_EMPTY_TYPE = 17
//图片类型
const val PRODUCT_IMG_TYPE = 18
//视频类型
const val PRODUCT_VIDEO_TYPE = 19

//音量加
const val KEYCODE_VOLUME_CHANGE_UP = 10005
//音量减
const val KEYCODE_VOLUME_CHANGE_DOWN = 10006
//控制类型
const val CONTROL_TYPE = "CONTROL_TYPE"
