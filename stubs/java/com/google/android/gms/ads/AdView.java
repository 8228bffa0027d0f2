// Stand-in for the Google Mobile Ads SDK's AdView (not served here): the app only declares a
// field of this type and never uses it, so this is an empty View.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
