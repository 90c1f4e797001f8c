package com.heytap.nearx.uikit.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.TextView;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog;
import com.heytap.nearx.uikit.widget.NearCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A permission prompt shows its message and reports the chosen button with the "don't ask again" choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearSecurityAlertDialogTest {

    @Test
    public void reportsTheChosenButtonWithTheCheckBoxState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These are one-element arrays so that the listener lambda can write the results.
        final int[] which = {0};
        final boolean[] checked = {false};
        SecurityAlertDialog dialog = new NearSecurityAlertDialog.Builder(activity)
                .setTitle("Network access")
                .setMessage("The app uses the network.")
                .setHasCheckBox(true)
                .setCheckBoxString("Don't ask again")
                .setOnSelectedListener((d, button, isCheck) -> {
                    which[0] = button;
                    checked[0] = isCheck;
                })
                .create();
        dialog.show();
        assertTrue(dialog.isShowing());
        // mLayout is the layout the prompt's views are looked up in.
        assertEquals("The app uses the network.",
                ((TextView) dialog.mLayout.findViewById(R.id.color_security_alertdailog_message)).getText().toString());

        ((NearCheckBox) dialog.mLayout.findViewById(R.id.color_security_alertdailog_checkbox)).performClick();
        // The checkbox was ticked just before, so the listener must receive the positive button
        // with isCheck true.
        dialog.getMAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The listener call and the dismissal are delivered through the main looper.
        ShadowLooper.idleMainLooper();

        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertTrue(checked[0]);
        assertFalse(dialog.isShowing());
    }
}
