/*
 * Adapts DownloadComposables.DownloadProgress to a Function2 that takes a Compose Composer and a
 * changed value. Both kinds make the same call with the stored item and progress and return
 * Unit.INSTANCE.
 */
package app.download.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.evvonia.domain.model.DownloadItem;

public final class DownloadProgressContent implements Function2 {
    public final int kind;
    public final DownloadItem item;
    public final Float progress;

    /**
     * The third argument is ignored, and kind does not change the outcome.
     */
    public DownloadProgressContent(DownloadItem item, Float progress, int ignored, int kind) {
        this.kind = kind;
        this.item = item;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0:
                {
                    // updateChangedFlags(1) is computed on each call instead of forwarding
                    // changedArg, so DownloadProgress always receives the same flags.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    DownloadComposables.DownloadProgress(item, this.progress, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    DownloadComposables.DownloadProgress(item, this.progress, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
