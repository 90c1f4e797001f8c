package com.heytap.nearx.uikit.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** An alert dialog shows its title, message and buttons and calls back the button the user taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertDialogTest {

    @Test
    public void showsTitleAndButtonsAndCallsBackTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener is a lambda, so it writes into a one-element array.
        final int[] chosen = {0};
        DialogInterface.OnClickListener listener = (dialog, which) -> chosen[0] = which;
        AlertDialog dialog = new NearAlertDialog.Builder(activity)
                .setTitle("Delete device")
                .setMessage("The device leaves this home.")
                .setPositiveButton("Delete", listener)
                .setNegativeButton("Cancel", listener)
                .show();

        assertTrue(dialog.isShowing());
        assertEquals("Delete device", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals("The device leaves this home.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Delete", positive.getText().toString());
        assertEquals("Cancel", negative.getText().toString());
        // Only a positive and a negative button are set, so the neutral one is gone.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        negative.performClick();
        // The callback and the dismissal run from the main looper's queue, so the queue is idled
        // before they are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, chosen[0]);
        assertFalse(dialog.isShowing());
    }
}
