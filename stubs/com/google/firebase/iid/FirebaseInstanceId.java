// Stand-in for com.google.firebase.iid.FirebaseInstanceId of Firebase, which no registry serves. There is no
// messaging service behind it: the token is made on the device (a random UUID, the same for the whole process)
// and handed to the success listener at once.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    /**
     * This works with no FirebaseApp, unlike Firebase, which throws IllegalStateException when
     * none is initialised.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(new InstanceIdResult(token));
    }
}
