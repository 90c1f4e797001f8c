// Stand-in for Firebase's FirebaseInstanceId (Google's push is a host service; the artifact is not served
// here): without Google Play services the instance id task fails.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IllegalStateException("no Firebase push service here"));
    }

    /**
     * Does nothing, unlike Firebase, which deletes the instance id and its tokens.
     */
    public void deleteInstanceId() throws java.io.IOException {
    }
}
