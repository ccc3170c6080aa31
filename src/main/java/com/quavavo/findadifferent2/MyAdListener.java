/*
 * Callback contract for showing or hiding a banner ad and handling a completed rewarded video.
 */
package com.quavavo.findadifferent2;

public interface MyAdListener {
    void showBannerAd();
    void hideBannerAd();
    void onRewardedVideoCompleted();
}
