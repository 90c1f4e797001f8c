package com.heytap.nearx.uikit.internal.widget.floatingbutton

/*
 * The theme choices Delegates names for the kit's floating button and its label; the app shows no floating
 * button, so they carry no drawing.
 */
class NearFloatingButtonTheme1
class NearFloatingButtonTheme2
class NearFloatingButtonTheme3
class NearFloatingButtonTheme4
class NearFloatingButtonTheme5

class NearFloatingButtonLabelTheme1
class NearFloatingButtonLabelTheme2
class NearFloatingButtonLabelTheme3
class NearFloatingButtonLabelTheme4
class NearFloatingButtonLabelTheme5
