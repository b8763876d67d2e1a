/*
 * Clears the window's keep-screen-on flag when a Compose disposable effect is disposed, but only
 * if clearOnDispose is set and a window is present.
 */
package app.guide;

import android.view.Window;
import androidx.compose.runtime.DisposableEffectResult;

public final class KeepScreenOnDisposable implements DisposableEffectResult {
    public final int kind;
    public final boolean clearOnDispose;
    public final Window window;

    public KeepScreenOnDisposable(boolean clearOnDispose, Window window, int kind) {
        this.kind = kind;
        this.clearOnDispose = clearOnDispose;
        this.window = window;
    }

    @Override
    public final void dispose() {
        // Both branches run the same check and the same call, so kind does not change the result.
        switch (this.kind) {
            case 0:
                if (this.clearOnDispose) {
                    Window window = this.window;
                    if (window != null) {
                        // 128 is FLAG_KEEP_SCREEN_ON
                        window.clearFlags(128);
                    }
                }
                break;
            default:
                if (this.clearOnDispose) {
                    Window window2 = this.window;
                    // A null window is skipped, so disposal completes even when no window was
                    // supplied.
                    if (window2 != null) {
                        window2.clearFlags(128);
                    }
                }
                break;
        }
    }
}
