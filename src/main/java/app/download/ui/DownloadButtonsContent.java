/*
 * Holds a title, a sources value and a click callback, and when h runs with a composer it passes
 * all three to one of two composables chosen by kind. Kind 0 calls
 * DownloadComposables.ShowSnackbarMessage and every other kind calls PlayerGuard.guard. Both
 * branches ignore changedArg and return A_2.a.
 */
package app.download.ui;

import L7.A_2;

import a0.s1_2;

import app.playback2.PlayerGuard;

public final class DownloadButtonsContent implements a8.e_2 {
    public final int kind;
    public final String title;
    public final s1_2 sources;
    public final a8.a_2 onClick;

    /**
     * The fourth argument is never stored, so kind alone chooses the branch in h.
     */
    public DownloadButtonsContent(String title, s1_2 sources, a8.a_2 onClick, int ignored, int kind) {
        this.kind = kind;
        this.title = title;
        this.sources = sources;
        this.onClick = onClick;
    }

    @Override
    public final Object h(Object composerArg, Object changedArg) {
        int kind = this.kind;
        d0.r_2 composer = (d0.r_2) composerArg;
        switch (kind) {
            case 0:
                {
                    int changed = d0.s_2.K(49);
                    s1_2 sources = this.sources;
                    a8.a_2 onClick = this.onClick;
                    DownloadComposables.ShowSnackbarMessage(title, sources, onClick, composer, changed);
                    return A_2.a;
                }
            default:
                {
                    int changed = d0.s_2.K(49);
                    s1_2 sources = this.sources;
                    a8.a_2 onClick = this.onClick;
                    PlayerGuard.guard(title, sources, onClick, composer, changed);
                    return A_2.a;
                }
        }
    }
}
