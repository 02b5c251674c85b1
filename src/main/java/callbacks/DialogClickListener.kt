/*
 * Both kinds dismiss the activity's dialog when there is one, and only kind 0 then finishes the
 * activity; a null dialog is skipped, not an error.
 */
package callbacks

import android.view.View

import app.elradex.holyrosaryscjen.vision.view.HolyRosaryVision

/** The exit dialog's buttons: kind 0 (exit) leaves the app, kind 1 (close_app) lets the user stay. */
class DialogClickListener(private val activity: HolyRosaryVision, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.dialog?.dismiss()
        if (kind == 0) {
            activity.finish()
        }
    }
}
