package app.guide;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.text.TextStyle;
import app.playback.PlaybackEngine;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The guide's composables as the first commit's lowered code calls them (R8's shapes: one $changed
 * word where the compiled function takes two or three): each hands on to GuideComposablesKt with
 * the words it dropped. Also the guide's parental gate, read by the click actions.
 */
public final class EpgScreenKt {
    private EpgScreenKt() {
    }

    /** Read by the DI's key maps (a keep field). */
    public static final int stable = 0;

    public static void renderGuideScreen(EpgUiState state, Function0 onBack, Function0 onRefresh, Function0 onJumpBackDay,
            Function0 onJumpBack3Hours, Function0 onJumpBack30Minutes, Function0 onJumpNow, Function0 onJumpForward30Minutes,
            Function0 onJumpForward3Hours, Function0 onPrimeTime, Function0 onTomorrow, Function0 onJumpForwardDay,
            Function0 onToggleScheduledOnly, Function0 onToggleFavoritesOnly, Function1 onSearch, Function1 onChannelModeSelected,
            Function1 onDensitySelected, Function0 onClearSearch, Function0 onOpenCategories, Function0 onJumpBack7Hours,
            Function0 onJumpForward7Hours, Composer composer, int changed) {
        GuideComposablesKt.renderGuideScreen(state, onBack, onRefresh, onJumpBackDay, onJumpBack3Hours, onJumpBack30Minutes,
                onJumpNow, onJumpForward30Minutes, onJumpForward3Hours, onPrimeTime, onTomorrow, onJumpForwardDay,
                onToggleScheduledOnly, onToggleFavoritesOnly, onSearch, onChannelModeSelected, onDensitySelected, onClearSearch,
                onOpenCategories, onJumpBack7Hours, onJumpForward7Hours, composer, changed, 0, 0);
    }

    public static void renderGuideGrid(Modifier modifier, List channels, Set favoriteIds, Map programsByChannel, long windowStart,
            long windowEnd, GuideDensity density, boolean isEnabled, Long focusChannelId, Function1 onChannelClick,
            Function2 onProgramClick, Function2 onProgramFocus, Function3 onProgramLongClick, Function3 onProgramFocusClick,
            Function0 onLoadMore, Composer composer, int changed, int changed1, int defaults) {
        GuideComposablesKt.renderGuideGrid(modifier, channels, favoriteIds, programsByChannel, windowStart, windowEnd, density,
                isEnabled, focusChannelId, onChannelClick, onProgramClick, onProgramFocus, onProgramLongClick, onProgramFocusClick,
                onLoadMore, composer, changed, changed1, defaults);
    }

    public static void renderChannelTimelineRow(Channel channel, boolean isFavorite, List programs, long now, long windowStart,
            float channelWidth, float rowHeight, float minuteWidth, float timelineWidth, GuideDensity density, boolean isSelected,
            float blockGap, ScrollState scroll, FocusRequester focusRequester, Function0 onChannelClick, Function1 onProgramClick,
            Function1 onProgramLongClick, Function1 onProgramFocus, Function1 onProgramFocusClick, Composer composer, int changed) {
        GuideComposablesKt.renderChannelTimelineRow(channel, isFavorite, programs, now, windowStart, channelWidth, rowHeight,
                minuteWidth, timelineWidth, density, isSelected, blockGap, scroll, focusRequester, onChannelClick, onProgramClick,
                onProgramLongClick, onProgramFocus, onProgramFocusClick, composer, changed, 0);
    }

    public static void renderProgramBlock(Program program, GuideDensity density, boolean isCatchUp, long now, long windowStart,
            float width, Function0 onClick, Function0 onLongClick, Composer composer, int changed) {
        GuideComposablesKt.renderProgramBlock(program, density, isCatchUp, now, windowStart, width, onClick, onLongClick, 0f, composer,
                changed, 0);
    }

    public static void renderTimeRuler(long windowStart, long windowEnd, float timelineWidth, float height, float minuteWidth,
            float gap, TextStyle style, Composer composer, int changed) {
        GuideComposablesKt.renderTimeRuler(windowStart, windowEnd, timelineWidth, height, minuteWidth, gap, style, composer, changed);
    }

    public static void renderPlayerPreview(PlaybackEngine engine, boolean isLoading, Channel channel, Program program,
            Modifier modifier, Function0 onClick, Composer composer, int changed) {
        GuideComposablesKt.renderPlayerPreview(engine, isLoading, channel, program, modifier, onClick, composer, changed);
    }

    public static void showProgramDetails(Channel channel, Program program, String sourceLabel, long now, Function0 onDismiss,
            Function0 onWatchChannel, Function0 onWatchProgram, String reminderLabel, Function0 onReminder, Function0 onRecordOnce,
            Function0 onRecordDaily, Function0 onRecordWeekly, Composer composer, int changed, int changed1) {
        GuideComposablesKt.showProgramDetails(channel, program, sourceLabel, now, onDismiss, onWatchChannel, onWatchProgram,
                reminderLabel, onReminder, onRecordOnce, onRecordDaily, onRecordWeekly, composer, changed, changed1);
    }

    public static void showCategoryPicker(List categories, long selectedCategoryId, int selectedIndex, Function0 onDismiss,
            Function1 onPick, Composer composer, int changed) {
        GuideComposablesKt.showCategoryPicker(categories, selectedCategoryId, selectedIndex, onDismiss, onPick, composer, changed);
    }

    public static void showEpgOverrideDialog(EpgOverrideUiState state, Function0 onCancel, Function1 onSave, Function1 onSearch,
            Function0 onClear, Composer composer, int changed) {
        GuideComposablesKt.showEpgOverrideDialog(state, onCancel, onSave, onSearch, onClear, composer, changed);
    }

    /**
     * Whether [channel] asks for the PIN first: above parental level 1, an adult or protected
     * channel whose category has not been opened with the PIN ([unlocked]: category id → opened).
     */
    public static boolean isChannelRestricted(Channel channel, Map unlocked, int parentalLevel) {
        if (parentalLevel <= 1 || !(channel.isAdult() || channel.isUserProtected())) {
            return false;
        }
        return !Boolean.TRUE.equals(unlocked.get(channel.getCategoryId()));
    }

    /** Keeps [action] for the PIN dialog, with an empty PIN and no error shown. */
    public static void resetSelection(MutableState pending, MutableState pin, MutableState pinError, CategoryAction action) {
        pending.setValue(action);
        pin.setValue("");
        pinError.setValue(Boolean.FALSE);
    }
}
