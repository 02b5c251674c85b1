/*
 * Holds four untyped slots whose meaning depends on the method called, each method casting them to
 * the types it expects. The kind constructor sets up either a pool, map, list and set (kind 7),
 * which dfs relies on through its map of dependencies, or only a deque in fourth. Other methods
 * treat the slots as an action-mode callback, its Context, a wrapper list and a menu cache; as
 * cached permission answers; as a view whose animation is cancelled; as an HTTP-style request
 * written to JSON; as arguments for retrying a failed task; or as a mutex and store for one-time
 * setup. getInstance shares one lazily built kind-0 instance.
 */
package app.interop

import L4.b0_2

import Y.M_2

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.collection.SimpleArrayMap
import androidx.core.internal.view.SupportMenuItem
import androidx.core.os.CancellationSignal
import androidx.core.util.Pools
import androidx.fragment.app.FragmentManager

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzadr
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction

import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashSet

import kotlinx.coroutines.sync.Mutex

class CallState : F1.h, CancellationSignal.OnCancelListener, Continuation<Any?, Any?> {
    /**
     * A slot filled with a different type than a method casts it to throws ClassCastException in
     * that method.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null
    @JvmField
    var fourth: Any? = null

    constructor() {}
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Only kind 7 fills every slot; any other value leaves the first three null and puts an empty
     * deque in fourth.
     */
    constructor(kind: Int) {
        if (kind == 7) {
            first = Pools.SimplePool<Any>(10)
            second = SimpleArrayMap<Any?, Any?>()
            third = ArrayList<Any?>()
            fourth = HashSet<Any?>()
        } else {
            first = null
            second = null
            third = null
            fourth = ArrayDeque<Any?>()
        }
    }

    /**
     * Looks up a wrapper by identity of its callback, so repeated calls with the same callback
     * reuse one wrapper; needs third to be an ArrayList and second a Context. The search is linear
     * in the number of wrappers.
     */
    fun getOrCreateWrapper(callback: j.a_2): j.e {
        val list = third as ArrayList<Any?>
        for (i in list.indices) {
            val wrapper = list[i] as j.e?
            if (wrapper != null && wrapper.b === callback) {
                return wrapper
            }
        }
        val created = j.e(second as Context, callback)
        list.add(created)
        return created
    }

