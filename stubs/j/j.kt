// Stand-ins for the support action mode and its framework wrapper, under the shrunk names the app uses.
package j

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.View

/** The support action mode. */
abstract class a_2 : ActionMode()

/** A framework ActionMode that hands each call on to the support mode [b]. */
class e(context: Context, @JvmField val b: a_2) : ActionMode() {
    override fun setTitle(title: CharSequence?) = b.setTitle(title)
    override fun setTitle(resId: Int) = b.setTitle(resId)
    override fun setSubtitle(subtitle: CharSequence?) = b.setSubtitle(subtitle)
    override fun setSubtitle(resId: Int) = b.setSubtitle(resId)
    override fun setCustomView(view: View?) = b.setCustomView(view)
    override fun invalidate() = b.invalidate()
    override fun finish() = b.finish()
    /**
     * Gives the support mode's menu itself, where AppCompat's wrapper returns it wrapped in a
     * framework menu wrapper.
     */
    override fun getMenu(): Menu = b.menu
    override fun getTitle(): CharSequence? = b.title
    override fun getSubtitle(): CharSequence? = b.subtitle
    override fun getCustomView(): View? = b.customView
    override fun getMenuInflater(): MenuInflater = b.menuInflater
}
