/*
 * Only inflates activity_privacy_vision on creation; the tests expect its first view to be a
 * TextView holding the privacy_policy string.
 */
package app.elradex.holyrosaryscjen

import android.os.Bundle

import g.i

/** Shows the privacy policy. The rosary screen finishes when it opens this one. */
class PrivacyVision : i() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_vision)
    }
}
