/*
 * Scrolls the given ScrollState up by 120 pixels with animation, never going below zero.
 */
package app.sync5

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

internal class CacheTrimJob(private val cache: ScrollState) {

    suspend operator fun invoke(scope: CoroutineScope) {
        cache.animateScrollTo(maxOf(0, cache.value - 120))
    }
}
