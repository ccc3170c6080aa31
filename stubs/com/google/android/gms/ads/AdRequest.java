// Stand-in for the ad service's AdRequest, which no reachable registry serves: a request that
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
