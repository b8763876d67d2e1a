/*
 * Renders failure text for one DownloadItem. Kinds 0, 1 and 2 all forward the item to
 * DownloadComposables.FailureMessage. Any other kind, including the 3 set by the one-argument
 * constructor, draws one text line from string resource 2131820815, formatted with the item's
 * content name, or with string resource 2131820828 when i8.k_2.C0 returns true for that name.
 */
package app.download.ui;

import L7.A_2;

import a0.N1;

import app.playback2.StringResolver;

import com.evvonia.domain.model.DownloadItem;

public final class DownloadFailureContent implements a8.e_2 {
    public final int kind;
    public final DownloadItem item;

    public DownloadFailureContent(DownloadItem item) {
        kind = 3;
        this.item = item;
    }

    /**
     * The middle argument is ignored. Kind values 0 to 2 select the FailureMessage branches.
     */
    public DownloadFailureContent(DownloadItem item, int ignored, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object h(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = d0.s_2.K(1);
                    DownloadComposables.FailureMessage(item, composer, changed);
                    return A_2.a;
                }
            case 1:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = d0.s_2.K(1);
                    DownloadComposables.FailureMessage(item, composer, changed);
                    return A_2.a;
                }
            case 2:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = d0.s_2.K(1);
                    DownloadComposables.FailureMessage(item, composer, changed);
                    return A_2.a;
                }
            default:
                {
                    d0.r_2 composer = (d0.r_2) composerArg;
                    int changed = (Integer) changedArg;
                    // Only this branch reads changedArg. When composer.S returns false nothing is
                    // drawn and composer.V runs.
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // The fallback name lookup sits between composer.b0 and composer.p(false),
                        // the same pattern used for the title in DownloadDetailContent kind 0.
                        composer.b0(1019837524);
                        String contentName = item.getContentName();
                        String stringResource = i8.k_2.C0(contentName) ? StringResolver.stringResource(2131820828, composer) : contentName;
                        composer.p(false);
                        N1.a(StringResolver.stringResource(2131820815, new Object[]{stringResource}, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 0, 0, 131070);
                    } else {
                        composer.V();
                    }
                    return A_2.a;
                }
        }
    }
}
