package com.platform.oms.ui;

/**
 * Back
 *
 */
public interface IFragmentBackHandler {
    /**
     * Back function
     *
     * @return true Intercept
     */
    boolean onBackPressed();
}
