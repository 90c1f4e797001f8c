/*
 * Declares an empty class with no fields or methods.
 */
package com.heytap.smarthome.nativejump.module;

public class NativeViewModelImpl {
}
