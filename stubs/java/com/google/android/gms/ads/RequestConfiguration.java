// Stand-in for the Google Mobile Ads SDK's RequestConfiguration (not served here): the app sets
// test device ids on it in test builds; with no ad network behind it they go nowhere.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static class Builder {

        public Builder() {
        }

        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
