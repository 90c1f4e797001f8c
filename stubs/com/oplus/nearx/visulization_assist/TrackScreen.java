// Stand-in for the OPlus visual-tracking assistant's com.oplus.nearx.visulization_assist.TrackScreen (a screen that
// names itself and its properties for the track SDK); no registry serves it.
package com.oplus.nearx.visulization_assist;

public interface TrackScreen {
    String getScreenName();

    TrackSerializable getScreenProperties();
}
