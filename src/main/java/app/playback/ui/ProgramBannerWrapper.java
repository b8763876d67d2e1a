/*
 * Captures the arguments of one CrashInfo.renderProgramBanner call so that h(composer, int) can
 * make it later with the composer it is given. The int argument is unboxed but not used. The
 * changed-flag value passed on comes from d0.s_2.K(1) on every call rather than from any stored
 * field.
 */
package app.playback.ui;

import app.guide.EpgUiState;

public final class ProgramBannerWrapper implements a8.e_2 {
    public final EpgUiState $uiState;
    public final long $channelId;
    public final a8.a_2 $onReminder;
    public final a8.a_2 $onRefreshGuide;
    public final a8.c_2 $onSelect;
    public final a8.c_2 $onFilterEpgByProgram;
    public final a8.a_2 $onAddToEpg;
    public final a8.c_2 $onProgramClick;
    public final a8.e_2 $onAdditional;
    public final a8.a_2 $onPlayContent;
    public final r0.p_2 $modifier;

    /**
     * Parameters map in order: function0 to $onReminder, function02 to $onRefreshGuide, function1
     * to $onSelect, function12 to $onFilterEpgByProgram, function03 to $onAddToEpg, function13 to
     * $onProgramClick, function2 to $onAdditional and function04 to $onPlayContent; several share
     * a type, so a caller that swaps two of them still compiles.
     */
    public ProgramBannerWrapper(EpgUiState epgUiState, long j, a8.a_2 function0, a8.a_2 function02, a8.c_2 function1, a8.c_2 function12, a8.a_2 function03, a8.c_2 function13, a8.e_2 function2, a8.a_2 function04, r0.p_2 modifier, int i) {
        this.$uiState = epgUiState;
        this.$channelId = j;
        this.$onReminder = function0;
        this.$onRefreshGuide = function02;
        this.$onSelect = function1;
        this.$onFilterEpgByProgram = function12;
        this.$onAddToEpg = function03;
        this.$onProgramClick = function13;
        this.$onAdditional = function2;
        this.$onPlayContent = function04;
        this.$modifier = modifier;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = d0.s_2.K(1);
        CrashInfo.renderProgramBanner(this.$uiState, this.$channelId, this.$onReminder, this.$onRefreshGuide, this.$onSelect, this.$onFilterEpgByProgram, this.$onAddToEpg, this.$onProgramClick, this.$onAdditional, this.$onPlayContent, this.$modifier, composer, updateChangedFlags);
        return L7.A_2.a;
    }
}
