package com.heytap.nearx.uikit.internal.widget

/** The theme-2 red dot draws as theme 1 does. */
class NearHintRedDotTheme2 : NearHintRedDotDelegate by NearHintRedDotTheme1()
