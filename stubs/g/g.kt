// Stand-in for the AppCompat activity base and its alert dialog, under the shrunk names the app uses.
package g

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback

/** The AppCompat activity base: a framework Activity. */
open class i : Activity() {
    /**
     * Called while the activity is constructed, so it touches no context. The app never launches
     * the returned launcher, so there is nothing to register here.
     */
    fun registerForActivityResult(contract: androidx.fragment.app.C_2, callback: ActivityResultCallback<Any?>) {
    }
}

/** The alert dialog's params: [i] is the custom view. */
class b_2 {
    @JvmField
    var i: View? = null
}

/**
 * The alert dialog, showing [view]. A view kept across dialogs still sits in the old dialog's
 * window, so it is taken from there first.
 */
class f_2(context: Context, view: View?) : Dialog(context) {
    /**
     * Unlike AppCompat's alert dialog, which throws if its custom view still has a parent, this
     * detaches it first.
     */
    init {
        (view?.parent as ViewGroup?)?.removeView(view)
        if (view != null) setContentView(view)
    }
}
