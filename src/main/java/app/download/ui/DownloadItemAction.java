/*
 * Binds a one-argument callback to a DownloadItem and exposes them as a no-argument Function0
 * whose invoke calls action.invoke(item) and returns Unit.INSTANCE. Every kind value runs the same
 * call, so kind only selects between identical branches.
 */
package app.download.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.evvonia.domain.model.DownloadItem;

public final class DownloadItemAction implements Function0 {
    public final int kind;
    /**
     * Called once per invoke; its return value is discarded.
     */
    public final Function1 action;
    public final DownloadItem item;

    /**
     * Neither argument is checked here, so a null action fails with NullPointerException on the
     * first invoke.
     */
    public DownloadItemAction(Function1 action, DownloadItem item, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    action.invoke(this.item);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    action.invoke(this.item);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    action.invoke(this.item);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    action.invoke(this.item);
                    return Unit.INSTANCE;
                }
            default:
                {
                    action.invoke(this.item);
                    return Unit.INSTANCE;
                }
        }
    }
}
