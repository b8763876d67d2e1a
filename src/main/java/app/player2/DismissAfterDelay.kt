package app.player2

import S0.P0_2
import kotlinx.coroutines.delay

/** Requests focus, shows the software keyboard, then sets [inverted] to true after 500 ms. */
suspend fun dismissAfterDelay(
    entityPath: w0.y_2,
    nestedSeekCreation: P0_2?,
    inverted: d0.Y<Boolean>
) {
    // A failure here is caught, so the keyboard and the flag still follow.
    runCatching { w0.y_2.a(entityPath) }
    if (nestedSeekCreation != null) {
        (nestedSeekCreation as S0.r0_2).b()
    }
    // If the caller is cancelled during this delay, inverted stays unchanged.
    delay(500L)
    inverted.value = true
}
