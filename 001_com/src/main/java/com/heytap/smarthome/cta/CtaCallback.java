package com.heytap.smarthome.cta;

/**
 * Describe:CTA完成后回调
 */
public interface CtaCallback {
    //CTA已经同意
    void onConfirm();
}
