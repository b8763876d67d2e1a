/*
 * Runs an endless loop. Each pass gives a new K0_2 callback, sharing p, q and a float holder, to
 * the object d0.s_2.x returns for the current context.
 */
package u

import E5.K0_2
import kotlin.coroutines.coroutineContext

class F_2(
    private val p: d0.Y,
    private val q: G_2
) {
    suspend operator fun invoke(scope: l8.y_2): Nothing {
        // scale starts at 1 and is shared with every K0_2, so the zero check below sees what is
        // written through it.
        val scale = kotlin.jvm.internal.t_2()
        scale.m = 1.0f
        while (true) {
            val onFrame = K0_2(p, q, scale, scope, 10)
            if (coroutineContext[S0.z0_2.m] != null) {
                throw ClassCastException()
            }
            d0.s_2.x(coroutineContext).b(onFrame)
            // While the scale is zero, wait until the flow's predicate is met.
            if (scale.m == 0.0f) {
                val flow = d0.s_2.I(U.l(19, scope))
                o8.p_2.t(flow, E_2(2, null))
            }
        }
    }
}
