package app.sync5

import java.util.NoSuchElementException
import kotlin.coroutines.resume

// The library copy from the first commit's UiCallbackAction.kt (its last kind): compose-foundation's
// bring-into-view node resuming the requests whose bounds are visible. The library's own code is
// built instead, so this file is left out of the build (README, "Files left out").

internal fun uiCallbackActionLibraryCopy(target: Any?, first: Any?, second: Any?) {
    when (0) {
        else -> {
                val node = target as y.i
                val queue = node.E
                // Resume and drop pending requests whose bounds are already visible
                while (true) {
                    val requests = queue.a
                    val size = requests.o
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val bounds = (requests.m[size - 1] as y.f_2).a.invoke() as x0.c_2?
                    if (bounds != null && !y.i.W0(node, bounds, 0L, 0L, 3)) {
                        break
                    }
                    val pending = queue.a
                    (pending.m(pending.o - 1) as y.f_2).b.resume(Unit)
                }
                if (node.F) {
                    val focused = node.D.invoke() as x0.c_2?
                    if (focused != null && y.i.W0(node, focused, 0L, 0L, 3)) {
                        node.F = false
                    }
                }
                val delta = y.i.V0(node, second as y.c_2, 0L)
                (first as y.A1_2).e = delta
            }
    }
}
