/*
 * Stand-in for the ad service's listener (play-services-ads is not served).
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
