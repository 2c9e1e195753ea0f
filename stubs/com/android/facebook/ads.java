// Stand-in for an ad SDK's entry point (not served by a registry): the main screen fetches it on
// every resume; it keeps the application context and serves nothing.
package com.android.facebook;

import android.content.Context;

public final class ads {
    public static ads instance;
    public final Context context;

    public ads(Context context) {
        this.context = context;
    }

    public static ads get(Context context) {
        if (instance == null) {
            instance = new ads(context.getApplicationContext());
        }
        return instance;
    }
}
