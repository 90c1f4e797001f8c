package com.customer.feedback.sdk.util;

/**
 * There are some string that will be used more than one times are take as
 * static variables in ApplicationConstants.java. Misspelling of these
 * variables will resulted in runtime exception. To avoid above mentioned
 * problem, use the name of variable as declared in ApplicationConstants.java
 * instead of directly using their values in constructor.
 */
public class ApplicationConstants {
    /** region properties **/
    public static final String OPLUS_IS_EXP = "persist.sys.oem.region";
    /**
     * The property key is assembled at class init from Utils helper strings rather than written
     * literally.
     */
    public static final String OP_IS_EXP = "persist.sys." + Utils.transStringOp() + ".region";
    /**
     * System feature name checked by Utils.isOPlus.
     */
    public static final String OPLUS_BRAND = "com." + Utils.transStringOPlus() + ".mobilephone";
}
