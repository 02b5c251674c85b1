// Stand-in for Play services' Preconditions, under the shrunk name the app uses.
package com.google.android.gms.common.internal

object G_2 {
    @JvmStatic
    fun <T> h(reference: T?): T = reference ?: throw NullPointerException("null reference")
}
