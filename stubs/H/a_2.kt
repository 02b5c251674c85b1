// Stand-in for the support menu item, under the shrunk name the app uses.
package H

import android.view.MenuItem

interface a_2 : MenuItem
