// Stand-in for Firebase's InstanceIdResult (Firebase messaging is not available here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
