/*
 * Converts latitude/longitude points among the three coordinate forms named in the public methods,
 * and chains through gcj for the wgs and bd pairs. wgs2gcj adds an offset that delta computes from
 * the polynomial-and-sine series in transformLat and transformLon, but returns the input unchanged
 * outside a fixed lat/lng box. bd and gcj convert into each other in closed form by adjusting the
 * point's radius and angle. gcj2wgs has no closed form and inverts wgs2gcj by bisection. Every
 * method is static and no state is kept.
 */
package com.heytap.smarthome.jsbridge.util;

import com.heytap.smarthome.jsbridge.bean.MyLatLngPoint;

public class CoordMathUtils {
    private static final double PI = 3.14159265358979324D;
    private static final double x_pi = 52.35987755982988D;

    public CoordMathUtils() {
    }

    /**
     * Returns the offset to add, not the shifted point, packed as (lat, lng). The series takes
     * coordinates relative to lng 105 and lat 35, and its output is rescaled to degrees using the
     * sine and cosine of the latitude.
     */
    private static MyLatLngPoint delta(MyLatLngPoint latlonpoint) {
        double dLat = transformLat(latlonpoint.getLng() - 105.0D, latlonpoint.getLat() - 35.0D);
        double dLng = transformLon(latlonpoint.getLng() - 105.0D, latlonpoint.getLat() - 35.0D);
        double radLat = latlonpoint.getLat() / 180D * 3.14159265358979324D;
        double magic = Math.sin(radLat);
        magic = 1.0D - 0.006693421622965943D * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180D) / (6.335552717000426E06D / (magic * sqrtMagic) * 3.14159265358979324D);
        dLng = (dLng * 180D) / (6378245D / sqrtMagic * Math.cos(radLat) * 3.14159265358979324D);
        return new MyLatLngPoint(dLat, dLng);
    }

    /**
     * Removes the fixed shift, then treats (lng, lat) as (x, y) in polar form, nudges the radius
     * and angle, and converts back.
     */
    public static MyLatLngPoint bd2gcj(MyLatLngPoint latlonpoint) {
        double x = latlonpoint.getLng() - 0.0064999999999999997D;
        double y = latlonpoint.getLat() - 0.0060000000000000001D;
        double xPi = 52.359877559829883D;
        double z = Math.sqrt(x * x + y * y) - 2E-005D * Math.sin(y * xPi);
        // From here y holds the angle, not the latitude, and x is reused for the output longitude.
        y = Math.atan2(y, x) - 3E-006D * Math.cos(x * xPi);
        x = z * Math.cos(y);
        return new MyLatLngPoint(z * Math.sin(y), x);
    }

    /**
     * Runs two conversions, so each call also pays the bisection cost of gcj2wgs.
     */
    public static MyLatLngPoint bd2wgs(MyLatLngPoint latlonpoint) {
        return gcj2wgs(bd2gcj(latlonpoint));
    }

    /**
     * Uses the same polar adjustments as bd2gcj with opposite signs, then adds the shift
     * afterwards. The correction terms are evaluated at different coordinates in the two
     * directions, so each only approximately undoes the other.
     */
    public static MyLatLngPoint gcj2bd(MyLatLngPoint latlonpoint) {
        double x = latlonpoint.getLng();
        double y = latlonpoint.getLat();
        double xPi = 52.359877559829883D;
        double z = Math.sqrt(x * x + y * y) + 0.000020000000000000001D * Math.sin(y * xPi);
        y = Math.atan2(y, x) + 3E-006D * Math.cos(x * xPi);
        x = z * Math.cos(y) + 0.0064999999999999997D;
        return new MyLatLngPoint(z * Math.sin(y) + 0.0060000000000000001D, x);
    }

    // Inverts wgs2gcj by bisecting a 0.01 degree box around the given point.
    public static MyLatLngPoint gcj2wgs(MyLatLngPoint latlonpoint) {
        double lat = latlonpoint.getLat();
        double lng = latlonpoint.getLng();
        double minLat = lat - 0.01D;
        double minLng = lng - 0.01D;
        double maxLat = lat + 0.01D;
        double maxLng = 0.01D + lng;
        double midLat;
        double midLng;
        // Each pass maps the box centre forward and halves the box on each axis toward the side
        // that overshoots. It stops when both errors are under 1e-9 degrees, or after the pass
        // with i = 10000, returning the last centre either way. Results can only lie within 0.01
        // degrees of the input.
        for (int i = 0; ; i++) {
            midLat = (minLat + maxLat) / 2D;
            midLng = (minLng + maxLng) / 2D;
            MyLatLngPoint converted = wgs2gcj(new MyLatLngPoint(midLat, midLng));
            double dLat = converted.getLat() - lat;
            double dLng = converted.getLng() - lng;
            if (Math.abs(dLat) < 1E-009D && Math.abs(dLng) < 1E-009D) {
                break;
            }
            // A positive error means the midpoint maps past the target, so the upper bound moves
            // down. This relies on the forward map increasing with each coordinate.
            if (dLat > 0.0D) {
                maxLat = midLat;
            } else {
                minLat = midLat;
            }
            if (dLng > 0.0D) {
                maxLng = midLng;
            } else {
                minLng = midLng;
            }
            if (i < 10000) {
                continue;
            }
            break;
        }

        return new MyLatLngPoint(midLat, midLng);
    }

    /**
     * The comparisons are strict, so a point exactly on an edge, such as lng 72.004, counts as
     * inside.
     */
    private static boolean isOutOfChina(MyLatLngPoint latlonpoint) {
        boolean outOfChina = false;
        if (latlonpoint.getLng() < 72.004D || latlonpoint.getLng() > 137.8347D || latlonpoint.getLat() < 0.82930000000000004D || latlonpoint.getLat() > 55.827100000000002D) {
            outOfChina = true;
        }
        return outOfChina;
    }

    /**
     * Latitude series used by delta, where x and y are the lng and lat offsets from (105, 35). For
     * example, at (0, 0) every sine and root term is 0 and the result is -100.
     */
    private static double transformLat(double x, double y) {
        double twoX = x * 2D;
        double ret = -100D + twoX + y * 3D + y * 0.20000000000000001D * y + 0.10000000000000001D * x * y + Math.sqrt(Math.abs(x)) * 0.20000000000000001D + (Math.sin(6D * x * 3.1415926535897931D) * 20D + Math.sin(twoX * 3.1415926535897931D) * 20D) * 2D / 3D;
        double yPi = y * 3.1415926535897931D;
        return ret + (Math.sin(yPi) * 20D + Math.sin((y / 3D) * 3.1415926535897931D) * 40D) * 2D / 3D + (Math.sin((y / 12D) * 3.1415926535897931D) * 160D + Math.sin(yPi / 30D) * 320D) * 2D / 3D;
    }

    /**
     * Longitude counterpart of transformLat; at (0, 0) it returns 300.
     */
    private static double transformLon(double x, double y) {
        double tenthX = x * 0.10000000000000001D;
        return x + 300D + y * 2D + tenthX * x + tenthX * y + Math.sqrt(Math.abs(x)) * 0.10000000000000001D + (Math.sin(6D * x * 3.1415926535897931D) * 20D + Math.sin(x * 2D * 3.1415926535897931D) * 20D) * 2D / 3D + (Math.sin(x * 3.1415926535897931D) * 20D + Math.sin((x / 3D) * 3.1415926535897931D) * 40D) * 2D / 3D + (Math.sin((x / 12D) * 3.1415926535897931D) * 150D + Math.sin((x / 30D) * 3.1415926535897931D) * 300D) * 2D / 3D;
    }

    public static MyLatLngPoint wgs2bd(MyLatLngPoint latlonpoint) {
        return gcj2bd(wgs2gcj(latlonpoint));
    }

    /**
     * Outside the box the same instance is returned, not a new point.
     */
    public static MyLatLngPoint wgs2gcj(MyLatLngPoint latlonpoint) {
        if (isOutOfChina(latlonpoint)) {
            return latlonpoint;
        } else {
            MyLatLngPoint offset = delta(latlonpoint);
            return new MyLatLngPoint(latlonpoint.getLat() + offset.getLat(), latlonpoint.getLng() + offset.getLng());
        }
    }
}
