/*
 * Keeps only the latest ad: each kind-0 load replaces mInterstitialAd, while any other kind drops
 * what it receives.
 */
package callbacks

import G1.a_2

import app.elradex.holyrosaryscjen.vision.view.HolyRosaryVision

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Kind 0 keeps the loaded interstitial, which the end of the sequence then shows. */
class InterstitialLoadCallback(private val activity: HolyRosaryVision, private val kind: Int) :
    InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: a_2) {
        if (kind == 0) {
            activity.mInterstitialAd = ad
        }
    }
}
