/*
 * Compose item content for the guide's channel list. Each call takes channels[idx] and looks up
 * that channel's programs in overrides. It wraps the shared callbacks together with the channel,
 * and for two of them also whether it is the first row, in remembered actions. It then hands
 * everything to EpgScreenKt.renderChannelTimelineRow. When idx nears the end of programs, it also
 * launches the placeholder action once per list size. All fields are set in the constructor and
 * read on every invocation.
 */
package app.guide;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.focus.FocusRequester;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import util.ChannelName;

/**
 * Renders one channel's timeline row for each list index. n receives the item scope, the index,
 * the composer and the caller's change flags, and always returns Unit.
 */
public final class ChannelGuideRow implements Function4<Object, Object, Object, Object, Object> {
    public final float blockInset;
    public final List<Channel> channels;
    public final ScrollState timeRange;
    public final long currentTime;
    public final float channelWidth;
    public final long startTime;
    public final Set<Long> favoriteIds;
    public final GuideDensity rowState;
    public final float rowHeight;
    public final float timeRulerHeight;
    public final float gutterWidth;
    public final Function3 onProgramFocusClick;
    public final Function2 onProgramFocus;
    public final Function3 onProgramLongClick;
    public final Function0 placeholder;
    /**
     * Compared with each channel's id, not with a program id; only the matching row receives
     * selectedProgramState.
     */
    public final Long selectedProgramId;
    public final FocusRequester selectedProgramState;
    public final boolean isSelected;
    public final Function2 onProgramClick;
    public final Function1 onChannelClick;
    /**
     * Keyed by the string that ChannelName.of returns for a channel; a missing key yields an empty
     * program list.
     */
    public final Map<String, List<Program>> overrides;
    /**
     * Only its size is read, both to decide when the placeholder effect fires and as that effect's
     * key.
     */
    public final List programs;

