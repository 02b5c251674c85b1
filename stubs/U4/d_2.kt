// Stand-in for kotlinx.coroutines' Mutex, under the shrunk name the app uses.
package U4

import kotlinx.coroutines.sync.Mutex

class d_2 {
    private val mutex = Mutex()

    suspend fun d() = mutex.lock()

    fun f(owner: Any?) = mutex.unlock(owner)
}
