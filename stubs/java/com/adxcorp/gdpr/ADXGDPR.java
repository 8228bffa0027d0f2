// Stand-in for the ADX ad SDK's GDPR types (the SDK is not served here); the app indexes
// ADXConsentState.values() with an ordinal, so the order matters.
package com.adxcorp.gdpr;

public class ADXGDPR {
    public enum ADXConsentState {
        ADXConsentStateUnknown,
        ADXConsentStateNotRequired,
        ADXConsentStateDenied,
        ADXConsentStateConfirm
    }
}
