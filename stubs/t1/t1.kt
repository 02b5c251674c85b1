// Stand-ins for the ads SDK's RequestConfiguration and AdRequest, under the shrunk names the app uses.
package t1

/** The request configuration: the devices that get test ads. */
class u_2(@JvmField val testDeviceIds: List<String>)

/** An ad request, built from its builder. */
class h(builder: T0.l_2)
