package com.heytap.smarthome.jsbridge.util;

import com.heytap.smarthome.jsbridge.bean.MyLatLngPoint;

public class CoordMathUtils {
    private static final double PI = 3.14159265358979324D;
    private static final double x_pi = 52.35987755982988D;

    public CoordMathUtils() {
    }

    private static MyLatLngPoint delta(MyLatLngPoint latlonpoint) {
        double d = transformLat(latlonpoint.getLng() - 105.0D, latlonpoint.getLat() - 35.0D);
        double d1 = transformLon(latlonpoint.getLng() - 105.0D, latlonpoint.getLat() - 35.0D);
        double d2 = latlonpoint.getLat() / 180D * 3.14159265358979324D;
        double d3 = Math.sin(d2);
        d3 = 1.0D - 0.006693421622965943D * d3 * d3;
        double d4 = Math.sqrt(d3);
        d = (d * 180D) / (6.335552717000426E06D / (d3 * d4) * 3.14159265358979324D);
        d1 = (d1 * 180D) / (6378245D / d4 * Math.cos(d2) * 3.14159265358979324D);
        return new MyLatLngPoint(d, d1);
    }

    public static MyLatLngPoint bd2gcj(MyLatLngPoint latlonpoint) {
        double d = latlonpoint.getLng() - 0.0064999999999999997D;
        double d1 = latlonpoint.getLat() - 0.0060000000000000001D;
        double d2 = 52.359877559829883D;
        double d4 = Math.sqrt(d * d + d1 * d1) - 2E-005D * Math.sin(d1 * d2);
        d1 = Math.atan2(d1, d) - 3E-006D * Math.cos(d * d2);
        d = d4 * Math.cos(d1);
        return new MyLatLngPoint(d4 * Math.sin(d1), d);
    }

    public static MyLatLngPoint bd2wgs(MyLatLngPoint latlonpoint) {
        return gcj2wgs(bd2gcj(latlonpoint));
    }

    public static MyLatLngPoint gcj2bd(MyLatLngPoint latlonpoint) {
        double d = latlonpoint.getLng();
        double d1 = latlonpoint.getLat();
        double d2 = 52.359877559829883D;
        double d4 = Math.sqrt(d * d + d1 * d1) + 0.000020000000000000001D * Math.sin(d1 * d2);
        d1 = Math.atan2(d1, d) + 3E-006D * Math.cos(d * d2);
        d = d4 * Math.cos(d1) + 0.0064999999999999997D;
        return new MyLatLngPoint(d4 * Math.sin(d1) + 0.0060000000000000001D, d);
    }

    // Inverts wgs2gcj by bisecting a 0.01 degree box around the given point.
    public static MyLatLngPoint gcj2wgs(MyLatLngPoint latlonpoint) {
        double d = latlonpoint.getLat();
        double d1 = latlonpoint.getLng();
        double d4 = d - 0.01D;
        double d5 = d1 - 0.01D;
        double d6 = d + 0.01D;
        double d9 = 0.01D + d1;
        double d2;
        double d3;
        for (int i = 0; ; i++) {
            d2 = (d4 + d6) / 2D;
            d3 = (d5 + d9) / 2D;
            MyLatLngPoint latlonpoint1 = wgs2gcj(new MyLatLngPoint(d2, d3));
            double d7 = latlonpoint1.getLat() - d;
            double d8 = latlonpoint1.getLng() - d1;
            if (Math.abs(d7) < 1E-009D && Math.abs(d8) < 1E-009D) {
                break;
            }
            if (d7 > 0.0D) {
                d6 = d2;
            } else {
                d4 = d2;
            }
            if (d8 > 0.0D) {
                d9 = d3;
            } else {
                d5 = d3;
            }
            if (i < 10000) {
                continue;
            }
            break;
        }

        return new MyLatLngPoint(d2, d3);
    }

    private static boolean isOutOfChina(MyLatLngPoint latlonpoint) {
        boolean flag = false;
        if (latlonpoint.getLng() < 72.004D || latlonpoint.getLng() > 137.8347D || latlonpoint.getLat() < 0.82930000000000004D || latlonpoint.getLat() > 55.827100000000002D) {
            flag = true;
        }
        return flag;
    }

    private static double transformLat(double d, double d1) {
        double d2 = d * 2D;
        double d3 = -100D + d2 + d1 * 3D + d1 * 0.20000000000000001D * d1 + 0.10000000000000001D * d * d1 + Math.sqrt(Math.abs(d)) * 0.20000000000000001D + (Math.sin(6D * d * 3.1415926535897931D) * 20D + Math.sin(d2 * 3.1415926535897931D) * 20D) * 2D / 3D;
        double d4 = d1 * 3.1415926535897931D;
        return d3 + (Math.sin(d4) * 20D + Math.sin((d1 / 3D) * 3.1415926535897931D) * 40D) * 2D / 3D + (Math.sin((d1 / 12D) * 3.1415926535897931D) * 160D + Math.sin(d4 / 30D) * 320D) * 2D / 3D;
    }

    private static double transformLon(double d, double d1) {
        double d2 = d * 0.10000000000000001D;
        return d + 300D + d1 * 2D + d2 * d + d2 * d1 + Math.sqrt(Math.abs(d)) * 0.10000000000000001D + (Math.sin(6D * d * 3.1415926535897931D) * 20D + Math.sin(d * 2D * 3.1415926535897931D) * 20D) * 2D / 3D + (Math.sin(d * 3.1415926535897931D) * 20D + Math.sin((d / 3D) * 3.1415926535897931D) * 40D) * 2D / 3D + (Math.sin((d / 12D) * 3.1415926535897931D) * 150D + Math.sin((d / 30D) * 3.1415926535897931D) * 300D) * 2D / 3D;
    }

    public static MyLatLngPoint wgs2bd(MyLatLngPoint latlonpoint) {
        return gcj2bd(wgs2gcj(latlonpoint));
    }

    public static MyLatLngPoint wgs2gcj(MyLatLngPoint latlonpoint) {
        if (isOutOfChina(latlonpoint)) {
            return latlonpoint;
        } else {
            MyLatLngPoint latlonpoint1 = delta(latlonpoint);
            return new MyLatLngPoint(latlonpoint.getLat() + latlonpoint1.getLat(), latlonpoint.getLng() + latlonpoint1.getLng());
        }
    }
}
