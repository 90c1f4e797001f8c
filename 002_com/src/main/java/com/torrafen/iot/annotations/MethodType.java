package com.torrafen.iot.annotations;

/**
 * Plain int codes used as values of ExtendMethod.methodType.
 */
public class MethodType {

    // activity默认的回调
    public static final int METHOD_DEFAULT = 0;
    // activity iot的默认回调
    public static final int METHOD_IOT = 1;
    // activity 自动的回调
    public static final int METHOD_CUSTOM = 2;

}
