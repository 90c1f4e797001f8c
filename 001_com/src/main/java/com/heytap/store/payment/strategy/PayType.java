package com.heytap.store.payment.strategy;

/** The store's pay methods: the payment code the store server names them by, and the name the page shows. */
public enum PayType {
    /**
     * payMethod must equal the server's code exactly, since PayStrategyFactory matches on it. Only
     * ALI_PAY, HUABEI_PAY, HUABEI_BFQ_PAY and HEYTAP_FQ_PAY have a strategy.
     */
    ALI_PAY("alipay", "支付宝"),
    WECHAT_PAY("weixin_js", "微信支付"),
    HUABEI_PAY("huabei", "花呗分期"),
    GROUP_PAY("group_pay", "组合支付"),
    HUABEI_BFQ_PAY("huabei_bfq", "花呗"),
    CCBBANK_PAY("ccb_pay", "建行支付"),
    UNIONPAY_OPPO_PAY("unionpay_oppo", "OPPO派"),
    UNIONPAY_YSF_PAY("unionpay_ysf", "云闪付"),
    HEYTAP_FQ_PAY("heytap_pay", "欢太分期");

    private final String payMethod;
    private final String aliasName;

    PayType(String payMethod, String aliasName) {
        this.payMethod = payMethod;
        this.aliasName = aliasName;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getAliasName() {
        return aliasName;
    }
}
