/*
 * Runs a JavaScript snippet, such as a callback invocation, in the hosting page.
 */
package com.heytap.smarthome.jsbridge;

public interface IEvaluateJavascript {
  void evaluateJavascript(String js);
}
