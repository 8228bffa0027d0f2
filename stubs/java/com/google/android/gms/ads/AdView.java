// Stand-in for the Google Mobile Ads SDK's AdView (not served here): the app only declares a
// field of this type and never uses it, so this is an empty class.
package com.google.android.gms.ads;

public class AdView {
}
