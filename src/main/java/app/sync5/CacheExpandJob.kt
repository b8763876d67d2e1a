/*
 * Scrolls the given ScrollState down by 120 pixels with animation, stopping at its maximum value.
 */
package app.sync5

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

internal class CacheExpandJob(private val cache: ScrollState) {

    suspend operator fun invoke(scope: CoroutineScope) {
        cache.animateScrollTo(minOf(cache.maxValue, cache.value + 120))
    }
}
