// Stand-in for Google's consent SDK (UMP). No consent form is required here: an update succeeds on
// the main thread and is remembered across launches, and from then ads may be requested.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context) = ConsentInformation(context.applicationContext)

    /** No form is required, so the listener hears at once that none was shown. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        // Never shows a form; the real SDK shows one when consent is required.
        listener.onConsentFormDismissed(null)
    }
}

class ConsentInformation(context: Context) {
    private val prefs = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE)

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        Handler(Looper.getMainLooper()).post {
            prefs.edit().putBoolean("updated", true).apply()
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }

    /**
     * True after any update; the real SDK decides from the consent status.
     */
    fun canRequestAds(): Boolean = prefs.getBoolean("updated", false)

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

class ConsentRequestParameters

class FormError(val message: String)

class ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}
