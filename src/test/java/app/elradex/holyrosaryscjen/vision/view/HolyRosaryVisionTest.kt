/*
 * Robolectric tests of the rosary screen's 67-step sequence, where each step pairs a clip, a
 * background picture and a verse. Play toggles play and pause, while Next (buttonResume) and clip
 * completion advance, and the end returns to the start state. Privacy, Remove Ads, Back with its
 * exit dialog and an unopenable clip are covered too, and the top-level helpers are shared with
 * AdsTest.
 */
package app.elradex.holyrosaryscjen.vision.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import app.elradex.holyrosaryscjen.PrivacyVision
import app.elradex.holyrosaryscjen.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** The rosary screen, built from the manifest's launcher entry. */
fun rosaryFromLauncher(): ActivityController<HolyRosaryVision> {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
    // Builds the activity but does not create it, so callers pick the lifecycle: setup() in
    // launchRosary, create() alone in AdsTest.
    return Robolectric.buildActivity(HolyRosaryVision::class.java, intent)
}

/** Launches the rosary screen, with every clip 500 ms long. */
fun launchRosary(clips: Boolean = true): HolyRosaryVision {
    // MediaInfo(500, 0) gives every source 500 ms of play and no preparation delay; with clips
    // false no info is registered, so ShadowMediaPlayer cannot open the clip.
    if (clips) ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
    return rosaryFromLauncher().setup().get()
}

/**
 * performClick returns false when no click listener is set, so a button that is not wired fails
 * the test here.
 */
fun HolyRosaryVision.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

fun HolyRosaryVision.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/**
 * Advances the main looper's clock by ms and runs whatever falls due, such as the completion of a
 * 500 ms clip.
 */
