/*
 * Defines a typed key-value configuration store: reads go through getters with or without
 * defaults, and writes go through an editor from edit(), whose put, remove and clear methods
 * return the editor so calls can be chained before apply().
 */
package okhttp3.httpdns;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public interface IConfig {
    IEditor edit();

    interface IEditor {
        IEditor putLong(String key, long value);

        IEditor putInt(String key, int value);

        IEditor putString(String key, String value);

        IEditor putFloat(String key, float value);

        IEditor putBoolean(String key, boolean value);

        IEditor clear();

        IEditor remove(String key);

        IEditor putStringSet(String key, HashSet<String> value);

        IEditor putListData(String key, List<String> list);

        /**
         * Ends an edit chain and returns nothing, unlike the chainable methods above.
         */
        void apply();
    }

    /**
     * The default here is a boxed Long, unlike the primitive defaults of the other getters.
     */
    long getLong(String key, Long defValue);

    long getLong(String key);

    int getInt(String key, int defValue);

    int getInt(String key);

    String getString(String key, String defValue);

    String getString(String key);

    float getFloat(String key, float defValue);

    float getFloat(String key);

    boolean getBoolean(String key, boolean defValue);

    boolean getBoolean(String key);

    Set<String> getStringSet(String key, HashSet<String> defValue);

    List<String> getListData(String key);
}
