// Stand-in for the reCAPTCHA SDK's action: the name of what is protected.
package com.google.android.recaptcha

class RecaptchaAction(val action: String)
