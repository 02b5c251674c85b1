// Stand-in for the ads SDK's InterstitialAd, under the shrunk name the app uses. There is no ad
// network here: every load hands back an ad for its unit.
package G1

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import t1.h

class a_2(val adUnitId: String) {
    fun show(activity: Activity) {
        Log.i("InterstitialAd", "Interstitial $adUnitId shown over ${activity.localClassName}")
    }

    companion object {
        /** Hands [callback] the ad on the main thread, as the SDK does. */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: h, callback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(a_2(adUnitId)) }
        }
    }
}
