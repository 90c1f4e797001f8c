/*
 * Contract for objects that report their integer weight through weight().
 */
package okhttp3.httpdns.utils;

public interface IWeight {

    int weight();
}
