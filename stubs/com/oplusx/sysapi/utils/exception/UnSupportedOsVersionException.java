// Stand-in for the OPlus system API SDK (com.oplusx.sysapi) exception thrown when the OS lacks an API.
package com.oplusx.sysapi.utils.exception;

public class UnSupportedOsVersionException extends Exception {
    public UnSupportedOsVersionException(String message) {
        super(message);
    }
}
