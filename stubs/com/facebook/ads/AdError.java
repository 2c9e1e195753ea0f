// Stand-in for Facebook Audience Network (not served by a registry): the error a load reports.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
