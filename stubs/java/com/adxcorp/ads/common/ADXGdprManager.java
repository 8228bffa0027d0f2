// Stand-in for the ADX SDK's ADXGdprManager (not served here): with no ADX consent dialog behind
// it, no consent result is stored, so it reports 0, the ordinal of
// ADXGDPR.ADXConsentState.ADXConsentStateUnknown. Callers index ADXConsentState.values() with the
// result, so it must stay within 0..3.
package com.adxcorp.ads.common;

import android.content.Context;

public class ADXGdprManager {

    private ADXGdprManager() {
    }

    public static int getResultGDPR(Context context) {
        return 0;
    }
}
