/*
 * Holds the arguments for PlayerControls.ControlsBar: a timeshift layout state, a live flag, two
 * w0.y_2 states, the previous, next, toggle, seek, mute and volume callbacks, a modifier and an
 * int of changed bits. On each h call it passes them on in that order, together with the d0.r_2
 * object it is given.
 */
package app.playback.ui;

import app.playback2.PlayerTimeshiftUiState;

public final class ControlsBarContent implements a8.e_2 {
    public final w0.y_2 $rememberedChannelId;
    public final PlayerTimeshiftUiState $layout;
    public final w0.y_2 $state;
    public final boolean $isLive;
    public final a8.c_2 $onSeek;
    public final a8.a_2 $onPrevious;
    public final a8.a_2 $onNext;
    public final a8.a_2 $onToggle;
    public final r0.m_2 $modifier;
    public final a8.a_2 $onMute;
    public final a8.c_2 $onVolumeChange;
    public final int $changed;

    public ControlsBarContent(PlayerTimeshiftUiState layout, boolean isLive, w0.y_2 rememberId, w0.y_2 state, a8.a_2 onPrevious, a8.a_2 onNext, a8.a_2 onToggle, a8.c_2 onSeek, a8.a_2 onMute, a8.c_2 onVolumeChange, r0.m_2 modifier, int changed) {

        this.$layout = layout;
        this.$isLive = isLive;
        this.$rememberedChannelId = rememberId;
        this.$state = state;
        this.$onPrevious = onPrevious;
        this.$onNext = onNext;
        this.$onToggle = onToggle;
        this.$onSeek = onSeek;
        this.$onMute = onMute;
        this.$onVolumeChange = onVolumeChange;
        this.$modifier = modifier;
        this.$changed = changed;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        d0.r_2 $composer = (d0.r_2) p0;
        ((Integer) p1).getClass();
        // p1 is cast to Integer above only as a type check and is otherwise unused. Bit 0 of the
        // captured bits is forced on before K, so 6 becomes 7 and 7 stays 7.
        int $changed = d0.s_2.K(this.$changed | 1);

        a8.c_2 property = this.$onVolumeChange;
        r0.m_2 property2 = this.$modifier;

        PlayerControls.ControlsBar(this.$layout, this.$isLive, this.$rememberedChannelId, this.$state, this.$onPrevious, this.$onNext, this.$onToggle, this.$onSeek, this.$onMute, property, property2, $composer, $changed);
        L7.A_2 unit = L7.A_2.a;
        return unit;
    }
}
