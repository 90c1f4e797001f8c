/*
 * Contract PopManager drives: show, dismiss, query visibility, and register a dismissal callback.
 */
package com.heytap.smarthome.basic.util.pop;

public interface PopView {

    void dismissPop();

    boolean isShowingPop();

    void setPopOnDismissListener(PopOnDismissListener onDismissListener);

    void showPop();

    interface PopOnDismissListener{
        void  onDismiss();
    }
}
