// Stand-in for the ADX ad SDK's start-up configuration (the SDK is not served here): it only
// carries the app id and GDPR type that MainActivity hands to ADXSdk.initialize.
package com.adxcorp.ads;

public class ADXConfiguration {
    public enum GdprType { POPUP_LOCATION }

    private final String appId;
    private final GdprType gdprType;

    private ADXConfiguration(String appId, GdprType gdprType) {
        this.appId = appId;
        this.gdprType = gdprType;
    }

    public String getAppId() { return appId; }

    public GdprType getGdprType() { return gdprType; }

    public static class Builder {
        private String appId;
        private GdprType gdprType;

        public Builder setAppId(String appId) { this.appId = appId; return this; }

        public Builder setGdprType(GdprType gdprType) { this.gdprType = gdprType; return this; }

        public ADXConfiguration build() { return new ADXConfiguration(appId, gdprType); }
    }
}
