package com.platform.usercenter.support.ids;

/** Resource ids a host hands to the usercenter library. */
public interface IResID {
    /**
     * Implemented by the host; the library only reads the returned array.
     */
    String[] getArrayRes();
}
