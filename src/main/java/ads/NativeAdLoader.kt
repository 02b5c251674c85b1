/*
 * Requests a native ad for a unit and, when the loader delivers it, appends a TextView with the
 * ad's headline to the container.
 */
package ads

import T0.l_2

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.gms.ads.AdLoader

import t1.h

object NativeAdLoader {
    /** Loads a native ad for [adUnitId] and shows its headline in [container], the ad slot. */
    @JvmStatic
    fun loadNativeAd(activity: Activity, adUnitId: String, container: FrameLayout) {
        AdLoader.Builder(activity, adUnitId)
            .forNativeAd { ad ->
                val headline = TextView(activity)
                headline.text = ad.headline
                // A second load appends a second headline instead of replacing the first.
                container.addView(headline)
            }
            .build()
            .loadAd(h(l_2(27)))
    }
}
