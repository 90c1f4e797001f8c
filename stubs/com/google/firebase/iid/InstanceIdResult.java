// Stand-in for Firebase's InstanceIdResult (the artifact is not served here): the instance's push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
