// Stand-ins for the support menu builder and the framework wrappers of its menu and items, under
// the shrunk names the app uses.
package k

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.core.internal.view.SupportMenuItem

/** The support menu builder. */
interface l_2 : Menu

/** A framework MenuItem handing each call on to the support item. */
class s_2(context: Context, item: SupportMenuItem) : MenuItem by item

/** A framework Menu handing each call on to the menu builder. */
class A_2(context: Context, menu: l_2) : Menu by menu
