/*
 * Integer codes for three states: normal, forced click and forced unclick.
 */
package com.platform.usercenter.support;

public class ColorJumpPreference {

    public static final int NORMAL = 0;
    public static final int FORCE_CLICK = 1;
    public static final int FORCE_UNCLICK = 2;

}
