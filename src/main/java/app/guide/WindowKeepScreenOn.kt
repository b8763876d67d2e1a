/*
 * DisposableEffect body that adds FLAG_KEEP_SCREEN_ON to the hosting Activity's window when
 * keepScreenOn is set. It returns a KeepScreenOnDisposable carrying that flag, the window and a
 * kind code.
 */
package app.guide

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectScope

class WindowKeepScreenOn(
    private val kind: Int,
    private val context: Context,
    private val keepScreenOn: Boolean,
) : Function1<DisposableEffectScope, KeepScreenOnDisposable> {
    override fun invoke(
        DisposableEffect: DisposableEffectScope,
    ): KeepScreenOnDisposable {
        // A context that is not an Activity gives a null window, so the flag is skipped and the
        // disposable receives null.
        val window = (context as? Activity)?.window
        if (keepScreenOn) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // kind 0 maps to code 0; any other value, such as 2 or -1, maps to code 1.
        return when (kind) {
            0 -> KeepScreenOnDisposable(
                keepScreenOn,
                window,
                0,
            )

            else -> KeepScreenOnDisposable(
                keepScreenOn,
                window,
                1,
            )
        }
    }
}
