// Stand-in for the ads SDK's interstitial load callback.
package com.google.android.gms.ads.interstitial

/**
 * Lacks the SDK's onAdFailedToLoad.
 */
abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: G1.a_2) {}
}
