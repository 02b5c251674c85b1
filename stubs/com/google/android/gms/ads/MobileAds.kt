// Stand-in for the ads SDK's entry and its native ad loader. There is no ad network here: every
// load hands back an ad for its unit.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd
import t1.h
import t1.u_2

object MobileAds {
    /** The configuration that [d] set, sent with every request. */
    @JvmStatic
    var requestConfiguration: u_2? = null
        private set

    /** The SDK version. */
    @JvmStatic
    fun a(): String = "stand-in-1.0"

    @JvmStatic
    fun d(configuration: u_2) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun initialize(context: Context) {
        Log.i("MobileAds", "Initialized for ${context.packageName} on ${Thread.currentThread().name}")
    }
}

class AdLoader private constructor(private val adUnitId: String, private val listener: NativeAd.OnNativeAdLoadedListener?) {
    /** Hands the listener a native ad for the unit on the main thread, as the SDK does. */
    fun loadAd(request: h) {
        // Always delivers an ad, never a failure, and makes no network call; the real AdLoader may
        // fail and report it to an AdListener.
        Handler(Looper.getMainLooper()).post { listener?.onNativeAdLoaded(NativeAd("Ad for $adUnitId")) }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var listener: NativeAd.OnNativeAdLoadedListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = apply { this.listener = listener }

        fun build(): AdLoader = AdLoader(adUnitId, listener)
    }
}
