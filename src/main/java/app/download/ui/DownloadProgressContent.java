package app.download.ui;

import L7.A_2;

import com.evvonia.domain.model.DownloadItem;

/**
 * Both kinds make the same DownloadProgress call, so kind does not change the output. A null
 * progress is passed on as is.
 */
public final class DownloadProgressContent implements a8.e_2 {
    public final int kind;
    public final DownloadItem item;
    public final Float progress;

    /**
     * The third argument is never stored.
     */
    public DownloadProgressContent(DownloadItem item, Float progress, int ignored, int kind) {
        this.kind = kind;
        this.item = item;
        this.progress = progress;
    }

    @Override
    public final Object h(Object composerArg, Object changedArg) {
        int kind = this.kind;
        d0.r_2 composer = (d0.r_2) composerArg;
        switch (kind) {
            case 0:
                {
                    int changed = d0.s_2.K(1);
                    DownloadComposables.DownloadProgress(item, this.progress, composer, changed);
                    return A_2.a;
                }
            default:
                {
                    int changed = d0.s_2.K(1);
                    DownloadComposables.DownloadProgress(item, this.progress, composer, changed);
                    return A_2.a;
                }
        }
    }
}
