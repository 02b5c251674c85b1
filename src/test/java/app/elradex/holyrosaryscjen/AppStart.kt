/*
 * Boots whatever activity the launcher intent names under Robolectric and prints its view tree.
 * For every view with a positive id below the content root it prints the id's entry name, the
 * class, shown or hidden, and its text or, for an image, its drawable's resource name.
 */
package app.elradex.holyrosaryscjen

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android would, from the manifest's launcher entry, and prints what its first
 * screen shows. Asserts nothing and is left out of the test run: `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() drives create, start, post-create, resume and visible, so the tree printed is
        // that of the resumed screen.
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        println("Started ${screen.name}")
        show(activity.findViewById(android.R.id.content), activity)
    }

    private fun show(view: View, activity: Activity) {
        if (view.id > 0 && view.id != android.R.id.content) {
            val state = if (view.visibility == View.VISIBLE) "shown" else "hidden"
            val image = (view as? ImageView)?.drawable?.let { shadowOf(it).createdFromResId }
            val content = (view as? TextView)?.text ?: image?.let { activity.resources.getResourceEntryName(it) } ?: ""
            println("  ${activity.resources.getResourceEntryName(view.id)} (${view.javaClass.simpleName}): $state $content")
        }
        // Children are walked even under skipped views, so a layout without an id still shows its
        // named descendants.
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), activity)
    }
}
