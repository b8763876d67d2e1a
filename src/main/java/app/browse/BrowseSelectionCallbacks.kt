/*
 * Callback over three shared Compose states that branches on kind. Kind 2 records a clamped
 * progress fraction. Any other kind clears the first state, stores the value in the second and
 * sets the third to true.
 */
package app.browse

class BrowseSelectionCallbacks(
    private val providerUrl: androidx.compose.runtime.MutableState<Any?>,
    private val enableLoading: androidx.compose.runtime.MutableState<Any?>,
    private val watchedProgress: androidx.compose.runtime.MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        when (this.kind) {
            2 -> {
                // The value must be a Float or this cast throws; 1.4 is stored as 1.0 and -0.2 as
                // 0.0.
                val coerced = (value as Float).coerceIn(0.0f, 1.0f)
                // Only a call that finds the flag false sets it and invokes the stored function
                // with true, so later calls just update progress.
                if (!(this.providerUrl.value as Boolean)) {
                    this.providerUrl.value = true
                    ((this.enableLoading.value as Function1<Boolean, Unit>)).invoke(true)
                }
                this.watchedProgress.value = coerced
            }

            else -> {
                this.providerUrl.value = null
                this.enableLoading.value = value
                this.watchedProgress.value = true
            }
        }
    }
}
