/*
 * Builds the screen in code: a FrameLayout holding the game view and, over its bottom edge, a
 * full-width banner of wrap-content height. The MyAdListener callbacks only change that banner's
 * visibility.
 */
package com.quavavo.findadifferent2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

/**
 * The launcher activity: the whole game is one DrawView, with the banner laid over its bottom
 * edge. DrawView shows the banner on the menu screens and hides it in play.
 */
public class MainActivity extends Activity implements MyAdListener {
    /**
     * Package-private, so tests in the same package can read it.
     */
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        // Added first, so the banner, added next, draws over it. Tests also find the game view as
        // child 0.
        layout.addView(new DrawView(this));
        adView = new AdView(this);
        // In a FrameLayout, Gravity.BOTTOM pins the banner to the bottom edge, and the banner's
        // height is whatever it measures.
        layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(layout);
    }

    @Override
    public void showBannerAd() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBannerAd() {
        // GONE also drops the banner from measuring and layout, so the game view's pixels show at
        // the bottom.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Nothing to do: DrawView adds the reward's lives itself when the rewarded ad is shown.
    }
}
