// Stand-in for the ad service's RewardedVideoAd, which no reachable registry serves. It shows no
// video: show() logs that it would show one, and the ad is used up.
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final String TAG = "RewardedVideoAd";
    private String adUnitId;
    private boolean loaded = false;

    public void loadAd(String adUnitId, AdRequest adRequest) {
        this.adUnitId = adUnitId;
        // Loaded at once, unlike the real ad, which loads in the background.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "show rewarded video " + adUnitId);
        loaded = false;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        // No video plays, so no callback ever comes: the listener is not kept.
    }
}
