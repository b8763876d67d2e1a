package app.guide;

import app.playback2.StringResolver;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Renders one channel's timeline row for each list index. n receives the item scope, the index,
 * the composer and the caller's change flags, and always returns L7.A_2.a.
 */
public final class ChannelGuideRow implements a8.g_2 {
    public final float blockInset;
    public final List<Channel> channels;
    public final w.R0_2 timeRange;
    public final long currentTime;
    public final float channelWidth;
    public final long startTime;
    public final Set<Long> favoriteIds;
    public final GuideDensity rowState;
    public final float rowHeight;
    public final float timeRulerHeight;
    public final float gutterWidth;
    public final a8.f_2 onProgramFocusClick;
    public final a8.e_2 onProgramFocus;
    public final a8.f_2 onProgramLongClick;
    public final a8.a_2 placeholder;
    public final Long selectedProgramId;
    public final w0.y_2 selectedProgramState;
    public final boolean isSelected;
    public final a8.e_2 onProgramClick;
    public final a8.c_2 onChannelClick;
    public final Map<String, List<Program>> overrides;
    public final List programs;

    /**
     * Parameters are stored by position, and several land under other names: timelineStyle goes to
     * timeRange, focusRequester to selectedProgramState, and the two suspend functions to
     * onProgramClick and onProgramFocus. Callers must keep this order.
     */
    public ChannelGuideRow(List<Channel> list, List list2, a8.a_2 function0, Set<Long> set, long j, long j2, float f, float f2, float f3, float f4, GuideDensity guideDensity, boolean z, float f5, w.R0_2 timelineStyle, Long l, w0.y_2 focusRequester, a8.c_2 function1, a8.e_2 suspendFunction2, a8.f_2 action3, a8.e_2 suspendFunction22, a8.f_2 action32, Map<String, List<Program>> map) {
        this.channels = list;
        this.programs = list2;
        this.placeholder = function0;
        this.favoriteIds = set;
        this.currentTime = j;
        this.startTime = j2;
        this.channelWidth = f;
        this.rowHeight = f2;
        this.timeRulerHeight = f3;
        this.gutterWidth = f4;
        this.rowState = guideDensity;
        this.isSelected = z;
        this.blockInset = f5;
        this.timeRange = timelineStyle;
        this.selectedProgramId = l;
        this.selectedProgramState = focusRequester;
        this.onChannelClick = function1;
        this.onProgramClick = suspendFunction2;
        this.onProgramLongClick = action3;
        this.onProgramFocus = suspendFunction22;
        this.onProgramFocusClick = action32;
        this.overrides = map;
    }