fun idleMillis(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

@RunWith(RobolectricTestRunner::class)
class HolyRosaryVisionTest {
    // Reads the resource the play button's drawable came from, which tells holy_play from
    // holy_pause.
    private fun HolyRosaryVision.playIcon() =
        shadowOf(findViewById<ImageButton>(R.id.buttonPlay).drawable).createdFromResId

    /** Playing step [step]: its clip, picture and verse, the pause icon and Next. */
    private fun HolyRosaryVision.assertPlaying(step: Int) {
        assertEquals(step, position)
        assertTrue(mediaPlayer!!.isPlaying)
        // sourceResId is the raw resource handed to the player, so each step's clip must be set by
        // resource id.
        assertEquals(audioIds[step], shadowOf(mediaPlayer).sourceResId)
        assertEquals(drawableIds[step], shadowOf(findViewById<View>(R.id.bgImg).background).createdFromResId)
        assertEquals(verses[step], findViewById<TextView>(R.id.hailMaryTextView).text.toString())
        assertEquals(R.drawable.holy_pause, playIcon())
        assertTrue(shown(R.id.buttonResume) && shown(R.id.bgImg))
    }

    /**
     * Ends the last step with [advance], its player throwing after release as on a device, and
     * presses Back on the start state that follows.
     */
    private fun HolyRosaryVision.endLastStepThenBack(advance: () -> Unit) {
        assertPlaying(66)
        // EMULATE makes the shadow follow a device's rules for calls made in an invalid player
        // state, so the end of the sequence runs against the released player as it would on a
        // device.
        shadowOf(mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)
        advance()
        assertStartState()
        onBackPressed()
    }

    private fun HolyRosaryVision.assertStartState() {
        assertEquals(0, position)
        assertEquals(R.drawable.holy_play, playIcon())
        assertFalse(shown(R.id.bgImg) || shown(R.id.hailMaryTextView) || shown(R.id.buttonResume))
    }

    @Test
    fun startsWithTheWholeSequenceAndNextHidden() {
        val activity = launchRosary()
        activity.assertStartState()
        // The last String-tagged log holds three tab-separated counts, each 67, the number of
        // steps.
        assertEquals("67\t67\t67", ShadowLog.getLogsForTag("String").last().msg)
        // 0 is never a valid resource id, so every step must have resolved its picture.
        assertTrue(activity.drawableIds.all { it != 0 })
    }

    @Test
    fun playPausesAndResumes() {
        val activity = launchRosary()
        activity.click(R.id.buttonPlay)
        activity.assertPlaying(0)
        activity.click(R.id.buttonPlay)
        assertFalse(activity.mediaPlayer!!.isPlaying)
        assertEquals(R.drawable.holy_play, activity.playIcon())
        assertFalse(activity.shown(R.id.buttonResume))
        activity.click(R.id.buttonPlay)
        activity.assertPlaying(0)
    }

    @Test
    fun nextPlaysTheFollowingStepsThenReturnsToTheStart() {
        val activity = launchRosary()
        activity.click(R.id.buttonPlay)
        activity.click(R.id.buttonResume)
        activity.assertPlaying(1)
        // Step 1 plus 65 Nexts reaches step 66, the last, which the helper checks before its final
        // Next ends the sequence.
        repeat(65) { activity.click(R.id.buttonResume) }
        activity.endLastStepThenBack { activity.click(R.id.buttonResume) }
    }

    @Test
    fun aCompletedClipAdvancesByItselfToTheEnd() {
        val activity = launchRosary()
        activity.click(R.id.buttonPlay)
        // Each clip lasts 500 ms, so this much looper time completes step 0 and starts step 1.
        idleMillis(500)
        activity.assertPlaying(1)
        // 65 × 500 ms = 32,500 ms reaches step 66, and the helper's last 500 ms ends it.
        idleMillis(65 * 500)
        activity.endLastStepThenBack { idleMillis(500) }
    }

    @Test
    fun privacyPausesOpensThePolicyAndFinishes() {
        val activity = launchRosary()
        activity.click(R.id.buttonPlay)
        activity.click(R.id.buttonPrivacy)
        assertFalse(activity.mediaPlayer!!.isPlaying)
        assertTrue(activity.isFinishing)
        // nextStartedActivity is the intent given to startActivity; replaying it into a
        // PrivacyVision checks the policy screen's text.
        val intent = shadowOf(activity).nextStartedActivity
        val privacy = Robolectric.buildActivity(PrivacyVision::class.java, intent).setup().get()
        val text = privacy.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals(privacy.getString(R.string.privacy_policy), text.text.toString())
    }

    @Test
    fun removeAdsPausesAndIsHiddenOnceAdsAreRemoved() {
        val activity = launchRosary()
        activity.click(R.id.buttonPlay)
        activity.click(R.id.removeAds)
        assertFalse(activity.mediaPlayer!!.isPlaying)
        assertFalse(activity.shown(R.id.buttonResume))
        assertTrue(activity.shown(R.id.removeAds))
        activity.getSharedPreferences("Preferences", 0).edit().putBoolean("ads_removed", false).commit()
        assertFalse(launchRosary().shown(R.id.removeAds))
    }

    @Test
    fun backStopsTheAudioAndAsksBeforeLeaving() {
        val activity = launchRosary()
        activity.click(R.id.buttonPlay)
        activity.click(R.id.buttonResume)
        // Back releases the player before showing the dialog, which is why mediaPlayer is null.
        activity.onBackPressed()
        assertNull(activity.mediaPlayer)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<View>(R.id.close_app).performClick())
        assertFalse(dialog.isShowing)
        // After close_app the screen stays, and Play resumes at step 1, where Back stopped, rather
        // than at step 0.
        activity.click(R.id.buttonPlay)
        activity.assertPlaying(1)
        activity.onBackPressed()
        val again = ShadowDialog.getLatestDialog()
        assertTrue(again.isShowing)
        assertTrue(again.findViewById<View>(R.id.exit).performClick())
        assertFalse(again.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aClipThatCannotBeOpenedLeavesTheScreenAsItWas() {
        val activity = launchRosary(clips = false)
        // Opening the clip fails, so the player is dropped and playState stays START_STATE.
        activity.click(R.id.buttonPlay)
        assertNull(activity.mediaPlayer)
        assertEquals(HolyRosaryVision.START_STATE, activity.playState)
        activity.assertStartState()
    }
}
