/*
 * Runs a rosary as 67 numbered steps: three index-aligned lists hold each step's audio resource,
 * background image and prayer text, and position picks the current one. togglePlayback drives
 * everything through playState: 0 creates a player for the current step and shows its image and
 * text, 1 pauses, 2 resumes, 3 stops and rewinds. When a clip ends, or Resume is tapped, the
 * player is released, position advances and togglePlayback starts the next step, until position
 * reaches 67, when the screen resets and a loaded interstitial is shown. onCreate builds the
 * lists, prepares the exit dialog and sets up consent and ads from stored preferences.
 */
package app.elradex.holyrosaryscjen.vision.view

import B3.m_2

import G1.a_2

import T0.l_2

import ads.NativeAdLoader

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.C_2

import app.elradex.holyrosaryscjen.PrivacyVision
import app.elradex.holyrosaryscjen.R

import callbacks.ActivityCallback
import callbacks.AdsInitRunnable
import callbacks.DialogClickListener
import callbacks.InterstitialLoadCallback

import com.google.android.gms.ads.MobileAds

import consent.ConsentManager

import g.f_2
import g.i

import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

import t1.h

class HolyRosaryVision : i(), MediaPlayer.OnCompletionListener {
    /**
     * drawableIds, audioIds and verses are read with the same index, so every step must add to all
     * three; onCreate leaves each with 67 entries.
     */
    lateinit var drawableIds: ArrayList<Int>
    lateinit var audioIds: ArrayList<Int>
    lateinit var verses: ArrayList<String>

    var mInterstitialAd: a_2? = null
    lateinit var consentManager: ConsentManager
    lateinit var adLayout: FrameLayout
    lateinit var builder: m_2
    var dialog: f_2? = null

    @JvmField
    var playState = START_STATE
    var mediaPlayer: MediaPlayer? = MediaPlayer()

    @JvmField
    var position = 0

    /**
     * Set by initAds with getAndSet, so ad setup runs once per activity even when initAds is
     * reached more than once.
     */
    val isStartAd = AtomicBoolean(false)
    private val adsFinished = AtomicBoolean(false)

    init {
        // The returned launcher is not kept
        registerForActivityResult(C_2(2), ActivityCallback(this))
    }

