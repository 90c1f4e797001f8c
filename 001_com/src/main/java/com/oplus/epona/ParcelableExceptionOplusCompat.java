/*
 * Reads the name and message from an ExceptionInfo passed as a plain Object; any other type throws
 * ClassCastException.
 */
package com.oplus.epona;

import com.heytap.epona.ExceptionInfo;

public class ParcelableExceptionOplusCompat {

    public static Object getNameCompat(Object object) {
        return ((ExceptionInfo)object).getName();
    }


    public static Object getMessageCompat(Object object) {
        return ((ExceptionInfo)object).getMessage();
    }

}
