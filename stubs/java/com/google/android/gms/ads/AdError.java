// Stand-in for the Google Mobile Ads SDK's AdError (not served here): reported when an ad cannot
// be shown. The app's callbacks read nothing from it, so it carries nothing.
package com.google.android.gms.ads;

public class AdError {
}
