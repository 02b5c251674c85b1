// Stand-in for androidx.collection's SimpleArrayMap, under the shrunk name the app uses.
package r

typealias m_2 = androidx.collection.SimpleArrayMap<Any?, Any?>
