package com.heytap.store.payment.strategy

/** The pay strategy of each pay method the page pays with (null: no pay SDK for that method here). */
class PayStrategyFactory private constructor() {

    /**
     * One strategy per pay method, kept until onDestroy.
     */
    private val strategies = HashMap<String, PayStrategy>()

    fun getStrategy(payMethod: String): PayStrategy? {
        strategies[payMethod]?.let { return it }
        // The three Alipay methods each get their own cached AliPayStrategy.
        val strategy = when (payMethod) {
            PayType.ALI_PAY.payMethod, PayType.HUABEI_PAY.payMethod, PayType.HUABEI_BFQ_PAY.payMethod -> AliPayStrategy()
            PayType.HEYTAP_FQ_PAY.payMethod -> HeytapPayStrategy()
            else -> return null
        }
        strategies[payMethod] = strategy
        return strategy
    }

    /**
     * Destroys every strategy and empties the cache; the next getStrategy builds new ones.
     */
    fun onDestroy() {
        strategies.values.forEach { it.onDestroy() }
        strategies.clear()
    }

    companion object {
        val instance: PayStrategyFactory by lazy { PayStrategyFactory() }
    }
}
