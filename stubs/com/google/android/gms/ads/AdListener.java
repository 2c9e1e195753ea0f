// Stand-in for Google Mobile Ads (not served by a registry): load events of an AdLoader.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
