// Stand-in for the sign-in SDK's error helper: tells an invalid reCAPTCHA token apart.
package com.google.android.gms.internal.firebase_auth_api

object zzadr {
    @JvmStatic
    fun zzc(exception: Exception?): Boolean = exception?.message?.contains("INVALID_RECAPTCHA_TOKEN") == true
}
