package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;

import com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog;

/**
 * The kit's public security alert dialog (a permission or privacy prompt with a "don't ask again" check box and the
 * privacy statement link): {@link SecurityAlertDialog} as the app builds it, through {@link Builder}.
 */
public class NearSecurityAlertDialog extends SecurityAlertDialog {

    /**
     * Protected, so code outside this package and its subclasses obtains the dialog through
     * Builder.
     */
    protected NearSecurityAlertDialog() {
        super();
    }

    /**
     * Adds nothing. It only gives the app the public name for the internal builder.
     */
    public static class Builder extends SecurityAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