    /**
     * Parameters map to fields by position, not by name. timelineStyle becomes timeRange. The
     * first Function2 becomes onProgramClick and the second becomes onProgramFocus. The first
     * Function3 becomes onProgramLongClick and the second becomes onProgramFocusClick.
     */
    public ChannelGuideRow(List<Channel> list, List list2, Function0 function0, Set<Long> set, long j, long j2, float f, float f2, float f3, float f4, GuideDensity guideDensity, boolean z, float f5, ScrollState timelineStyle, Long l, FocusRequester focusRequester, Function1 function1, Function2 suspendFunction2, Function3 action3, Function2 suspendFunction22, Function3 action32, Map<String, List<Program>> map) {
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
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int $dirty;
        LazyItemScope $this$itemsIndexed = (LazyItemScope) obj;
        int idx = ((Number) obj2).intValue();
        Composer $composer = (Composer) obj3;
        int $changed = ((Number) obj4).intValue();
        // When the caller's flags say nothing about the item scope (bits 2 and 4 clear), the
        // composer is asked directly: 4 marks it changed and 2 marks it unchanged.
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer.changed($this$itemsIndexed) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        // The index gets the same treatment in the 16/32 bits; for example, caller flags 0 and an
        // unchanged index give 16.
        if (($changed & 48) == 0) {
            $dirty |= $composer.changed(idx) ? 32 : 16;
        }
        // shouldExecute's first argument is false exactly when $dirty & 147 equals 146, that is,
        // bits 2, 16 and 128 set and bit 1 clear; bit 1 is passed as the second argument. Example:
        // $dirty 18 gives 18, not 146, so the body runs.
        if (!$composer.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
            $composer.skipToGroupEnd();
        } else {
            Channel channel = (Channel) this.channels.get(idx);
            $composer.startReplaceGroup(909049931);
            // Near the end of the list, run the placeholder action keyed on the current size.
            if (idx >= this.programs.size() - 15) {
                $composer.startReplaceGroup(909030803);
                // Example: with 100 programs, indexes 85 and up reach this branch; with fewer than
                // 15, every index does. LaunchedEffect restarts its action whenever this count
                // changes, so the action runs again after each change in size, not on every
                // recomposition.
                Integer programCount = this.programs.size();
                Function0 function0 = this.placeholder;
                boolean changedInvalidate = $composer.changed(function0);
                Object rememberedValue = $composer.rememberedValue();
                // The action is rebuilt only when the placeholder instance changes or nothing is
                // stored yet (Composer.Companion.getEmpty()). The same check guards every remembered callback below.
                if (changedInvalidate || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new ActionInvokeSuspend(function0, null);
                    $composer.updateRememberedValue(rememberedValue);
                }
                EffectsKt.LaunchedEffect(programCount, (Function2) rememberedValue, $composer, 0);
            } else {
                // The else branch opens an empty group under a different key, so the slot
                // remembered in the first branch is not reused by this one.
                $composer.startReplaceGroup(901100476);
            }
            $composer.endReplaceGroup();
            String channelId = ChannelName.of(channel);
            // A channel with no EPG channel id, or one missing from overrides, gets the empty list
            // instead of null.
            List programsForChannelList = channelId != null ? (List) this.overrides.get(channelId) : null;
            if (programsForChannelList == null) {
                programsForChannelList = CollectionsKt.emptyList();
            }
            // True only for index 0. Both ProgramFlagAction instances capture it and include it in
            // their change checks, so they are rebuilt if a row's index moves to or from 0.
            boolean showDivider = idx == 0;
            boolean isChannelFavorite = this.favoriteIds.contains(Long.valueOf(channel.getId()));
            long channelId2 = channel.getId();
            Long selProgramId = this.selectedProgramId;
            Channel channel2 = channel;
            // Example: selectedProgramId 42 and a channel id of 42 hand this row
            // selectedProgramState; any other id, or a null selectedProgramId, gives null.
            FocusRequester focusRequester = selProgramId != null && channelId2 == selProgramId.longValue() ? this.selectedProgramState : null;
            Function1 channelClick = this.onChannelClick;
            // Bitwise | rather than || makes both checks run every time; the composer records each
            // compared value in order, so skipping one would shift the later slots.
            boolean changedInvalidate1 = $composer.changed(channelClick) | $composer.changedInstance(channel2);
            Object rememberedValue1 = $composer.rememberedValue();
            if (changedInvalidate1 || rememberedValue1 == Composer.Companion.getEmpty()) {
                rememberedValue1 = new ChannelCallbackAction(channelClick, channel2, 0);
                $composer.updateRememberedValue(rememberedValue1);
            }
            Function0 funcChannelClick = (Function0) rememberedValue1;
            Function1 channelGuideRowProgramClickAction = null;
            // A null onProgramClick leaves the click action null and uses a separate group key, so
            // the remembered slot in the other branch exists only when the callback does.
            if (this.onProgramClick == null) {
                $composer.startReplaceGroup(910411728);
            } else {
                $composer.startReplaceGroup(910411729);
                boolean changedInvalidate2 = $composer.changed(this.onProgramClick) | $composer.changedInstance(channel2);
                Object rememberedValue2 = $composer.rememberedValue();
                if (changedInvalidate2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    // Click callbacks are wrapped with kind 0 and focus callbacks with kind 1, for
                    // both ProgramClickAction and ProgramFlagAction; each wrapper pairs the
                    // channel with one callback, and flag wrappers add showDivider.
                    rememberedValue2 = new ProgramClickAction(channel2, 0, this.onProgramClick);
                    $composer.updateRememberedValue(rememberedValue2);
                }
                channelGuideRowProgramClickAction = (Function1) rememberedValue2;
            }
            $composer.endReplaceGroup();
            boolean changedInvalidate3 = $composer.changed(this.onProgramLongClick) | $composer.changedInstance(channel2) | $composer.changed(showDivider);
            Object rememberedValue3 = $composer.rememberedValue();
            if (changedInvalidate3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                rememberedValue3 = new ProgramFlagAction(channel2, showDivider, 0, this.onProgramLongClick);
                $composer.updateRememberedValue(rememberedValue3);
            }
            Function1 funcOnProgramLongClick = (Function1) rememberedValue3;
            boolean changedInvalidate4 = $composer.changed(this.onProgramFocus) | $composer.changedInstance(channel2);
            Object rememberedValue4 = $composer.rememberedValue();
            if (changedInvalidate4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                rememberedValue4 = new ProgramClickAction(channel2, 1, this.onProgramFocus);
                $composer.updateRememberedValue(rememberedValue4);
            }
            Function1 onProgFocus = (Function1) rememberedValue4;
            boolean changedInvalidate5 = $composer.changed(this.onProgramFocusClick) | $composer.changedInstance(channel2) | $composer.changed(showDivider);
            Object rememberedValue5 = $composer.rememberedValue();
            if (changedInvalidate5 || rememberedValue5 == Composer.Companion.getEmpty()) {
                rememberedValue5 = new ProgramFlagAction(channel2, showDivider, 1, this.onProgramFocusClick);
                $composer.updateRememberedValue(rememberedValue5);
            }
            Function1 funcOnProgramFocusClick = (Function1) rememberedValue5;
            // Receives an empty list rather than null for channels with no programs, and null for
            // the focus requester and the click action where they do not apply.
            EpgScreenKt.renderChannelTimelineRow(channel2, isChannelFavorite, programsForChannelList, this.currentTime, this.startTime, this.channelWidth, this.rowHeight, this.timeRulerHeight, this.gutterWidth, this.rowState, this.isSelected, this.blockInset, this.timeRange, focusRequester, funcChannelClick, channelGuideRowProgramClickAction, funcOnProgramLongClick, onProgFocus, funcOnProgramFocusClick, $composer, 1769472);
            $composer.endReplaceGroup();
        }
        // Unit is returned whether the row body ran or was skipped.
        return Unit.INSTANCE;
    }
}
