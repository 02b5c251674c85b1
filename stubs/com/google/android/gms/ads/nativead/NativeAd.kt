// Stand-in for the ads SDK's native ad: an ad reduced to its headline.
package com.google.android.gms.ads.nativead

/**
 * Carries only a headline, unlike the SDK's NativeAd.
 */
class NativeAd(val headline: String) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
