// Stand-in for a merged class of the ads and sign-in SDKs, under the shrunk name the app uses: the
// ad request builder, and a continuation that passes on the task it is given.
package T0

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class l_2(val kind: Int) : Continuation<String, Task<String>> {
    override fun then(task: Task<String>): Task<String> = task
}
