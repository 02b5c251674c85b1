// Stand-in for the fragment animation's cancel signal, under the shrunk name the app uses.
package J

interface c_2 {
    fun c()
}
