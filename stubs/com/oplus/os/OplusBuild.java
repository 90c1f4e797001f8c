// Stand-in for the ColorOS framework's com.oplus.os.OplusBuild: not a ColorOS device, so the system answers
// as the real framework does off ColorOS, by throwing (callers fall back to the ro.build properties).
package com.oplus.os;

public class OplusBuild {

    public static int getOplusOSVERSION() {
        throw new UnsupportedOperationException("not a ColorOS device");
    }
}
