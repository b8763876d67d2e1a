/*
 * Calls onNavigateToHome only when isLoaded is exactly true and isReady is true.
 */
package app.draw

import androidx.compose.runtime.State

fun navigateWhenReady(
    onNavigateToHome: () -> Unit,
    isLoaded: State<Boolean?>,
    isReady: State<Boolean>,
) {
    if (isLoaded.value == true && isReady.value) onNavigateToHome()
}
