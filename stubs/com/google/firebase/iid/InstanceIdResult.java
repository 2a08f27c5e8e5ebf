// Stand-in for com.google.firebase.iid.InstanceIdResult of Firebase, which no registry serves: holds the token.
package com.google.firebase.iid;

/**
 * Firebase's InstanceIdResult is an interface that also has getId().
 */
public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
