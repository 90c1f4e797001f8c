/*
 * Named score values from 0 to 100 in uneven steps; SCORE_100 is the default score of
 * UwsSecurityExecutor. The public constructor does nothing, since every member is static.
 */
package com.platform.usercenter.uws.data;

public class UwsScoreConstant {
    public static final int SCORE_100 = 100;
    public static final int SCORE_95 = 95;
    public static final int SCORE_90 = 90;
    public static final int SCORE_80 = 80;
    public static final int SCORE_70 = 70;
    public static final int SCORE_60 = 60;
    public static final int SCORE_50 = 50;
    public static final int SCORE_40 = 40;
    public static final int SCORE_30 = 30;
    public static final int SCORE_20 = 20;
    public static final int SCORE_10 = 10;
    public static final int SCORE_1 = 1;
    public static final int SCORE_0 = 0;

    public UwsScoreConstant() {
    }
}
