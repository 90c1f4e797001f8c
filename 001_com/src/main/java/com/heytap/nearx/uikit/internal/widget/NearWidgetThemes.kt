package com.heytap.nearx.uikit.internal.widget

/*
 * The theme choices Delegates names for the kit's button, check box, circle progress bar, expandable list and
 * switch. The app's NearButton/NearCheckBox/NearCircleProgressBar draw themselves without asking Delegates,
 * so the button, check box and progress themes carry no drawing; the list and switch themes draw as their
 * written siblings do.
 */
class NearButtonTheme1
class NearButtonTheme2
class NearButtonTheme3
class NearButtonTheme4
class NearButtonTheme5

class NearCheckBoxTheme1
class NearCheckBoxTheme2
class NearCheckBoxTheme3
class NearCheckBoxTheme4
class NearCheckBoxTheme5

class NearCircleProgressBarTheme1
class NearCircleProgressBarTheme2
class NearCircleProgressBarTheme3
class NearCircleProgressBarTheme4
class NearCircleProgressBarTheme5

/**
 * Each class delegates every call to its own theme-2 instance, so themes 1 and 3 to 5 behave as
 * theme 2.
 */
internal class NearExpandableListViewTheme1 : NearExpandableListViewDelegate by NearExpandableListViewTheme2()
internal class NearExpandableListViewTheme3 : NearExpandableListViewDelegate by NearExpandableListViewTheme2()
internal class NearExpandableListViewTheme4 : NearExpandableListViewDelegate by NearExpandableListViewTheme2()
internal class NearExpandableListViewTheme5 : NearExpandableListViewDelegate by NearExpandableListViewTheme2()

/**
 * Theme 1 behaves as theme 2 and theme 4 as theme 3; each wrapper holds its own instance.
 */
internal class NearSwitchTheme1 : NearSwitchDelegate by NearSwitchTheme2()
internal class NearSwitchTheme4 : NearSwitchDelegate by NearSwitchTheme3()
