/*
 * Both callbacks come from the rosary screen: the activity result is only logged, and the end of
 * consent gathering starts the ads when the consent information allows requests.
 */
package callbacks

import android.util.Log

import androidx.activity.result.ActivityResultCallback

import app.elradex.holyrosaryscjen.vision.view.HolyRosaryVision

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * The rosary screen's permission result callback and its consent listener. Ads start only once
 * consent gathering has completed and the consent allows requests.
 */
class ActivityCallback(private val activity: HolyRosaryVision) :
    ActivityResultCallback<Any?>, ConsentForm.OnConsentFormDismissedListener {

    override fun onActivityResult(result: Any?) {
        Log.d("ActivityCallback", "Permission result: $result")
    }

    override fun onConsentFormDismissed(error: FormError?) {
        if (error != null) {
            Log.w("ActivityCallback", "Consent form error: " + error.message)
        }
        // Checked whether or not an error came, so a failed form still starts ads if consent
        // stored earlier permits them.
        if (activity.consentManager.consentInformation.canRequestAds()) {
            activity.initAds()
        }
    }
}
