// Stand-in for Unity Ads' ClientProperties (Unity Ads is not served here): getApplicationContext
// answers the running application's context, which InAppConstent opens the database with.
package com.unity3d.services.core.properties;

import android.content.Context;

public class ClientProperties {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
