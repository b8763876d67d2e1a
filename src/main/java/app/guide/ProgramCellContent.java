/*
 * Composes the details view for one channel and program pair. It resolves a provider id and
 * launches a ProgramRecordSuspend effect keyed on the pair's identity. It decides from the
 * ProgramReminderUiState in filterState whether a reminder is offered and with which label, and
 * tests playability with CloseHelper. It then builds up to seven callbacks, each kept in the
 * composer's remembered slots and rebuilt only when its compared inputs change. It passes them
 * with the pair to EpgScreenKt.showProgramDetails; the dismiss callback sets the shared
 * contextState to null.
 */
package app.guide;

import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import worker.CloseHelper;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.res.StringResources_androidKt;
import app.commands.CommandHolder;
import kotlin.Pair;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.text.StringsKt;

public final class ProgramCellContent implements Function2 {
    public final Pair channelProgramPair;
    public final LiveTvViewModel viewModel;
    public final Map programStates;
    public final MutableState uiState;
    public final MutableState selectedState;
    public final MutableState focusState;
    public final String lookupKey;
    public final Function5 onClick;
    public final long nowMillis;
    public final boolean isEnabled;
    public final Function6 onSelect;
    public final CommandHolder scrollState;
    public final MutableState filterState;
    public final MutableState contextState;
    public final MutableState dialogState;

