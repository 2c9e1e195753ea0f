// Stand-in for an ad SDK's entry point (not served by a registry): the main screen fetches it on
// every resume; it serves nothing.
package com.android.facebook;

import android.content.Context;

public final class ads {
    static final ads INSTANCE = new ads();

    public static ads get(Context context) {
        return INSTANCE;
    }
}
