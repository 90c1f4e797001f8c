/*
 * Declares an empty class with no members or behavior.
 */
package com.heytap.nearx.uikit.internal.widget

class Test
