// Stand-ins for the activity-result contract and the fragment animation classes, under the
// shrunk names the app uses.
package androidx.fragment.app

/** An activity-result contract; [kind] picks which one. */
class C_2(val kind: Int)

/** The effect of an animation; [d] completes it. */
class f_2(private val onComplete: Runnable) {
    fun d() = onComplete.run()
}
