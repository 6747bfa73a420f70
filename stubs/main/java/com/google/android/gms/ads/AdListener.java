// Stand-in for Google's ads library (not served here): the ad events, none of which ever fires.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
