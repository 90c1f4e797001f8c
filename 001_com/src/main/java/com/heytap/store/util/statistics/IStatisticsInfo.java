/*
 * Implementers supply one module name string through getModuleName.
 */
package com.heytap.store.util.statistics;

public interface IStatisticsInfo {
    String getModuleName();
}
