/*
 * Robolectric tests of CallState, built through a different constructor in each test. The tests
 * cover wrapping action modes and menus for an ActionMode.Callback with reused wrappers,
 * permission checks answered once, cancelling a view's animation, writing a request as JSON,
 * refreshing only an invalid reCAPTCHA token, ordering dependencies depth-first, reading a store
 * once, and sharing one instance.
 */
package app.interop

import android.Manifest
import android.os.Looper
import android.util.JsonWriter
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import androidx.collection.SimpleArrayMap
import androidx.core.internal.view.SupportMenuItem
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import java.io.StringWriter
import java.lang.reflect.Proxy
import java.util.ArrayDeque

@RunWith(RobolectricTestRunner::class)
class CallStateTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A subclass of j.a_2 with no-op setters and null getters, enough to build one; only its
     * identity matters below.
     */
    private class SupportMode : j.a_2() {
        override fun setTitle(title: CharSequence?) {}
        override fun setTitle(resId: Int) {}
        override fun setSubtitle(subtitle: CharSequence?) {}
        override fun setSubtitle(resId: Int) {}
        override fun setCustomView(view: View?) {}
        override fun invalidate() {}
        override fun finish() {}
        override fun getMenu(): Menu? = null
        override fun getTitle(): CharSequence? = null
        override fun getSubtitle(): CharSequence? = null
        override fun getCustomView(): View? = null
        override fun getMenuInflater(): MenuInflater? = null
    }

    @Test
    fun actionModeBridgeKeepsOneWrapperPerModeAndMenu() {
        // seen records the callback's arguments in call order: 0 and 1 from the first create, 2
        // and 3 from the second, 4 and 5 from the click.
        val seen = ArrayList<Any?>()
        val callback = object : ActionMode.Callback {
            // addAll of a non-empty list answers true, so creating succeeds; the negation below
            // makes the click answer false.
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = seen.addAll(listOf(mode, menu))
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = !seen.addAll(listOf(mode, item))
            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        val state = CallState(callback, context, ArrayList<Any?>(), SimpleArrayMap<Any?, Any?>())
        val mode = SupportMode()
        // Every Menu call on this k.l_2 goes to a RoboMenu, giving the bridge a working menu.
        val builder = object : k.l_2, Menu by RoboMenu(context) {}
        assertTrue(state.createActionMenu(mode, builder))
        assertTrue(state.createActionMenu(mode, builder))
        // getItemId answers 7 and every other method answers null, enough to see the wrapper pass
        // the id through.
        val item = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SupportMenuItem::class.java)) { _, method, _ ->
            if (method.name == "getItemId") 7 else null
        }
        assertFalse(state.onMenuItemClicked(mode, item as MenuItem))
        assertSame(mode, (seen[0] as j.e).b)
        // One wrapper for the mode across both creates and the click (0, 2, 4), and one for the
        // menu across both creates (1, 3).
        assertSame(seen[0], seen[2])
        assertSame(seen[0], seen[4])
        assertSame(seen[1], seen[3])
        assertEquals(7, (seen[5] as MenuItem).itemId)
    }

    @Test
    fun permissionChecksAnswerOnceAndCache() {
        val state = CallState()
        assertFalse(state.hasNetworkStatePermission(context))
        assertFalse(state.hasWakeLockPermission(context))
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK)
        // The first answers stick to this instance: granting later changes nothing for it, while
        // fresh instances below see true.
        assertFalse(state.hasNetworkStatePermission(context))
        assertFalse(state.hasWakeLockPermission(context))
        assertTrue(CallState().hasNetworkStatePermission(context))
        assertTrue(CallState().hasWakeLockPermission(context))
    }

    @Test
    fun cancellingAnAnimationClearsItAndCompletesTheEffect() {
        val container = FrameLayout(context)
        val view = View(context)
        container.addView(view)
        view.startAnimation(AlphaAnimation(0f, 1f))
        var completed = false
        // completed is already true when onCancel returns, so the effect's completion runs
        // synchronously during the cancel.
        CallState(view, container, androidx.fragment.app.f_2 { completed = true }, "operation").onCancel()
        assertNull(view.animation)
        assertTrue(completed)
    }

    @Test
    fun requestJsonHoldsTheFirstLineHeadersAndBody() {
        fun json(state: CallState) = StringWriter().also { out ->
            JsonWriter(out).apply { beginObject(); state.d(this); endObject(); close() }
        }.toString()
        // Bytes 1, 2, 3 are AQID in Base64, and the expected body ends with a line break; null
        // headers and body drop those members entirely.
        assertEquals(
            """{"params":{"firstline":{"uri":"/v1/a","verb":"POST"},"headers":{"Accept":"json"},"body":"AQID\n"}}""",
            json(CallState("/v1/a", "POST", mapOf("Accept" to "json"), byteArrayOf(1, 2, 3)))
        )
        assertEquals("""{"params":{"firstline":{"uri":"/","verb":"GET"}}}""", json(CallState("/", "GET", null, null)))
    }

    @Test
    fun onlyAnInvalidTokenIsRefreshed() {
        // The refreshed token comes from A1.q_2.w, which builds it as action:tenant: plus a random
        // UUID.
        val state = CallState("tenant", A1.q_2(), RecaptchaAction("login"), T0.l_2(0))
        val success = Tasks.forResult<Any?>("token")
        val otherFailure = Tasks.forException<Any?>(Exception("NETWORK_ERROR"))
        assertSame(success, state.then(success))
        assertSame(otherFailure, state.then(otherFailure))
        val refreshed = state.then(Tasks.forException(Exception("INVALID_RECAPTCHA_TOKEN"))) as Task<*>
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((refreshed.result as String).startsWith("login:tenant:"))
    }

    @Test
    fun dependenciesComeFirstAndACycleThrows() {
        val state = CallState(7)
        // second is the dependency map, third the output order and fourth the visited set.
        val graph = state.second as SimpleArrayMap<Any?, Any?>
        graph.put("A", arrayListOf("B", "C"))
        graph.put("B", arrayListOf("D"))
        graph.put("C", arrayListOf("D"))
        @Suppress("UNCHECKED_CAST")
        val order = state.third as ArrayList<Any?>
        @Suppress("UNCHECKED_CAST")
        state.dfs("A", order, state.fourth as HashSet<Any?>)
        // Post-order: A needs B and C, and both need D, so D is added first, then B; C then skips
        // the visited D and is added, and A comes last.
        assertEquals(listOf("D", "B", "C", "A"), order)
        // D → A closes the loop A → B → D → A, which dfs reports by throwing.
        graph.put("D", arrayListOf("A"))
        val error = assertThrows(RuntimeException::class.java) { state.dfs("A", ArrayList(), HashSet()) }
        assertEquals("This graph contains cyclic dependencies", error.message)
    }

    @Test
    fun runReadsTheStoreOnce() {
        // For no init tasks and for one, two runs still read the source once; that first read's
        // ++reads gives 1, which the cache then holds.
        for (initTasks in listOf(emptyList(), listOf("migration"))) {
            var reads = 0
            val store = Y.M_2 { ++reads }
            val state = CallState(Mutex(), L4.t_2(), initTasks, store)
            runBlocking {
                state.run()
                state.run()
            }
            assertEquals(1, reads)
            assertEquals(1, store.h.current!!.value)
        }
    }

    @Test
    fun getInstanceSharesOneDequeInstance() {
        val instance = CallState.getInstance()
        assertSame(instance, CallState.getInstance())
        assertTrue(instance!!.fourth is ArrayDeque<*>)
    }
}
