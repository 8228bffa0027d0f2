// Stand-in for the Google Mobile Ads SDK's AdMobAdapter (not served here): the app only uses its
// class literal as the key of the extras bundle in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
