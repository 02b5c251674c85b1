// Stand-ins for the data store, under the shrunk names the app uses: a store that reads its data
// from the source it is given, caches it in memory and serializes reads through its coordinator.
package Y

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The data read from the store. */
class c_2(@JvmField val value: Any?)

class M_2(private val source: () -> Any?) {
    /** The in-memory cache. */
    @JvmField
    val h = Cache()

    private val coordinator = Coordinator()

    fun g(): Coordinator = coordinator

    class Cache {
        var current: c_2? = null
            private set

        fun D(data: c_2?) {
            current = data
        }
    }

    /** Runs blocks under one lock, so that reads do not overlap. */
    class Coordinator {
        private val mutex = Mutex()

        suspend fun b(block: l_2): Any? = mutex.withLock { block.invoke() }
    }

    companion object {
        @JvmStatic
        suspend fun f(store: M_2, hasLock: Boolean): c_2 = c_2(store.source())
    }
}

/** The block that reads the data while the coordinator's lock is held. */
class l_2(private val store: M_2, owner: Any?, completion: Any?) {
    suspend fun invoke(): c_2 = M_2.f(store, true)
}
