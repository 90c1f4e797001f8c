// Stands in for the OPlus TBL media player (com.oplus.tblplayer, an ExoPlayer-based player SDK the source
// lacks and no registry serves): the player's global settings.
package com.oplus.tblplayer.config;

import android.content.Context;

public final class GlobalsConfig {
    public final boolean debug;

    private GlobalsConfig(boolean debug) {
        this.debug = debug;
    }

    public static final class Builder {
        private boolean debug;

        public Builder(Context context) {
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public GlobalsConfig build() {
            return new GlobalsConfig(debug);
        }
    }
}
