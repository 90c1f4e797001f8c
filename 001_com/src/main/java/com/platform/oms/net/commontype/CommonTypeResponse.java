/*
 * Generic holder pairing a success flag with a data or an error payload.
 */
package com.platform.oms.net.commontype;

public class CommonTypeResponse<DATA, ERROR> {
    public boolean success;
    public DATA data;
    public ERROR error;
}
