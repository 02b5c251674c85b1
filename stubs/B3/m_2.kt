// Stand-in for the Material alert-dialog builder, under the shrunk name the app uses.
package B3

import android.content.Context
import g.b_2
import g.f_2

class m_2(private val context: Context) {
    @JvmField
    val b = b_2()

    /** Creates the dialog from the params in [b]. */
    fun a(): f_2 = f_2(context, b.i)
}
