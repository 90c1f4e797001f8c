/*
 * Four trace detail levels, ordered from NONE through HOST and URI to FULL.
 */
package okhttp3.httpdns.trace;

public enum TraceLevel {
    NONE,
    HOST,
    URI,
    FULL;
}
