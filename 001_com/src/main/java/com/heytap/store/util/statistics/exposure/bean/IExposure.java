/*
 * Contract for exposure nodes: serialized data, whether anything was exposed, and reset, plus
 * shared separators used when joining data.
 */
package com.heytap.store.util.statistics.exposure.bean;

public interface IExposure {
    String SEPARATOR_PIPE = "|";
    String SEPARATOR_DASH = "-";
    String SEPARATOR_SEMICOLON = ";";
    String SEPARATOR_STAR = "*";
    String SEPARATOR_DOLLAR = "$";
    String SEPARATOR_HASH = "#";
    String SEPARATOR_AMP = "&";

    String getData();

    boolean hasExposure();

    void clear();
}
