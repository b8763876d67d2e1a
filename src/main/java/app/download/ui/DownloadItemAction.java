package app.download.ui;

import L7.A_2;

import com.evvonia.domain.model.DownloadItem;

/**
 * Every kind invokes action with the stored item and returns A_2.a, so kind does not change the
 * outcome.
 */
public final class DownloadItemAction implements a8.a_2 {
    public final int kind;
    public final a8.c_2 action;
    public final DownloadItem item;

    /**
     * item is captured here, and every call to b passes this same reference to action.
     */
    public DownloadItemAction(a8.c_2 action, DownloadItem item, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object b() {
        switch (kind) {
            case 0:
                {
                    action.invoke(this.item);
                    return A_2.a;
                }
            case 1:
                {
                    action.invoke(this.item);
                    return A_2.a;
                }
            case 2:
                {
                    action.invoke(this.item);
                    return A_2.a;
                }
            case 3:
                {
                    action.invoke(this.item);
                    return A_2.a;
                }
            default:
                {
                    action.invoke(this.item);
                    return A_2.a;
                }
        }
    }
}
