// Stand-in for Google Mobile Ads (not served by a registry): the error an ad call reports.
package com.google.android.gms.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
