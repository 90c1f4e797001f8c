// Stand-in for the SAU self-update client's agent (com.oplus.sauaar.client, the system app-update library the
// source lacks): the update check runs through the phone's SAU app; where that app is not installed the agent says
// it is not supported, and a check answers "no newer version" with no dialog.
package com.oplus.sauaar.client;

import android.content.Context;
import android.content.pm.PackageManager;

public class SauSelfUpdateAgent {

    private static final String[] SAU_PACKAGES = {"com.oplus.sau", "com.coloros.sau"};

    private final Context context;
    private final ButtonAction buttonAction;

    private SauSelfUpdateAgent(SauSelfUpdateBuilder builder) {
        this.context = builder.context;
        this.buttonAction = builder.buttonAction != null ? builder.buttonAction : new ButtonAction();
    }

    /** Whether the phone's SAU app is installed to check for updates. */
    public boolean isSupportSauUpdate() {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        for (String pkg : SAU_PACKAGES) {
            try {
                packageManager.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not this one
            }
        }
        return false;
    }

    /** Checks for a newer version of the app; here none is found and no dialog shows. */
    public void sauCheckSelfUpdate() {
        buttonAction.onCheckResultBack(0, 0, false);
    }

    public static class SauSelfUpdateBuilder {
        private final Context context;
        private ButtonAction buttonAction;

        public SauSelfUpdateBuilder(Context context, int dialogThemeRes) {
            this.context = context;
        }

        public SauSelfUpdateBuilder setButtonAction(ButtonAction buttonAction) {
            this.buttonAction = buttonAction;
            return this;
        }

        public SauSelfUpdateAgent build() {
            return new SauSelfUpdateAgent(this);
        }
    }
}
