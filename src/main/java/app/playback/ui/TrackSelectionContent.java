/*
 * Captures a PendingTuneRequest, the audio, subtitle and video track lists, a dismiss callback and
 * one select callback per track kind. Each h call forwards them in that order, with the d0.r_2
 * object, to CrashInfo.TrackSelection. Variant 0 and all other variants run the same call.
 */
package app.playback.ui;

import app.playback.PendingTuneRequest;

import java.util.List;

public final class TrackSelectionContent implements a8.e_2 {
    public final a8.a_2 $onDismiss;
    public final List $subtitleTracks;
    public final a8.c_2 $onSubtitleSelect;
    public final a8.c_2 $onVideoSelect;
    public final PendingTuneRequest $tracks;
    public final List $audioTracks;
    public final List $videoTracks;
    public final a8.c_2 $onAudioSelect;
    public final int $variant;

    public TrackSelectionContent(PendingTuneRequest tracks, List audioTracks, List subtitleTracks, List videoTracks, a8.a_2 onDismiss, a8.c_2 onAudioSelect, a8.c_2 onSubtitleSelect, a8.c_2 onVideoSelect, int length, int classId) {

        // $variant only picks a switch branch and is not passed to TrackSelection.
        this.$variant = classId;
        this.$tracks = tracks;
        this.$audioTracks = audioTracks;
        this.$subtitleTracks = subtitleTracks;
        this.$videoTracks = videoTracks;
        this.$onDismiss = onDismiss;
        this.$onAudioSelect = onAudioSelect;
        this.$onSubtitleSelect = onSubtitleSelect;
        this.$onVideoSelect = onVideoSelect;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        switch (this.$variant) {
            case 0:
                {
                    d0.r_2 $composer = (d0.r_2) p0;
                    ((Integer) p1).getClass();
                    // K is applied to the constant 24577 on each call, not to a captured value. A
                    // p1 that is null or not an Integer makes the cast above throw before
                    // TrackSelection runs.
                    int $changed = d0.s_2.K(24577);
                    CrashInfo.TrackSelection(this.$tracks, this.$audioTracks, this.$subtitleTracks, this.$videoTracks, this.$onDismiss, this.$onAudioSelect, this.$onSubtitleSelect, this.$onVideoSelect, $composer, $changed);
                    L7.A_2 unit2 = L7.A_2.a;
                    return unit2;
                }
            default:
                {
                    d0.r_2 $composer = (d0.r_2) p0;
                    ((Integer) p1).getClass();
                    int $changed = d0.s_2.K(24577);
                    CrashInfo.TrackSelection(this.$tracks, this.$audioTracks, this.$subtitleTracks, this.$videoTracks, this.$onDismiss, this.$onAudioSelect, this.$onSubtitleSelect, this.$onVideoSelect, $composer, $changed);
                    L7.A_2 unit = L7.A_2.a;
                    return unit;
                }
        }
    }
}