    fun hasNetworkStatePermission(context: Context): Boolean {
        // The result is cached in third for the lifetime of this instance, so a permission granted
        // later is not seen.
        if (third == null) {
            third = java.lang.Boolean.valueOf(
                context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED
            )
        }
        if (!(third as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return third as Boolean
    }

    /**
     * Caches its answer in second, while hasNetworkStatePermission uses third, so on the shared
     * kind-0 instance, where both start null, the two answers do not overwrite each other.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if (second == null) {
            second = java.lang.Boolean.valueOf(
                context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED
            )
        }
        if (!(second as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return second as Boolean
    }

    /**
     * Wraps both mode and item before handing them to the ActionMode.Callback in first.
     */
    fun onMenuItemClicked(mode: j.a_2, menuItem: MenuItem): Boolean {
        val wrapper: j.e = getOrCreateWrapper(mode)
        val wrapped: MenuItem = k.s_2(second as Context, menuItem as SupportMenuItem)
        return (first as ActionMode.Callback).onActionItemClicked(wrapper, wrapped)
    }

    /**
     * One menu is built per menuBuilder and kept in fourth, so later calls with the same builder
     * pass the same Menu to onCreateActionMode.
     */
    fun createActionMenu(mode: j.a_2, menuBuilder: k.l_2): Boolean {
        val wrapper = getOrCreateWrapper(mode)
        var menu = (fourth as SimpleArrayMap<Any?, Any?>).getOrDefault(menuBuilder, null) as Menu?
        if (menu == null) {
            menu = k.A_2(second as Context, menuBuilder)
            (fourth as SimpleArrayMap<Any?, Any?>).put(menuBuilder, menu)
        }
        return (first as ActionMode.Callback).onCreateActionMode(wrapper, menu)
    }

    /**
     * The animation is cleared before endViewTransition is called for the view held in first.
     */
    override fun onCancel() {
        val view = first as View
        view.clearAnimation()
        (second as ViewGroup).endViewTransition(view)
        (third as androidx.fragment.app.f_2).d()
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v(
                "FragmentManager",
                "Animation from operation " + fourth + " has been cancelled."
            )
        }
    }

    @Throws(IOException::class)
    override fun d(jsonWriter: JsonWriter?) {
        jsonWriter!!.name("params").beginObject()
        jsonWriter.name("firstline").beginObject()
        jsonWriter.name("uri").value(first as String?)
        jsonWriter.name("verb").value(second as String?)
        jsonWriter.endObject()
        F1.i.e(jsonWriter, third as Map<*, *>?)
        val bArr = fourth as ByteArray?
        if (bArr != null) {
            jsonWriter.name("body").value(Base64.encodeToString(bArr, Base64.DEFAULT))
        }
        jsonWriter.endObject()
    }

    /**
     * A successful task is returned unchanged, as is a failure whose exception zzadr.zzc does not
     * accept; otherwise the task from second's w call with the tenant from first and the action
     * from third is returned, continued with fourth.
     */
    override fun then(task: Task<Any?>): Any? {
        var currentTask: Task<*> = task
        if (!task.isSuccessful) {
            val exception: Exception? = task.exception
            Preconditions.checkNotNull(exception)
            if (zzadr.zzc(exception)) {
                var currentTenantId: String? = first as String?
                if (Log.isLoggable(
                        "RecaptchaCallWrapper",
                        Log.INFO
                    )
                ) {
                    Log.i(
                        "RecaptchaCallWrapper",
                        "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant $currentTenantId"
                    )
                }
                currentTask =
                    (second as A1.q_2).w(currentTenantId, true, third as RecaptchaAction)
                        .continueWithTask(fourth as T0.l_2)
            }
        }
        return currentTask
    }

    // Depth-first visit that appends each node after its dependencies
    fun dfs(node: Any?, list: ArrayList<Any?>, hashSet: HashSet<Any?>) {
        if (!list.contains(node)) {
            if (hashSet.contains(node)) {
                throw RuntimeException("This graph contains cyclic dependencies")
            }
            hashSet.add(node)
            val arrayList = (second as SimpleArrayMap<Any?, Any?>).getOrDefault(node, null) as ArrayList<Any?>?
            if (arrayList != null) {
                val size = arrayList.size
                for (i in 0 until size) {
                    dfs(arrayList[i], list, hashSet)
                }
            }
            hashSet.remove(node)
            list.add(node)
        }
    }

    /**
     * An empty or null task list reads through M_2.f directly; otherwise the read goes through
     * store.g() with a Y.l_2 built from this instance. Either result is passed to store.h.D.
     */
    suspend fun awaitResult() {
        val initTasks = third as List<*>?
        val store = fourth as M_2
        // A null task list takes the same branch as an empty one.
        val data: Y.c_2? = if (initTasks == null || initTasks.isEmpty()) {
            M_2.f(store, false) as Y.c_2?
        } else {
            val coordinator = store.g()
            coordinator.b(Y.l_2(store, this, null)) as Y.c_2?
        }
        store.h.D(data)
    }
    companion object {
        /**
         * Built by getInstance with kind 0, so only fourth is set, holding an empty deque.
         */
        @JvmField
        var instance: CallState? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): CallState? {
            if (instance == null) {
                instance = CallState(0)
            }
            return instance
        }
    }
    /**
     * Runs awaitResult only while second's y() returns a b0_2, then passes Unit to second's D; the
     * check before lock() skips the lock once that is no longer the case.
     */
    suspend fun run() {
        // second is checked again after lock() because another caller may have changed it while this
        // one waited. The finally block calls unlock(null) even when awaitResult throws.
        if ((second as L4.t_2).y() is b0_2) {
            val mutex = first as Mutex
            mutex.lock()
            try {
                if ((second as L4.t_2).y() is b0_2) {
                    awaitResult()
                    (second as L4.t_2).D(Unit)
                }
                return
            } finally {
                mutex.unlock(null)
            }
        }
        return
    }
}
