/*
 * Pairs a result list with an expired flag; toString reports size 0 for a null list.
 */
package okhttp3.httpdns;

import java.util.List;
import java.util.Locale;

public class ListResult<T> {
    public List<T> list;
    public boolean expired;

    @Override
    public String toString() {
        return String.format(Locale.US, "size:%d, expired:%b", list != null ? list.size() : 0, expired);
    }
}
