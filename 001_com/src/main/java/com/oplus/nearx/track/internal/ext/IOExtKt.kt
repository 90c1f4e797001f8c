/*
 * Runs block on a Closeable and closes it afterwards; any exception yields null.
 */
package com.oplus.nearx.track.internal.ext

import java.io.Closeable

internal inline fun <T : Closeable, R> T.tryUse(block: (T) -> R) =
  runCatching { use(block) }.getOrNull()
