/*
 * Gathering runs in two asynchronous steps on the UMP SDK: it refreshes the consent information,
 * then shows the form only if required. Either way the listener hears once, with the update's
 * error on failure or with the form's result otherwise.
 */
package consent

import android.app.Activity
import android.content.Context

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** Gathers the user's consent before ads are requested. One instance serves the whole app. */
class ConsentManager private constructor(context: Context) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * Asks for the latest consent information, shows the consent form if it is required, then tells
     * [listener], with the error if either step failed.
     */
    fun gatherConsent(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener) },
            { error -> listener.onConsentFormDismissed(error) }
        )
    }

    companion object {
        @Volatile
        private var instance: ConsentManager? = null

        @JvmStatic
        fun getInstance(context: Context): ConsentManager =
            instance ?: synchronized(this) {
                // The second check under the lock stops two threads that both saw null from
                // building two managers; only the first caller's context is used, and later ones
                // are ignored.
                instance ?: ConsentManager(context).also { instance = it }
            }
    }
}
