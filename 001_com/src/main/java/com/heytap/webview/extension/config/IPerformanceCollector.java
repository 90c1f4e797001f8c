/*
 * An empty interface type with no methods for implementers to supply.
 */
package com.heytap.webview.extension.config;

public interface IPerformanceCollector {
}
