// Stand-in for com.heytap.epona.ExceptionInfo of the HeyTap Epona IPC SDK (not in the source, served by
// no registry): the name and message of an exception carried back from a remote call.
package com.heytap.epona;

public class ExceptionInfo {
    private final String name;
    private final String message;

    public ExceptionInfo(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
