// Stand-in for the ADX ad SDK's start-up configuration (the SDK is not served here): it carries
// the app id that MainActivity hands to ADXSdk.initialize; the GDPR type is accepted and unused.
package com.adxcorp.ads;

public class ADXConfiguration {
    public enum GdprType { POPUP_LOCATION }

    private final String appId;

    private ADXConfiguration(String appId) {
        this.appId = appId;
    }

    public String getAppId() { return appId; }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) { this.appId = appId; return this; }

        public Builder setGdprType(GdprType gdprType) { return this; }

        public ADXConfiguration build() { return new ADXConfiguration(appId); }
    }
}
