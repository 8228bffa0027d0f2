// Stand-in for Facebook Audience Network's AdSettings (not served here): the app registers a test
// device only in test builds; with no ad network behind it this does nothing.
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