    @SuppressLint("Recycle", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_holy_rosary_vision)
        // Resume stays hidden until togglePlayback starts a step; while a step is paused it is
        // hidden again.
        findViewById<View>(R.id.buttonResume).visibility = View.GONE
        drawableIds = ArrayList<Int>()
        audioIds = ArrayList<Int>()
        verses = ArrayList<String>()
        // num builds the drawable names: Hail Mary steps use rosary2 to rosary4, round r uses
        // rosary(11r-6) for its first two steps and the next ten numbers for its invocations, and
        // the last two steps share rosary60.
        var num = 1
        audioIds.add(R.raw.opening_piad)
        drawableIds.add(R.drawable.rosary_opening)
        verses.add("Soul of Christ," +
                "sanctify me!" +
                "Body of Christ," +
                "save me!" +
                "Blood of Christ," +
                "inebriate me!" +
                "Water from the side of Christ," +
                "wash me!" +
                " Passion of Christ," +
                " strengthen me!" +
                "O good Jesus hear me!" +
                "Within Thy wounds hide me;" +
                "Permit me not to be separated from Thee;" +
                "from the malignant enemy," +
                "defend me; in the hour of death," +
                "call me and bid me come over to Thee," +
                "that with Thy saints ." +
                "I may praise Thee forever and ever, Amen. ")
        audioIds.add(R.raw.apostle)
        drawableIds.add(R.drawable.paragraph1);
        verses.add("Our Father, who art in heaven, hallowed be Thy name; Thy kingdom come;" + "Thy will be done, On earth as it is in heaven. Give us this day our daily bread. And forgive us our trespasses, as we forgive those who trespass against us. And lead us not into temptation; but deliver us from evil. For Thine is the kingdom, the power, and the glory," + ("forever. Amen."));
        // Three Hail Mary steps follow the opening and Our Father, bringing the list to 5 steps.
        for (i in 0..2) {
            num++
            audioIds.add(R.raw.intro)
            drawableIds.add(getDrawableId("rosary$num"))
            verses.add("Hail Mary, full of Grace, the Lord is with Thee. Blessed art Thou amongst women, and blessed is the ruit of Thy womb,Jesus." +
                    "Holy Mary, Mother of God, pray for us sinners, now and at the hour of our death. Amen.")
        }
        var i1 = 0
        // Each of the five rounds adds 12 steps: a Glory and a Sacred Heart prayer that share one
        // image, then ten invocations with their own images, so the rounds add 60 steps.
        while (i1 < 5) {
            num++
            audioIds.add(R.raw.hour)
            drawableIds.add(getDrawableId("rosary$num"))
            verses.add("Glory to the father, the son and the holy spirit. Amen")
            drawableIds.add(getDrawableId("rosary$num"))
            audioIds.add(R.raw.promises)
            // i1 is raised before the round's text is built, so the labels in the verses read 1 to
            // 5, not 0 to 4; each invocation is tagged with its round and count, such as "3 - 10".
            i1++
            verses.add(
                "Sacred Heart of Jesus, I implore\n" +
                        "that I may love You more and more. (say this once)  " + i1
            )
            for (i2 in 0..9) {
                num++
                audioIds.add(R.raw.propers)
                drawableIds.add(getDrawableId("rosary$num"))
                verses.add("Sacred Heart of Jesus, I trust in You!  " + i1 + "\t-\t" + (i2 + 1))
            }
        }
        // The final two steps share one image: 5 + 60 + 2 gives the 67 that onCompletion and the
        // Resume branch test for.
        num++
        audioIds.add(R.raw.hour)
        drawableIds.add(getDrawableId("rosary$num"))
        verses.add("Glory to the father, the son and the holy spirit. Amen")
        audioIds.add(R.raw.closing)
        drawableIds.add(getDrawableId("rosary$num"))
        verses.add("May the Heart of Jesus in the Most Blessed Sacrament be blessed, adored and loved with grateful ffection at every moment in all the tabernacles of the world even to the end of time. Amen  ")
        // The three sizes are logged side by side; an unequal count would pair audio, image and
        // text from different steps.
        Log.e(
            "String",
            drawableIds.size.toString() + "\t" + audioIds.size + "\t" + verses.size
        )
        // builder is created here, and onBackPressed reads it.
        setUpDialog()
        adLayout = findViewById<FrameLayout>(R.id.homelayout)
        // Consent and ad setup run only when ads_removed and banner_admob are both true;
        // banner_admob defaults to false, so with no stored values neither runs.
        val adsStatus = getSharedPreferences("Preferences", Context.MODE_PRIVATE)
        val isAdsStarted = adsStatus.getBoolean("status_ads", true)
        val isAdsRemoved = adsStatus.getBoolean("ads_removed", true)
        val isAdmobBanner = adsStatus.getBoolean("banner_admob", false)
        if (isAdsRemoved && isAdmobBanner) {
            Log.e(
                "PresentationBibleVision",
                "Google Mobile Ads SDK Version: " + MobileAds.a()
            )
            consentManager = ConsentManager.getInstance(applicationContext)
            // initAds is called at once when consent already allows ad requests; any later call is
            // stopped by the isStartAd guard.
            consentManager.gatherConsent(this, ActivityCallback(this))
            if (consentManager.consentInformation.canRequestAds()) {
                initAds()
            }
        }
        // The remove-ads button is hidden when ads_removed is false.
        if (!isAdsRemoved) {
            val remove = findViewById<View>(R.id.removeAds)
            remove.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // The player is released before the exit dialog appears, so audio stops whether or not the
        // user leaves. mediaPlayer is null afterwards and the state is back at START_STATE, so Play
        // starts the current step again.
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
            playState = START_STATE
            val img = findViewById<ImageButton>(R.id.buttonPlay)
            img.setImageResource(R.drawable.holy_play)
            val imgre = findViewById<View>(R.id.buttonResume)
            imgre.visibility = View.GONE
        }
        val alertDialog = builder.a()
        alertDialog.show()
        dialog = alertDialog
    }

    /**
     * Click handler chosen by view id: Play toggles playback, Privacy pauses and leaves for the
     * privacy screen, Resume skips to the next step, and the remove-ads button only pauses.
     */
    fun onclickRosary(view: View) {
        if (view.id == R.id.buttonPlay) {
            togglePlayback()
        } else if (view.id == R.id.buttonPrivacy) {
            // Audio playing when Privacy is tapped is paused first, so it does not keep going
            // after finish(); onDestroy then releases the player.
            if (playState == 1) {
                mediaPlayer!!.pause()
                playState = 2
                val img = findViewById<ImageButton>(R.id.buttonPlay)
                img.setImageResource(R.drawable.holy_play)
                val imgre = findViewById<View>(R.id.buttonResume)
                imgre.visibility = View.GONE
            }
            val privacy = Intent(this@HolyRosaryVision, PrivacyVision::class.java)
            startActivity(privacy)
            finish()
        } else if (view.id == R.id.buttonResume) {
            // Resume skips to the next step, with the same steps as onCompletion. It is visible
            // only in state 1, when a player exists.
            playState = START_STATE
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
            position++
            // 67 prayers make up the whole sequence
            if (position == 67) {
                playState = START_STATE
                position = 0
                val bgImg = findViewById<ImageView>(R.id.bgImg)
                bgImg.visibility = View.GONE
                val textView = findViewById<TextView>(R.id.hailMaryTextView)
                textView.visibility = View.GONE
                val img = findViewById<ImageButton>(R.id.buttonPlay)
                img.setImageResource(R.drawable.holy_play)
                val imgre = findViewById<View>(R.id.buttonResume)
                imgre.visibility = View.GONE
                if (mInterstitialAd != null) {
                    mInterstitialAd!!.show(this)
                }
            } else {
                // playState is START_STATE here, so togglePlayback opens the clip at the new
                // position.
                togglePlayback()
            }
        } else if (view.id == R.id.removeAds) {
            if (playState == 1) {
                mediaPlayer!!.pause()
                playState = 2
                val img = findViewById<ImageButton>(R.id.buttonPlay)
                img.setImageResource(R.drawable.holy_play)
                val imgre = findViewById<View>(R.id.buttonResume)
                imgre.visibility = View.GONE
            }
        }
    }

    /** A player paused for the privacy screen is still held when finish() destroys this screen. */
    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    /**
     * getIdentifier returns 0 for a missing drawable, and setBackgroundResource(0) then clears the
     * step's image.
     */
    fun getDrawableId(name: String?): Int {
        return resources.getIdentifier(name, "drawable", packageName)
    }

    /**
     * Called when a clip ends; togglePlayback registers this listener each time it starts or
     * resumes. For example, when step 66 ends, position becomes 67, is reset to 0 and the screen
     * is hidden rather than starting a step.
     */
    override fun onCompletion(mp: MediaPlayer) {
        playState = START_STATE
        mediaPlayer!!.stop()
        mediaPlayer!!.release()
        mediaPlayer = null
        position++
        // 67 prayers make up the whole sequence
        if (position == 67) {
            playState = START_STATE
            position = 0
            val bgImg = findViewById<ImageView>(R.id.bgImg)
            bgImg.visibility = View.GONE
            val textView = findViewById<TextView>(R.id.hailMaryTextView)
            textView.visibility = View.GONE
            val img = findViewById<ImageButton>(R.id.buttonPlay)
            img.setImageResource(R.drawable.holy_play)
            val imgre = findViewById<View>(R.id.buttonResume)
            imgre.visibility = View.GONE
            if (mInterstitialAd != null) {
                mInterstitialAd!!.show(this)
            }
        } else {
            togglePlayback()
        }
    }

    /**
     * Advances the playState machine by one move; Play, Resume, onCompletion and onBackPressed all
     * go through this state, so each branch must leave the buttons matching the state it sets.
     */
    fun togglePlayback() {
        try {
            if (playState == START_STATE) {
                // The player made at construction, or one stopped in the catch below, is released
                // before it is replaced. MediaPlayer.create returns null when the resource can't
                // be opened, and the !! call that follows then throws into the catch below.
                mediaPlayer?.release()
                // position must be within 0..66 here, since it indexes audioIds, drawableIds and
                // verses in turn.
                mediaPlayer = MediaPlayer.create(applicationContext, audioIds[position])
                mediaPlayer!!.start()
                playState = 1
                val bgImg = findViewById<ImageView>(R.id.bgImg)
                bgImg.visibility = View.VISIBLE
                bgImg.setBackgroundResource(drawableIds[position])
                val textView = findViewById<TextView>(R.id.hailMaryTextView)
                textView.visibility = View.VISIBLE
                textView.text = verses[position]
                val imgbut = findViewById<View>(R.id.buttonResume)
                imgbut.visibility = View.VISIBLE
                val img = findViewById<ImageButton>(R.id.buttonPlay)
                img.setImageResource(R.drawable.holy_pause)
                mediaPlayer!!.setOnCompletionListener(this)
            } else if (playState == 1) {
                mediaPlayer!!.pause()
                playState = 2
                val img = findViewById<ImageButton>(R.id.buttonPlay)
                img.setImageResource(R.drawable.holy_play)
                val imgre = findViewById<View>(R.id.buttonResume)
                imgre.visibility = View.GONE
            } else if (playState == 2) {
                mediaPlayer!!.start()
                mediaPlayer!!.setOnCompletionListener(this)
                playState = 1
                val img = findViewById<ImageButton>(R.id.buttonPlay)
                img.setImageResource(R.drawable.holy_pause)
                val imgre = findViewById<View>(R.id.buttonResume)
                imgre.visibility = View.VISIBLE
            } else if (playState == 3) {
                // Stops and sends position back to 0, so the next Play starts the rosary from the
                // opening prayer.
                mediaPlayer!!.stop()
                position = 0
                playState = START_STATE
                val bgImg = findViewById<ImageView>(R.id.bgImg)
                bgImg.visibility = View.GONE
                val textView = findViewById<TextView>(R.id.hailMaryTextView)
                textView.visibility = View.GONE
                val img = findViewById<ImageButton>(R.id.buttonPlay)
                img.setImageResource(R.drawable.holy_play)
                val imgre = findViewById<View>(R.id.buttonResume)
                imgre.visibility = View.GONE
            }
        } catch (e: Exception) {
            // The UI is reset only while the player is still playing. Otherwise (a null player
            // too) state and position keep their values.
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer!!.stop()
                playState = START_STATE
                position = 0
                val bgImg = findViewById<ImageView>(R.id.bgImg)
                bgImg.visibility = View.GONE
                val textView = findViewById<TextView>(R.id.hailMaryTextView)
                textView.visibility = View.GONE
                val img = findViewById<ImageButton>(R.id.buttonPlay)
                img.setImageResource(R.drawable.holy_play)
                val imgre = findViewById<View>(R.id.buttonResume)
                imgre.visibility = View.GONE
            }
        }
    }

    /**
     * Sets up ads once: the test device id list is copied into texts and passed to MobileAds
     * before AdsInitRunnable runs on a new background thread, so the UI thread does not wait on
     * it.
     */
    fun initAds() {
        if (isStartAd.getAndSet(true)) {
            return
        }
        val texts = ArrayList<String>()
        val testDeviceIds =
            Arrays.asList("ABCDEF012345")
        texts.clear()
        if (testDeviceIds != null) {
            texts.addAll(testDeviceIds)
        }
        MobileAds.d(t1.u_2(texts))
        val initAds = Thread(AdsInitRunnable(this, 0))
        initAds.start()
    }

    /**
     * Inflates the exit dialog layout; its exit and close_app views get DialogClickListener with
     * codes 0 and 1, and the layout is stored in builder's b field. Must run before onBackPressed,
     * which reads builder.
     */
    fun setUpDialog() {
        val inflater: LayoutInflater =
            baseContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.exita_ldg, null, false)
        builder = m_2(this)
        val layoutExit = layout.findViewById<View>(R.id.exit)
        layoutExit.setOnClickListener(DialogClickListener(this, 0))
        val layoutClose = layout.findViewById<View>(R.id.close_app)
        layoutClose.setOnClickListener(DialogClickListener(this, 1))
        (builder.b as g.b_2).i = layout
    }

    /**
     * Loads a native ad into adLayout, which onCreate must have set, and an interstitial whose
     * result goes to InterstitialLoadCallback.
     */
    fun loadInterstitial() {
        NativeAdLoader.loadNativeAd(
            this@HolyRosaryVision,
            getString(R.string.ad_native_live_bible),
            adLayout
        )

        a_2.load(
            this,
            getString(R.string.fs_rosary),
            h(l_2(27)),
            InterstitialLoadCallback(this, 0)
        )
    }

    companion object {
        /**
         * playState value for a step with no player yet, checked by togglePlayback to open a new
         * clip.
         */
        const val START_STATE = 0
    }
}
