// Stand-in for Firebase's FirebaseInstanceId: there is no messaging server here, so the token
// request is a play-services-tasks Task that completes unsuccessfully.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new java.io.IOException("SERVICE_NOT_AVAILABLE: no messaging server"));
    }
}