    public ProgramCellContent(Pair channelProgramPair, LiveTvViewModel viewModel, Map programStates, MutableState uiState, MutableState selectedState, MutableState focusState, String lookupKey, Function5 onClick, long nowMillis, boolean isEnabled, Function6 onSelect, CommandHolder scrollState, MutableState filterState, MutableState contextState, MutableState dialogState) {
        this.channelProgramPair = channelProgramPair;
        this.viewModel = viewModel;
        this.programStates = programStates;
        this.uiState = uiState;
        this.selectedState = selectedState;
        this.focusState = focusState;
        this.lookupKey = lookupKey;
        this.onClick = onClick;
        this.nowMillis = nowMillis;
        this.isEnabled = isEnabled;
        this.onSelect = onSelect;
        this.scrollState = scrollState;
        this.filterState = filterState;
        this.contextState = contextState;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        // Skips the whole body when the low two bits of the change flags equal 2 and the composer
        // allows it.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Pair channelProgramPair = this.channelProgramPair;
            Channel channel = (Channel) channelProgramPair.getFirst();
            Program program = (Program) channelProgramPair.getSecond();
            // the program's provider id, falling back to the channel's when not set
            Long orNull = program.getProviderId();
            // A program provider id of zero or less counts as unset. Example: program id 0 with
            // channel id 5 gives 5; program id 7 gives 7.
            if (orNull <= 0) {
                orNull = null;
            }
            long longValue = orNull != null ? orNull.longValue() : channel.getProviderId();
            // LaunchedEffect restarts its coroutine when any of these five values differs from the
            // last composition, for example a new title or start time on the same channel.
            Object[] keys = {channel.getId(), longValue, program.getChannelId(), program.getTitle(), program.getStartTime()};
            LiveTvViewModel viewModel = this.viewModel;
            boolean changedRecord = composer.changedInstance(viewModel) | composer.changedInstance(channel) | composer.changedInstance(program);
            Object recordEffect = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The effect lambda is rebuilt only when the view model, channel or program instance
            // changes; the keys above alone decide when it is relaunched.
            if (changedRecord || recordEffect == empty) {
                recordEffect = new ProgramRecordSuspend(viewModel, channel, program, null);
                composer.updateRememberedValue(recordEffect);
            }
            EffectsKt.LaunchedEffect(keys, (Function2) recordEffect, composer, 0);
            MutableState filterState = this.filterState;
            ProgramReminderUiState programReminderUiState = (ProgramReminderUiState) filterState.getValue();
            String channelId2 = program.getChannelId();
            String title2 = program.getTitle();
            // Checks the reminder state against this program's provider id, start time, channel id
            // and title; the result gates the loading and scheduled labels below.
            boolean matches = programReminderUiState.matches(longValue, program.getStartTime(), channelId2, title2);
            boolean canRemind = false;
            // Reminders need a positive provider id and a non-blank channel id; otherwise
            // canRemind stays false and no label is built.
            if (longValue > 0L && !StringsKt.isBlank(program.getChannelId())) {
                // Each branch of a condition opens its own replace group, even an empty one, so
                // the composer's slot layout follows the branch taken.
                composer.startReplaceGroup(2035698812);
                // The program must start more than 60000 ms, one minute, after the guide clock's
                // current time. Example: a start at now + 30000 gives false; now + 120000 gives
                // true.
                canRemind = program.getStartTime() > GuideClock.currentTimeMillis(composer) + 60000L;
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1317845031);
                composer.endReplaceGroup();
            }
            String reminderLabel;
            if (canRemind) {
                composer.startReplaceGroup(-1317772238);
                // Loading wins over scheduled: a matching program that is loading shows the
                // loading string even if it is also scheduled. A program that does not match
                // always gets the third string.
                if (matches && ((ProgramReminderUiState) filterState.getValue()).isLoading) {
                    composer.startReplaceGroup(2035704930);
                    reminderLabel = StringResources_androidKt.stringResource(2131820937, composer, 0);
                    composer.endReplaceGroup();
                } else if (matches && ((ProgramReminderUiState) filterState.getValue()).isScheduled) {
                    composer.startReplaceGroup(2035710049);
                    reminderLabel = StringResources_androidKt.stringResource(2131820936, composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(2035712638);
                    reminderLabel = StringResources_androidKt.stringResource(2131820938, composer, 0);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1317331759);
                composer.endReplaceGroup();
                // With no label, onReminderClick stays null further down.
                reminderLabel = null;
            }
            // Playability is checked against the current guide time; a false result leaves
            // onClick3 null.
            boolean isPlayable = CloseHelper.isPlayable(channel, program, GuideClock.currentTimeMillis(composer));
            MutableState uiState = this.uiState;
            // Read from the EpgUiState in uiState; if uiState holds any other type, the cast
            // fails.
            String providerSourceLabel = ((EpgUiState) uiState.getValue()).providerSourceLabel;
            long now = GuideClock.currentTimeMillis(composer);
            Object dismissAction = composer.rememberedValue();
            MutableState contextState = this.contextState;
            // Remembered with no compared inputs, so the first lambda is kept for as long as this
            // slot lives; it sets contextState to null.
            if (dismissAction == empty) {
                dismissAction = (Function0) () -> {
                    contextState.setValue(null);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(dismissAction);
            }
            Function0 onDismiss = (Function0) dismissAction;
            Map programStates = this.programStates;
            MutableState selectedState = this.selectedState;
            MutableState focusState = this.focusState;
            String lookupKey = this.lookupKey;
            Function5 onClick = this.onClick;
            long nowMillis = this.nowMillis;
            boolean isEnabled = this.isEnabled;
            // The non-short-circuit | makes every changed call run, keeping the compared slots in
            // a fixed order across compositions.
            boolean changedClick = composer.changedInstance(channel) | composer.changedInstance(programStates) | composer.changed(uiState) | composer.changed(selectedState) | composer.changed(focusState) | composer.changed(lookupKey) | composer.changedInstance(viewModel) | composer.changed(onClick) | composer.changed(nowMillis);
            changedClick = composer.changed(isEnabled) | changedClick;
            Object clickAction = composer.rememberedValue();
            MutableState dialogState = this.dialogState;
            if (changedClick || clickAction == empty) {
                // The channel click action is built whether or not the program is playable, so
                // onClick2 is never null.
                clickAction = new ChannelClickAction(channel, programStates, lookupKey, viewModel, onClick, nowMillis, isEnabled, contextState, uiState, dialogState, selectedState, focusState);
                composer.updateRememberedValue(clickAction);
            }
            Function0 onClick2 = (Function0) clickAction;
            Function0 onClick3;
            if (isPlayable) {
                composer.startReplaceGroup(-1316154100);
                // The play action also compares program and onSelect, because it captures both in
                // addition to the click action's inputs.
                boolean changedPlay = composer.changedInstance(channel) | composer.changedInstance(programStates) | composer.changed(uiState) | composer.changed(selectedState) | composer.changed(focusState) | composer.changedInstance(program) | composer.changed(lookupKey) | composer.changedInstance(viewModel);
                Function6 onSelect = this.onSelect;
                changedPlay = changedPlay | composer.changed(onSelect) | composer.changed(nowMillis) | composer.changed(isEnabled);
                Object playAction = composer.rememberedValue();
                if (changedPlay || playAction == empty) {
                    ProgramClickAction2 programClickAction = new ProgramClickAction2(channel, programStates, program, lookupKey, viewModel, onSelect, nowMillis, isEnabled, contextState, uiState, dialogState, selectedState, focusState);
                    composer.updateRememberedValue(programClickAction);
                    playAction = programClickAction;
                }
                onClick3 = (Function0) playAction;
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1315369335);
                composer.endReplaceGroup();
                onClick3 = null;
            }
            CommandHolder scrollState = this.scrollState;
            Function0 onReminderClick;
            // The reminder action also compares matches and filterState, so a change in whether
            // the reminder state refers to this program produces a new ChannelNavigateAction.
            if (reminderLabel == null) {
                composer.startReplaceGroup(-1315196077);
                composer.endReplaceGroup();
                onReminderClick = null;
            } else {
                composer.startReplaceGroup(-1315196076);
                boolean changedReminder = composer.changed(matches) | composer.changed(filterState) | composer.changedInstance(viewModel) | composer.changedInstance(channel) | composer.changedInstance(program) | composer.changed(scrollState);
                Object reminderAction = composer.rememberedValue();
                if (changedReminder || reminderAction == empty) {
                    ChannelNavigateAction channelNavigateAction = new ChannelNavigateAction(matches, viewModel, channel, program, scrollState, filterState);
                    composer.updateRememberedValue(channelNavigateAction);
                    reminderAction = channelNavigateAction;
                }
                onReminderClick = (Function0) reminderAction;
                composer.endReplaceGroup();
            }
            boolean showFirstAction;
            // All three recording actions share one gate: a non-blank stream URL and an end time
            // still after the guide clock's current time. Example: an end time equal to now fails
            // the strict comparison, so all three actions are null.
            if (!StringsKt.isBlank(channel.getStreamUrl())) {
                composer.startReplaceGroup(2035801744);
                showFirstAction = program.getEndTime() > GuideClock.currentTimeMillis(composer);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1314654139);
                composer.endReplaceGroup();
                showFirstAction = false;
            }
            Function0 firstRecordingAction;
            if (showFirstAction) {
                composer.startReplaceGroup(-1314612470);
                boolean changedFirst = composer.changed(scrollState) | composer.changedInstance(viewModel) | composer.changedInstance(channel) | composer.changedInstance(program);
                Object action = composer.rememberedValue();
                if (changedFirst || action == empty) {
                    // The final argument 0, 1 or 2 is the only difference between the three
                    // recording actions; each one has its own remembered slot and group.
                    ProgramRecordingAction recordingAction = new ProgramRecordingAction(scrollState, viewModel, channel, program, 0);
                    composer.updateRememberedValue(recordingAction);
                    action = recordingAction;
                }
                firstRecordingAction = (Function0) action;
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1314379319);
                composer.endReplaceGroup();
                firstRecordingAction = null;
            }
            boolean showSecondAction;
            // The gate is evaluated again here with a fresh guide clock read, rather than reusing
            // showFirstAction.
            if (!StringsKt.isBlank(channel.getStreamUrl())) {
                composer.startReplaceGroup(2035814704);
                showSecondAction = program.getEndTime() > GuideClock.currentTimeMillis(composer);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1314252379);
                composer.endReplaceGroup();
                showSecondAction = false;
            }
            Function0 secondRecordingAction;
            if (showSecondAction) {
                composer.startReplaceGroup(-1314209067);
                boolean changedSecond = composer.changed(scrollState) | composer.changedInstance(viewModel) | composer.changedInstance(channel) | composer.changedInstance(program);
                Object action = composer.rememberedValue();
                if (changedSecond || action == empty) {
                    action = new ProgramRecordingAction(scrollState, viewModel, channel, program, 1);
                    composer.updateRememberedValue(action);
                }
                secondRecordingAction = (Function0) action;
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1313924983);
                composer.endReplaceGroup();
                secondRecordingAction = null;
            }
            boolean showThirdAction;
            if (!StringsKt.isBlank(channel.getStreamUrl())) {
                composer.startReplaceGroup(2035829392);
                showThirdAction = program.getEndTime() > GuideClock.currentTimeMillis(composer);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1313797051);
                composer.endReplaceGroup();
                showThirdAction = false;
            }
            Function0 thirdRecordingAction;
            if (showThirdAction) {
                composer.startReplaceGroup(-1313753708);
                boolean changedThird = composer.changed(scrollState) | composer.changedInstance(viewModel) | composer.changedInstance(channel) | composer.changedInstance(program);
                Object action = composer.rememberedValue();
                if (changedThird || action == empty) {
                    action = new ProgramRecordingAction(scrollState, viewModel, channel, program, 2);
                    composer.updateRememberedValue(action);
                }
                thirdRecordingAction = (Function0) action;
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1313468663);
                composer.endReplaceGroup();
                thirdRecordingAction = null;
            }
            // Every label and callback meets here; the time passed in is the value read before the
            // callbacks were built.
            EpgScreenKt.showProgramDetails(channel, program, providerSourceLabel, now, onDismiss, onClick2, onClick3, reminderLabel, onReminderClick, firstRecordingAction, secondRecordingAction, thirdRecordingAction, composer, 24576, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
