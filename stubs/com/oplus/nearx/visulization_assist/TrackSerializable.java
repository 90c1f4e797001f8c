// Stand-in for the OPlus visual-tracking assistant's com.oplus.nearx.visulization_assist.TrackSerializable (the
// properties a screen hands to the track SDK); no registry serves it.
package com.oplus.nearx.visulization_assist;

import org.json.JSONObject;

public interface TrackSerializable {
    JSONObject toJson();
}
