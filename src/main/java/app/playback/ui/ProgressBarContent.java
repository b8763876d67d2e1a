/*
 * Forwards a PlayerUiState, a height and a modifier to PlayerControls.ProgressBar on each h call.
 * It passes K applied to the constant 9, not a captured value.
 */
package app.playback.ui;

import app.playback2.PlayerUiState;

public final class ProgressBarContent implements a8.e_2 {
    public final PlayerUiState $progress;
    public final float $height;
    public final r0.p_2 $modifier;

    public ProgressBarContent(PlayerUiState progress, float height, r0.p_2 modifier, int length) {
        this.$progress = progress;
        this.$height = height;
        this.$modifier = modifier;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        d0.r_2 $composer = (d0.r_2) p0;
        ((Integer) p1).getClass();
        int $changed = d0.s_2.K(9);

        float height = this.$height;
        r0.p_2 modifier = this.$modifier;

        PlayerControls.ProgressBar(this.$progress, height, modifier, $composer, $changed);
        L7.A_2 unit = L7.A_2.a;
        return unit;
    }
}
