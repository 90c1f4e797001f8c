package com.oplus.nearx.track.internal.ext

import android.util.Base64

/** Decodes a Base64 text (the SDK keeps its brand and property names so). */
fun base64Decode(text: String): String = String(Base64.decode(text, Base64.DEFAULT))
