/*
 * Any kind other than 0 takes the UI-thread branch; started as kind 0, the chain calls
 * loadInterstitial only after MobileAds.initialize has returned.
 */
package callbacks

import app.elradex.holyrosaryscjen.vision.view.HolyRosaryVision

import com.google.android.gms.ads.MobileAds

/**
 * Kind 0 initializes the ads SDK off the main thread, then hands kind 1 to the UI thread, which
 * loads the ads.
 */
class AdsInitRunnable(private val activity: HolyRosaryVision, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            MobileAds.initialize(activity)
            activity.runOnUiThread(AdsInitRunnable(activity, 1))
        } else {
            activity.loadInterstitial()
        }
    }
}
