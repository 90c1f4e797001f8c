/*
 * Names the integer status codes for buttons that lead to a purchase, split into main and vice
 * (secondary) button values.
 */
package com.heytap.store.util

class PurchaseProcess {

    /**
     * 购买主按钮
     */
    class MainButton {
        /**
         * Buy now, full pre-sale, group start and quick participation all share 0, so the status
         * alone cannot separate them. SelectProductContentView forces 16 for crowd funding, and
         * ViceButton's 15 and 2 are the sub statuses it checks.
         */
        companion object {

            /**
             * 立即购买
             */
            const val BUY_NOW = 0

            /**
             * 全款预售
             */
            const val FULL_PRE_SALE = 0

            /**
             * 定金预售
             */
            const val DEPOSIT_PRE_SALE = 13

            /**
             * 全额支持
             */
            const val FULL_SUPPORT = 16

            /**
             * 快来抢购
             */
            const val SNAP_IT_UP_NOW = 9

            /**
             *开团邀人
             */
            const val START_GROUP_BUYING = 0

            /**
             * 立即参与
             */
            const val QUICK_PARTICIPATION = 0

        }
    }

    /**
     * 购买次要按钮
     */
    class ViceButton {
        companion object {
            /**
             * 加入购物车
             */
            const val ADD_TO_SHOPPING_CART = 0

            /**
             * 众筹
             */
            const val CROWD_FUND = 15

            /**
             * 原价购买
             */
            const val ORIGINAL_PRICE_PURCHASE = 2

        }
    }
}
