// Stand-in for the ad service's AdListener, which no reachable registry serves: only the callback
// the game overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
