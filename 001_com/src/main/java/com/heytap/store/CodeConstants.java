/*
 * Holds shared six-character codes as mutable statics that selectPrefix rewrites in place.
 * selectPrefix picks a two-character prefix from how its argument starts and hands it to
 * applyPrefix, which rebuilds every code as that prefix plus a fixed four-digit suffix. Callers
 * read the public fields directly, so they see the initial literals until selectPrefix runs, and
 * the latest choice after each call.
 */
package com.heytap.store;

public class CodeConstants {
    /**
     * Not final, so read these after selectPrefix instead of caching them earlier.
     */
    public static String code800011 = "800011";
    public static String code800012 = "800012";
    public static String code800013 = "800013";
    public static String code800014 = "800014";
    public static String code800015 = "800015";
    public static String code800016 = "800016";
    public static String code800017 = "800017";
    public static String code800018 = "800018";
    public static String code800019 = "800019";
    public static String code800020 = "800020";
    public static String code800050 = "800050";
    public static String code800051 = "800051";
    public static String code800052 = "800052";
    public static String code800070 = "800070";
    public static String code800071 = "800071";
    public static String code800072 = "800072";
    public static String code800073 = "800073";
    public static String code800074 = "800074";
    public static String code800090 = "800090";
    /**
     * Its suffix is 0091, so prefix 80 turns it into 800091 rather than its initial 810091.
     */
    public static String code810091 = "810091";
    public static String code800075 = "800075";


    private static final String defaultPrefix = "80";
    private static final String altPrefix = "81";
    private static final String smarthomeKey = "smarthome";
    private static final String ohomeKey = "ohome";
    private static final String oppoplusKey = "oppoplus";

    /**
     * Example: prefix 81 turns code800011 into 810011 and code800075 into 810075.
     */
    private static void applyPrefix(String prefix) {
        code800011 = String.format("%s0011", prefix);
        code800012 = String.format("%s0012", prefix);
        code800013 = String.format("%s0013", prefix);
        code800014 = String.format("%s0014", prefix);
        code800015 = String.format("%s0015", prefix);
        code800016 = String.format("%s0016", prefix);
        code800017 = String.format("%s0017", prefix);
        code800018 = String.format("%s0018", prefix);
        code800019 = String.format("%s0019", prefix);
        code800020 = String.format("%s0020", prefix);
        code800050 = String.format("%s0050", prefix);
        code800051 = String.format("%s0051", prefix);
        code800052 = String.format("%s0052", prefix);
        code800070 = String.format("%s0070", prefix);
        code800071 = String.format("%s0071", prefix);
        code800072 = String.format("%s0072", prefix);
        code800073 = String.format("%s0073", prefix);
        code800074 = String.format("%s0074", prefix);
        code800090 = String.format("%s0090", prefix);
        code810091 = String.format("%s0091", prefix);
        code800075 = String.format("%s0075", prefix);
    }

    /**
     * Because startsWith already covers the equals checks, an argument starting with oppoplusKey
     * selects 81. Every other argument selects 80, including ones starting with smarthomeKey or
     * ohomeKey. A null argument throws NullPointerException.
     */
    public static void selectPrefix(String code) {
        if (code.startsWith(smarthomeKey) || code.startsWith(ohomeKey) || code.equals(smarthomeKey) || code.equals(ohomeKey)) {
            applyPrefix(defaultPrefix);
        } else if (code.startsWith(oppoplusKey) || code.equals(oppoplusKey)) {
            applyPrefix(altPrefix);
        } else {
            applyPrefix(defaultPrefix);
        }
    }
}
