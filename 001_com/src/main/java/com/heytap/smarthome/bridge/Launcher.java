/*
 * Holds string constants for two URI schemes, one host and three paths, grouped by URI part.
 */
package com.heytap.smarthome.bridge;

public class Launcher {
    public static class Host {

        public static final String OHOME = "ohome";
    }

    public static class Path {
        public static String LAUNCH = "/launch";
        public static String WEB = "/web";
        public static String QUICKAPP = "/quickapp";
    }

    public static class Scheme {
        public static final String IOT = "iot";
        public static final String IOTS = "iots";
    }
}
