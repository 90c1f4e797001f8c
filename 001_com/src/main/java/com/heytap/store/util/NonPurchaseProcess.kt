/*
 * Groups the integer status codes for buttons that do not lead to a purchase. MainButton holds
 * main-status values and ViceButton the secondary one. The literals that SelectProductContentView
 * checks in setBottomBtnBg (3, 4, 8, 10, 11, 17, 18, 19, 22, 24, 25) are all MainButton values
 * here.
 */
package com.heytap.store.util

class NonPurchaseProcess {

    /**
     * 非购买主按钮
     */
    class MainButton {

        /**
         * None of these codes collide with PurchaseProcess.MainButton's 0, 9, 13 and 16, so a main
         * status maps to one process or the other.
         */
        companion object {

            /**
             * 立即预约
             */
            const val NOW_APPOINTMENT = 1
            /**
             * 短信预约
             */
            const val SMS_APPOINTMENT = 2
            /**
             * 即将开抢
             */
            const val COMING_SOON = 3
            /**
             * 赠品无法单独下单
             */
            const val GIFTS_NOT_PURCHASE = 4
            /**
             * 到货提醒
             */
            const val ARRIVAL_NOTICE = 5
            /**
             * 即将开抢
             */
            const val LOOTING_SOON = 8
            /**
             * 被抢光
             */
            const val ROBBED = 10
            /**
             * 已结束
             */
            const val OVER = 11
            /**
             * 离拥有不远了
             */
            const val HAVE_A_CHANCE = 12
            /**
             * 敬请期待
             */
            const val STAY_TUNED = 17
            /**
             * 活动已结束
             */
            const val ACTIVITY_OVER = 18
            /**
             * 已售罄
             */
            const val SOLD_OUT = 19

            /**
             * 赚积分
             */
            const val EARN_POINTS = 21

            /**
             * 积分不足
             */
            const val INSUFFICIENT_POINTS =  22


            /**
             * 可兑换
             */
            const val EXCHANGE_ENABLE = 23


            /**
             * 积分兑换即将开始
             */
            const val INTEGRAL_EXCHANGE_WILL_START =  24
            /**
             * 积分兑换已结束
             */
            const val INTEGRAL_EXCHANGE_ENDED =   25


        }
    }

    /**
     * 非购买次要按钮
     */
    class ViceButton {
        /**
         * FREE_APPOINTMENT is 0, the same value as the purchase vice button ADD_TO_SHOPPING_CART,
         * so a sub status alone cannot tell them apart.
         */
        companion object {
            /**
             * 免费预约
             */
            const val FREE_APPOINTMENT = 0
        }
    }
}
