// Stand-in for androidx.core's object pool, under the shrunk name the app uses.
package M

typealias b_2 = androidx.core.util.Pools.SimplePool<Any>
