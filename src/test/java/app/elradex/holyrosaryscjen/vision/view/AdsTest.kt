/*
 * Robolectric tests of the rosary screen's ad path: the banner_admob preference enables ads,
 * consent leads to SDK initialization and the interstitial and native loads, a later launch starts
 * ads once, and by default nothing is requested.
 */
package app.elradex.holyrosaryscjen.vision.view

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.elradex.holyrosaryscjen.R
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private fun turnAdsOn() {
        // commit writes before returning, so the activity launched next already sees banner_admob
        // as true.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0).edit()
            .putBoolean("banner_admob", true).commit()
    }

    /** Waits for the SDK's worker thread and the main-thread loads that follow it. */
    private fun HolyRosaryVision.awaitInterstitial() {
        // Up to 200 rounds of 10 ms, about 2 s; on timeout it returns silently and leaves the
        // asserts that follow to fail.
        for (tries in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (mInterstitialAd != null) return
            Thread.sleep(10)
        }
    }

    private fun HolyRosaryVision.adSlot() = findViewById<FrameLayout>(R.id.homelayout)

    @Test
    fun firstLaunchGathersConsentThenLoadsTheAds() {
        turnAdsOn()
        val activity = launchRosary()
        activity.awaitInterstitial()
        assertEquals(listOf("ABCDEF012345"), MobileAds.requestConfiguration!!.testDeviceIds)
        assertEquals(activity.getString(R.string.fs_rosary), activity.mInterstitialAd!!.adUnitId)
        assertEquals(1, activity.adSlot().childCount)
        val headline = (activity.adSlot().getChildAt(0) as TextView).text.toString()
        // The loader's headline is "Ad for " plus the unit id, so this checks that the native unit
        // is ad_native_live_bible.
        assertTrue(headline.endsWith(activity.getString(R.string.ad_native_live_bible)))
    }

    @Test
    fun aLaterLaunchStartsTheAdsAtOnceAndOnlyOnce() {
        turnAdsOn()
        launchRosary().awaitInterstitial()
        // Consent is asked for again on the main thread: before that runs, the ads have started.
        val later = rosaryFromLauncher().create().get()
        assertTrue(later.isStartAd.get())
        later.awaitInterstitial()
        assertNotNull(later.mInterstitialAd)
        // Sleeping and idling again gives a duplicate start time to add a second headline; a count
        // of 1 rules that out.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, later.adSlot().childCount)
    }

    @Test
    fun theEndOfTheSequenceShowsTheLoadedInterstitial() {
        turnAdsOn()
        val activity = launchRosary()
        activity.awaitInterstitial()
        activity.click(R.id.buttonPlay)
        // Play reaches step 0, and 67 Nexts pass step 66 and end the sequence; Play then restarts
        // it, and 67 clips of 500 ms end it again, two ends in all.
        repeat(67) { activity.click(R.id.buttonResume) }
        activity.click(R.id.buttonPlay)
        idleMillis(67 * 500)
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").count { it.msg.contains("shown") })
    }

    @Test
    fun noAdIsRequestedByDefault() {
        val activity = launchRosary()
        assertFalse(activity.isStartAd.get())
        assertNull(activity.mInterstitialAd)
        assertEquals(0, activity.adSlot().childCount)
    }
}
