// Stand-in for the ad service's RewardItem, which no reachable registry serves: the type of the
// reward that onRewarded receives.
package com.google.android.gms.ads.reward;

/**
 * The real RewardItem also has getType and getAmount; this one declares no methods.
 */
public interface RewardItem {
}
