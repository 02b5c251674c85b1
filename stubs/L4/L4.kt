// Stand-ins for a coroutine job that completes once, under the shrunk names the app uses.
package L4

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** The state of a job that has not completed. */
interface b0_2

class t_2 {
    private val deferred = CompletableDeferred<Any?>()

    /** The job's state: a [b0_2] until [D] completes it, then its value. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun y(): Any? = if (deferred.isCompleted) deferred.getCompleted() else Incomplete

    fun D(value: Any?): Boolean = deferred.complete(value)

    private object Incomplete : b0_2
}
