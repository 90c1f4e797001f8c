/*
 * Empty marker interface with no methods, so it declares no behaviour of its own.
 */
package com.privevik;

public interface CreditHook {
}
