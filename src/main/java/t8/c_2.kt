/*
 * Keeps one select clause's state: the owning select h, the registration b, a handle f that starts
 * null, and an index g that starts at -1.
 */
package t8

import B3.I_2
import kotlin.jvm.internal.j_2
import kotlinx.coroutines.selects.SelectImplementation
import l8.N_2
import q8.r_2

class c_2(
    @JvmField val h: SelectImplementation<*>,
    @JvmField val a: Any?,
    registration: a8.f_2,
    @JvmField val c: a8.f_2,
    @JvmField val d: I_2?,
    @JvmField val e: R7.i?,
    extra: n8.b_2?,
) {
    @JvmField
    var f: Any? = null

    @JvmField
    val b: j_2 = registration as j_2

    @JvmField
    var g: Int = -1

    /**
     * Dispatches on f's type: an r_2 gets g and h.m, an N_2 gets b(), and null or any other value
     * does nothing.
     */
    fun a() {
        val handle = f
        if (handle is r_2) {
            handle.h(g, h.m)
            return
        }
        (handle as? N_2)?.b()
    }
}
