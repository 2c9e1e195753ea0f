// Stand-in for Facebook Audience Network (not served by a registry): an ad unit.
package com.facebook.ads;

public interface Ad {
}
