/*
 * Picks the delegate object that gives a themed widget its look, by asking NearManager which theme
 * is active and constructing the matching theme class. Every factory is static and stateless:
 * nothing is cached, so each call builds a new delegate and reads the theme at that moment, and a
 * widget keeps the look of the theme that was active when its delegate was made. The result comes
 * back as an unchecked generic T, so the caller's declared type decides the cast. A mismatched
 * type is not caught here but fails with ClassCastException where the caller stores or uses the
 * value. Branches test themes in ascending order, stop at the first match, and end in a catch-all
 * else.
 */
package com.heytap.nearx.uikit.internal.widget;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonLabelTheme1;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonLabelTheme2;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonLabelTheme3;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonLabelTheme4;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonLabelTheme5;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonTheme1;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonTheme2;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonTheme3;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonTheme4;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonTheme5;
import com.heytap.nearx.uikit.internal.widget.menu.InnerActionMenuViewTheme1;
import com.heytap.nearx.uikit.internal.widget.menu.InnerActionMenuViewTheme2;
import com.heytap.nearx.uikit.internal.widget.menu.InnerActionMenuViewTheme3;
import com.heytap.nearx.uikit.internal.widget.menu.InnerActionMenuViewTheme4;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceCategoryTheme1;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceCategoryTheme2;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceCategoryTheme3;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceCategoryTheme4;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceCategoryTheme5;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme1;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme2;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme3;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme4;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme5;
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceTheme1;
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceTheme2;
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceTheme3;
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceTheme4;
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceTheme5;
import com.heytap.nearx.uikit.internal.widget.progress.NearHorizontalProgressBarTheme1;
import com.heytap.nearx.uikit.internal.widget.progress.NearHorizontalProgressBarTheme2;
import com.heytap.nearx.uikit.internal.widget.progress.NearHorizontalProgressBarTheme3;
import com.heytap.nearx.uikit.internal.widget.progress.NearHorizontalProgressBarTheme4;
import com.heytap.nearx.uikit.internal.widget.progress.NearHorizontalProgressBarTheme5;

/**
 * Has only static factory methods and no fields, so calls share no state and an instance gives
 * nothing to use.
 */
public final class Delegates {

    /** The edit text's delegate: one look for every theme (the theme classes in the source are of another version). */
    public static final <T> T createEditTextDelegate() {
        // Does not consult NearManager, so the same delegate class comes back whatever theme is
        // active. The cast to T is erased at run time, so the type is only checked at the caller's
        // assignment.
        return (T) new NearEditTextDelegate.Default();
    }

    /** The search view's delegate: Theme1 for every theme (NearSearchViewTheme2 is of another delegate version). */
    public static final <T> T createSearchViewDelegate() {
        // Like the edit text factory, ignores the active theme, so changing themes has no effect
        // on which class is built here.
        return (T) new NearSearchViewTheme1();
    }

    /** The toolbar menu view's delegate (themes 1-4 are written; theme 5 draws as theme 4). */
    public static final <T> T createActionMenuViewDelegate() {
        // The tests run in order and the first true one wins, so if two theme tests were true at
        // once, the lower-numbered theme would be chosen.
        if (NearManager.isTheme1()) {
            return (T) new InnerActionMenuViewTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new InnerActionMenuViewTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new InnerActionMenuViewTheme3();
        } else {
            // Reached whenever the first three tests are false, so theme 4, theme 5 and any other
            // state all get the Theme4 delegate. isTheme4 is never called in this method.
            return (T) new InnerActionMenuViewTheme4();
        }
    }

