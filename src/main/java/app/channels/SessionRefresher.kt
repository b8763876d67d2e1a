/*
 * Builds start, stop, cancel and move actions over one manager and wraps start and stop in
 * listeners. It passes these, with a filter and a zero counter, to y.E_2, and i4.v_2.i attaches
 * the result to pointerScope.
 */
package app.channels

import C.N0
import K.a0_2
import K.b0_2
import K.i0_2
import K.z0_2

class SessionRefresher(
    val pointerScope: L0.C_2,
    val manager: i0_2,
) : suspend (l8.y_2) -> Unit {
    override suspend fun invoke(scope: l8.y_2) {
        val startAction = a0_2(manager, 0)
        val stopAction = b0_2(manager, 0)
        val cancelAction = b0_2(manager, 1)
        val moveAction = N0(6, manager)
        val startListener = z0_2(15, startAction)
        val stopListener = y.z(0, stopAction)
        val pointerFilter = x4.i(2)
        val counter = kotlin.jvm.internal.v_2(0)
        val gesture = y.E_2(pointerFilter, counter, null, startListener, moveAction, cancelAction, stopListener, null)
        i4.v_2.i(pointerScope, gesture)
    }
}