    @Override
    public final Object n(Object obj, Object obj2, Object obj3, Object obj4) {
        int $dirty;
        E.c_2 $this$itemsIndexed = (E.c_2) obj;
        int idx = ((Number) obj2).intValue();
        d0.r_2 $composer = (d0.r_2) obj3;
        int $changed = ((Number) obj4).intValue();
        // Each argument owns a 3-bit slot of $changed. A zero slot is filled here from the
        // composer: 4 or 32 when the value differs from last time, and 2 or 16 when it matches.
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer.f($this$itemsIndexed) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer.d(idx) ? 32 : 16;
        }
        // Masking with 147 (1|2|16|128) and comparing with 146 (2|16|128) passes false when both
        // slots report "unchanged", bit 128 is set and bit 1 is clear. When S returns false, the
        // row is skipped through V().
        if (!$composer.S($dirty & 1, ($dirty & 147) != 146)) {
            $composer.V();
        } else {
            Channel channel = (Channel) this.channels.get(idx);
            // The group opened here, the one in the branch below and the one at the program-click
            // branch are closed by the three p(false) calls. Add or remove them in pairs.
            $composer.b0(909049931);
            // Near the end of the list, run the placeholder action keyed on the current size.
            if (idx >= this.programs.size() - 15) {
                $composer.b0(909030803);
                // Example: with 100 programs the action fires for indexes 85 and up, and with
                // fewer than 15 programs every index qualifies. The threshold uses
                // programs.size(), not the channel count.
                Integer programCount = this.programs.size();
                a8.a_2 function0 = this.placeholder;
                boolean changedInvalidate = $composer.f(function0);
                Object rememberedValue = $composer.P();
                // The action is rebuilt only when the placeholder instance changes or nothing is
                // stored yet (d0.m_2.a). The same check guards every remembered callback below.
                if (changedInvalidate || rememberedValue == d0.m_2.a) {
                    rememberedValue = new ActionInvokeSuspend(function0, null);
                    $composer.m0(rememberedValue);
                }
                d0.s_2.e((a8.e_2) rememberedValue, $composer, programCount);
            } else {
                $composer.b0(901100476);
            }
            $composer.p(false);
            String channelId = StringResolver.epgChannelId(channel);
            // A channel with no EPG channel id, or one missing from overrides, gets M7.v_2.m
            // instead of null.
            List programsForChannelList = channelId != null ? (List) this.overrides.get(channelId) : null;
            if (programsForChannelList == null) {
                programsForChannelList = M7.v_2.m;
            }
            // Only the first row gets true. The flag is built into the long-click and focus-click
            // actions and is part of their change keys.
            boolean showDivider = idx == 0;
            boolean isChannelFavorite = this.favoriteIds.contains(Long.valueOf(channel.getId()));
            long channelId2 = channel.getId();
            Long selProgramId = this.selectedProgramId;
            Channel channel2 = channel;
            // The focus requester goes only to the row whose channel id equals selectedProgramId;
            // every other row gets null.
            w0.y_2 focusRequester = selProgramId != null && channelId2 == selProgramId.longValue() ? this.selectedProgramState : null;
            a8.c_2 channelClick = this.onChannelClick;
            boolean changedInvalidate1 = $composer.f(channelClick) | $composer.h(channel2);
            Object rememberedValue1 = $composer.P();
            if (changedInvalidate1 || rememberedValue1 == d0.m_2.a) {
                rememberedValue1 = new ChannelCallbackAction(channelClick, channel2, 0);
                $composer.m0(rememberedValue1);
            }
            a8.a_2 funcChannelClick = (a8.a_2) rememberedValue1;
            a8.c_2 channelGuideRowProgramClickAction = null;
            // With no onProgramClick the row gets a null click action. Each branch opens a group
            // with its own key.
            if (this.onProgramClick == null) {
                $composer.b0(910411728);
            } else {
                $composer.b0(910411729);
                boolean changedInvalidate2 = $composer.f(this.onProgramClick) | $composer.h(channel2);
                Object rememberedValue2 = $composer.P();
                if (changedInvalidate2 || rememberedValue2 == d0.m_2.a) {
                    rememberedValue2 = new ProgramClickAction(this.onProgramClick, channel2, 0);
                    $composer.m0(rememberedValue2);
                }
                channelGuideRowProgramClickAction = (a8.c_2) rememberedValue2;
            }
            $composer.p(false);
            boolean changedInvalidate3 = $composer.f(this.onProgramLongClick) | $composer.h(channel2) | $composer.g(showDivider);
            Object rememberedValue3 = $composer.P();
            if (changedInvalidate3 || rememberedValue3 == d0.m_2.a) {
                // Variant 0 wraps the long-click callback. Variant 1 further down wraps the
                // focus-click callback with the same channel and flag.
                rememberedValue3 = new ProgramFlagAction(this.onProgramLongClick, channel2, showDivider, 0);
                $composer.m0(rememberedValue3);
            }
            a8.c_2 funcOnProgramLongClick = (a8.c_2) rememberedValue3;
            boolean changedInvalidate4 = $composer.f(this.onProgramFocus) | $composer.h(channel2);
            Object rememberedValue4 = $composer.P();
            if (changedInvalidate4 || rememberedValue4 == d0.m_2.a) {
                rememberedValue4 = new ProgramClickAction(this.onProgramFocus, channel2, 1);
                $composer.m0(rememberedValue4);
            }
            a8.c_2 onProgFocus = (a8.c_2) rememberedValue4;
            boolean changedInvalidate5 = $composer.f(this.onProgramFocusClick) | $composer.h(channel2) | $composer.g(showDivider);
            Object rememberedValue5 = $composer.P();
            if (changedInvalidate5 || rememberedValue5 == d0.m_2.a) {
                rememberedValue5 = new ProgramFlagAction(this.onProgramFocusClick, channel2, showDivider, 1);
                $composer.m0(rememberedValue5);
            }
            a8.c_2 funcOnProgramFocusClick = (a8.c_2) rememberedValue5;
            EpgScreenKt.renderChannelTimelineRow(channel2, isChannelFavorite, programsForChannelList, this.currentTime, this.startTime, this.channelWidth, this.rowHeight, this.timeRulerHeight, this.gutterWidth, this.rowState, this.isSelected, this.blockInset, this.timeRange, focusRequester, funcChannelClick, channelGuideRowProgramClickAction, funcOnProgramLongClick, onProgFocus, funcOnProgramFocusClick, $composer, 1769472);
            $composer.p(false);
        }
        return L7.A_2.a;
    }
}
