/*
 * Captures the arguments for CrashInfo.PlayerOverlay: a PlaybackUiState, a modifier, and the
 * play/pause, seek-forward, seek-back and close callbacks. Each h call passes them on with the
 * d0.r_2 object it is given. Variant 0 and every other variant run identical branches.
 */
package app.playback.ui;

import app.playback2.PlaybackUiState;

public final class PlayerOverlayContent2 implements a8.e_2 {
    public final a8.a_2 $onClose;
    public final a8.a_2 $onPlayPause;
    public final a8.a_2 $onSeekForward;
    public final a8.a_2 $onSeekBack;
    public final PlaybackUiState $controller;
    public final r0.p_2 $modifier;
    public final int $variant;

    public PlayerOverlayContent2(PlaybackUiState controller, r0.p_2 modifier, a8.a_2 onPlayPause, a8.a_2 onSeekForward, a8.a_2 onSeekBack, a8.a_2 onClose, int length, int classId) {
        this.$variant = classId;
        this.$controller = controller;
        this.$modifier = modifier;
        this.$onPlayPause = onPlayPause;
        this.$onSeekForward = onSeekForward;
        this.$onSeekBack = onSeekBack;
        this.$onClose = onClose;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        switch (this.$variant) {
            case 0:
                {
                    d0.r_2 $composer = (d0.r_2) p0;
                    ((Integer) p1).getClass();
                    // No changed bits are captured from the constructor; the constant 1 goes to K
                    // on every call. p1 is cast to Integer only as a type check, and that cast
                    // throws for null or a non-Integer value.
                    int $changed = d0.s_2.K(1);
                    a8.a_2 onSeekBack = this.$onSeekBack;
                    a8.a_2 onClose = this.$onClose;
                    CrashInfo.PlayerOverlay(this.$controller, this.$modifier, this.$onPlayPause, this.$onSeekForward, onSeekBack, onClose, $composer, $changed);
                    return L7.A_2.a;
                }
            default:
                {
                    d0.r_2 $composer = (d0.r_2) p0;
                    ((Integer) p1).getClass();
                    int $changed = d0.s_2.K(1);
                    a8.a_2 onSeekBack = this.$onSeekBack;
                    a8.a_2 onClose = this.$onClose;
                    CrashInfo.PlayerOverlay(this.$controller, this.$modifier, this.$onPlayPause, this.$onSeekForward, onSeekBack, onClose, $composer, $changed);
                    return L7.A_2.a;
                }
        }
    }
}
