/*
 * Adapts a fixed set of channel-list arguments to the two-argument h call. The constructor
 * captures a list state, a channel list, play/pause and previous-channel states, two flags, an int
 * used as changed bits and a channel count. Each call of h passes them to
 * PlayerControls.ChannelList together with the d0.r_2 object it receives. $variant picks a switch
 * branch, but every branch runs the same code, so any variant gives the same result.
 */
package app.playback.ui;

import java.util.List;

public final class ChannelListContent implements a8.e_2 {
    public final boolean $showHeader;
    public final N7.c_2 $listState;
    public final w0.y_2 $playPauseState;
    public final w0.y_2 $previousChannelState;
    public final boolean $isLive;
    public final int $uiState;
    public final Object $mediaId;
    public final int $channelCount;
    public final int $variant;

    public ChannelListContent(N7.c_2 listState, List mediaId, w0.y_2 playPauseState, w0.y_2 previousChannelState, boolean isLive, boolean showHeader, int uiState, int channelCount, int classId) {
        this.$variant = classId;
        this.$listState = listState;
        // The list is kept in an Object field and cast back to List in h; the constructor only
        // accepts a List, so that cast holds.
        this.$mediaId = mediaId;
        this.$playPauseState = playPauseState;
        this.$previousChannelState = previousChannelState;
        this.$isLive = isLive;
        this.$showHeader = showHeader;
        this.$uiState = uiState;
        this.$channelCount = channelCount;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        switch (this.$variant) {
            case 0:
                {
                    d0.r_2 $composer = (d0.r_2) p0;
                    ((Integer) p1).getClass();
                    // The cast just above makes h throw ClassCastException or NullPointerException
                    // when p1 is not a non-null Integer; p1 is not used otherwise. Bit 0 of
                    // $uiState is forced on before K, so a captured 4 becomes 5 and a captured 5
                    // stays 5.
                    int $changed = d0.s_2.K(this.$uiState | 1);
                    PlayerControls.ChannelList(this.$listState, (List) this.$mediaId, this.$playPauseState, this.$previousChannelState, this.$isLive, this.$showHeader, $composer, $changed, this.$channelCount);
                    return L7.A_2.a;
                }
            case 1:
                {
                    d0.r_2 $composer = (d0.r_2) p0;
                    ((Integer) p1).getClass();
                    int $changed = d0.s_2.K(this.$uiState | 1);
                    PlayerControls.ChannelList(this.$listState, (List) this.$mediaId, this.$playPauseState, this.$previousChannelState, this.$isLive, this.$showHeader, $composer, $changed, this.$channelCount);
                    return L7.A_2.a;
                }
            default:
                {
                    d0.r_2 $composer = (d0.r_2) p0;
                    ((Integer) p1).getClass();
                    int $changed = d0.s_2.K(this.$uiState | 1);
                    PlayerControls.ChannelList(this.$listState, (List) this.$mediaId, this.$playPauseState, this.$previousChannelState, this.$isLive, this.$showHeader, $composer, $changed, this.$channelCount);
                    return L7.A_2.a;
                }
        }
    }
}
