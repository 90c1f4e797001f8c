/*
 * Holds one loading dot's alpha, which an animator updates by property name through setAlpha.
 */
package com.heytap.smarthome.ui.widget.LoadingButton;

class LoadingButtonPointView {
    public int alpha;

    public int getAlpha() {
        return this.alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