    /**
     * Same five-way pattern as the factories below: isTheme1 to isTheme4 are tried in turn and the
     * else gives Theme5. For example, with isTheme1 and isTheme2 false and isTheme3 true,
     * NearBottomNavigationViewTheme3 is built and isTheme4 is never asked.
     */
    public static final <T> T createNearBottomNavigationViewDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearBottomNavigationViewTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearBottomNavigationViewTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearBottomNavigationViewTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearBottomNavigationViewTheme4();
        } else {
            // Catch-all: any state in which none of the four tests holds ends here, not only theme
            // 5, so an unknown theme has no error path.
            return (T) new NearBottomNavigationViewTheme5();
        }
    }

    /**
     * Chooses the button delegate by the same ordered tests. Because each call makes a new
     * instance, buttons never share a delegate through this factory.
     */
    public static final <T> T createNearButtonDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearButtonTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearButtonTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearButtonTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearButtonTheme4();
        } else {
            return (T) new NearButtonTheme5();
        }
    }

    /**
     * Check box delegate; as with the others, the returned type is only checked where the caller
     * assigns it.
     */
    public static final <T> T createNearCheckBoxDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearCheckBoxTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearCheckBoxTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearCheckBoxTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearCheckBoxTheme4();
        } else {
            return (T) new NearCheckBoxTheme5();
        }
    }

    /**
     * Circle progress bar delegate. The theme is read on each call, so bars created after a theme
     * change get the new theme's class while earlier ones keep theirs.
     */
    public static final <T> T createNearCircleProgressBarDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearCircleProgressBarTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearCircleProgressBarTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearCircleProgressBarTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearCircleProgressBarTheme4();
        } else {
            return (T) new NearCircleProgressBarTheme5();
        }
    }

    /**
     * Expandable list view delegate, chosen by the same first-match order.
     */
    public static final <T> T createNearExpandableListViewDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearExpandableListViewTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearExpandableListViewTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearExpandableListViewTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearExpandableListViewTheme4();
        } else {
            return (T) new NearExpandableListViewTheme5();
        }
    }

    /**
     * Floating button delegate. It uses the same tests as the label factory below, so calling both
     * while the theme is unchanged gives button and label the same theme number.
     */
    public static final <T> T createNearFloatingButtonDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearFloatingButtonTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearFloatingButtonTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearFloatingButtonTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearFloatingButtonTheme4();
        } else {
            return (T) new NearFloatingButtonTheme5();
        }
    }

    /**
     * Label counterpart of the floating button factory. If the theme changes between the two
     * calls, button and label can end up with different theme numbers.
     */
    public static final <T> T createNearFloatingButtonLabelDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearFloatingButtonLabelTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearFloatingButtonLabelTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearFloatingButtonLabelTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearFloatingButtonLabelTheme4();
        } else {
            return (T) new NearFloatingButtonLabelTheme5();
        }
    }

    /**
     * Hint red dot delegate, with the same ordered theme tests and Theme5 as the fallback.
     */
    public static final <T> T createNearHintRedDotDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearHintRedDotTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearHintRedDotTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearHintRedDotTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearHintRedDotTheme4();
        } else {
            return (T) new NearHintRedDotTheme5();
        }
    }

    /**
     * Horizontal progress bar delegate, picked from the progress subpackage by the same
     * first-match rule.
     */
    public static final <T> T createNearHorizontalProgressBarDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearHorizontalProgressBarTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearHorizontalProgressBarTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearHorizontalProgressBarTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearHorizontalProgressBarTheme4();
        } else {
            return (T) new NearHorizontalProgressBarTheme5();
        }
    }

    /**
     * Page indicator delegate. Every branch constructs with no arguments, so no context or
     * attributes reach the delegate here.
     */
    public static final <T> T createNearPageIndicatorDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearPageIndicatorTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearPageIndicatorTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearPageIndicatorTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearPageIndicatorTheme4();
        } else {
            return (T) new NearPageIndicatorTheme5();
        }
    }

    /**
     * Preference category delegate, kept apart from the plain preference factory below although
     * the selection logic matches.
     */
    public static final <T> T createNearPreferenceCategoryDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearPreferenceCategoryTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearPreferenceCategoryTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearPreferenceCategoryTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearPreferenceCategoryTheme4();
        } else {
            return (T) new NearPreferenceCategoryTheme5();
        }
    }

    /**
     * Preference delegate, with isTheme1 to isTheme4 tried in turn.
     */
    public static final <T> T createNearPreferenceDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearPreferenceTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearPreferenceTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearPreferenceTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearPreferenceTheme4();
        } else {
            return (T) new NearPreferenceTheme5();
        }
    }

    /**
     * Spannable preference delegate, using the same order and fallback.
     */
    public static final <T> T createNearSpannablePreferenceDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearSpannablePreferenceTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearSpannablePreferenceTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearSpannablePreferenceTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearSpannablePreferenceTheme4();
        } else {
            return (T) new NearSpannablePreferenceTheme5();
        }
    }

    /**
     * Switch delegate, the last of the five-way factories.
     */
    public static final <T> T createNearSwitchDelegateDelegate() {
        if (NearManager.isTheme1()) {
            return (T) new NearSwitchTheme1();
        } else if (NearManager.isTheme2()) {
            return (T) new NearSwitchTheme2();
        } else if (NearManager.isTheme3()) {
            return (T) new NearSwitchTheme3();
        } else if (NearManager.isTheme4()) {
            return (T) new NearSwitchTheme4();
        } else {
            // As in the other factories, this else also covers states where no theme test is true.
            return (T) new NearSwitchTheme5();
        }
    }

}
