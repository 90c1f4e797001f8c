/*
 * Exposes a fixed set of encoded string constants, each through its own static getter. Each getter
 * passes its stored value to UCHeyTapCommonProvider.decodeXor and returns the decoded text, so
 * callers never read the encoded fields directly. The class keeps no state beyond these constants
 * and decodes again on every call, so the getters can be called in any order.
 * DoubleSimHelper.getMobileNumber uses getColorKeyO as the name of a class it loads by reflection,
 * so changing encodedO changes which class that lookup finds.
 */
package com.platform.usercenter.heytap;

public class UCHeyTapCOLORProvider {
    /**
     * Every encoded field must be produced with the same xorKey that decodeXor in
     * UCHeyTapCommonProvider uses, or its getter returns something other than the intended text.
     */
    private static final String encodedA = "";
    private static final String encodedB = "";
    private static final String encodedC = "";
    private static final String encodedD = "";
    private static final String encodedE = "";
    private static final String encodedF = "";
    private static final String encodedG = "";
    private static final String encodedH = "";
    private static final String encodedI = "";
    private static final String encodedJ = "";
    private static final String encodedK = "";
    private static final String encodedL = "";
    private static final String encodedM = "";
    private static final String encodedN = "";
    private static final String encodedO = "";
    private static final String encodedP = "";
    private static final String encodedQ = "";
    private static final String encodedR = "";
    private static final String encodedS = "";
    private static final String encodedT = "";
    private static final String encodedU = "";
    private static final String encodedV = "";
    private static final String encodedW = "";
    private static final String encodedX = "";

    /**
     * Every getColorKey method follows this pattern: one encoded field in, one decoded string out,
     * with no caching, so the decode work is repeated on each call.
     */
    public static String getColorKeyA() {
        return UCHeyTapCommonProvider.decodeXor(encodedA);
    }

    public static String getColorKeyB() {
        return UCHeyTapCommonProvider.decodeXor(encodedB);
    }

    public static String getColorKeyC() {
        return UCHeyTapCommonProvider.decodeXor(encodedC);
    }

    public static String getColorKeyD() {
        return UCHeyTapCommonProvider.decodeXor(encodedD);
    }

    public static String getColorKeyE() {
        return UCHeyTapCommonProvider.decodeXor(encodedE);
    }

    public static String getColorKeyF() {
        return UCHeyTapCommonProvider.decodeXor(encodedF);
    }

    public static String getColorKeyG() {
        return UCHeyTapCommonProvider.decodeXor(encodedG);
    }

    public static String getColorKeyH() {
        return UCHeyTapCommonProvider.decodeXor(encodedH);
    }

    public static String getColorKeyI() {
        return UCHeyTapCommonProvider.decodeXor(encodedI);
    }

    public static String getColorKeyJ() {
        return UCHeyTapCommonProvider.decodeXor(encodedJ);
    }

    public static String getColorKeyK() {
        return UCHeyTapCommonProvider.decodeXor(encodedK);
    }

    public static String getColorKeyL() {
        return UCHeyTapCommonProvider.decodeXor(encodedL);
    }

    public static String getColorKeyM() {
        return UCHeyTapCommonProvider.decodeXor(encodedM);
    }

    public static String getColorKeyN() {
        return UCHeyTapCommonProvider.decodeXor(encodedN);
    }

    /**
     * getColorKeyO feeds Class.forName in DoubleSimHelper.getMobileNumber, so whatever it decodes
     * to must name a loadable class whose first declared constructor takes the Context as its only
     * argument.
     */
    public static String getColorKeyO() {
        return UCHeyTapCommonProvider.decodeXor(encodedO);
    }

    public static String getColorKeyP() {
        return UCHeyTapCommonProvider.decodeXor(encodedP);
    }

    public static String getColorKeyQ() {
        return UCHeyTapCommonProvider.decodeXor(encodedQ);
    }

    public static String getColorKeyR() {
        return UCHeyTapCommonProvider.decodeXor(encodedR);
    }

    public static String getColorKeyS() {
        return UCHeyTapCommonProvider.decodeXor(encodedS);
    }

    public static String getColorKeyT() {
        return UCHeyTapCommonProvider.decodeXor(encodedT);
    }

    public static String getColorKeyU() {
        return UCHeyTapCommonProvider.decodeXor(encodedU);
    }

    public static String getColorKeyV() {
        return UCHeyTapCommonProvider.decodeXor(encodedV);
    }

    public static String getColorKeyW() {
        return UCHeyTapCommonProvider.decodeXor(encodedW);
    }

    public static String getColorKeyX() {
        return UCHeyTapCommonProvider.decodeXor(encodedX);
    }

}
