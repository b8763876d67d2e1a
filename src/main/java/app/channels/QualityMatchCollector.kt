package app.channels

import K.i0_2
import y.y1_2

class QualityMatchCollector(val manager: i0_2) : suspend (L0.T_2) -> Unit {
    override suspend fun invoke(scope: L0.T_2) {
        val down = y1_2.c(scope)
        manager.c()
        var event = scope.b(L0.q_2.Main)
        // Reads further events as long as a change for the first pointer is still flagged.
        outer@ while (true) {
            val changes = event.a
            for (i in 0 until changes.size) {
                val change = changes[i]
                if (L0.x_2.e(change.a, down.a) && change.d) {
                    event = scope.b(L0.q_2.Main)
                    continue@outer
                }
            }
            manager.b()
            return
        }
    }
}
