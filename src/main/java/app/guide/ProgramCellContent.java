package app.guide;

import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import worker.CloseHelper;

/**
 * Content of a program's detail view for one channel/program pair. Every action lambda is cached
 * in a composer slot and rebuilt only when one of its compared inputs changes, so unchanged
 * recompositions reuse the same instances.
 */
public final class ProgramCellContent implements Function2 {
    public final L7.k_2 channelProgramPair;
    public final LiveTvViewModel viewModel;
    public final Map programStates;
    public final d0.Y uiState;
    public final d0.Y selectedState;
    public final d0.Y focusState;
    public final String lookupKey;
    public final a8.h_2 onClick;
    public final long nowMillis;
    public final boolean isEnabled;
    public final a8.i onSelect;
    public final A3.x_2 scrollState;
    public final d0.Y filterState;
    public final d0.Y contextState;
    public final d0.Y dialogState;

    public ProgramCellContent(L7.k_2 channelProgramPair, LiveTvViewModel viewModel, Map programStates, d0.Y uiState, d0.Y selectedState, d0.Y focusState, String lookupKey, a8.h_2 onClick, long nowMillis, boolean isEnabled, a8.i onSelect, A3.x_2 scrollState, d0.Y filterState, d0.Y contextState, d0.Y dialogState) {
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
        d0.r_2 composer = (d0.r_2) p1;
        int changed = (Integer) p2;
        // When (changed & 3) equals 2 the body may be skipped, and the else branch calls V()
        // instead.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            L7.k_2 channelProgramPair = this.channelProgramPair;
            Channel channel = (Channel) channelProgramPair.m;
            Program program = (Program) channelProgramPair.n;
            // the program's provider id, falling back to the channel's when not set
            Long orNull = program.getProviderId();
            // Zero or negative ids count as unset, so a program provider id of 0 falls back to the
            // channel's provider id.
            if (orNull <= 0) {
                orNull = null;
            }
            long longValue = orNull != null ? orNull.longValue() : channel.getProviderId();
            // The effect below restarts whenever any of these five values changes. It uses the
            // resolved provider id, not the program's raw one.
            Object[] keys = {channel.getId(), longValue, program.getChannelId(), program.getTitle(), program.getStartTime()};
            LiveTvViewModel viewModel = this.viewModel;
            // The effect object is rebuilt only when the view model, channel or program changes,
            // or when the slot has never been filled.
            boolean changedRecord = composer.h(viewModel) | composer.h(channel) | composer.h(program);
            Object recordEffect = composer.P();
            d0.f_2 empty = d0.m_2.a;
            if (changedRecord || recordEffect == empty) {
                recordEffect = new ProgramRecordSuspend(viewModel, channel, program, null);
                composer.m0(recordEffect);
            }
            d0.s_2.h(keys, (Function2) recordEffect, composer);
            d0.Y filterState = this.filterState;
            ProgramReminderUiState programReminderUiState = (ProgramReminderUiState) filterState.getValue();
            String channelId2 = program.getChannelId();
            String title2 = program.getTitle();
            // Tells whether the shared reminder state refers to this program, compared by provider
            // id, start time, channel id and title.
            boolean matches = programReminderUiState.matches(longValue, program.getStartTime(), channelId2, title2);
            boolean canRemind = false;
            // A reminder is offered only with a positive resolved provider id and when C0 is false
            // for the program's channel id.
            if (longValue > 0L && !i8.k_2.C0(program.getChannelId())) {
                // Each branch opens a group with b0 and closes it with p(false), even when it does
                // nothing. Keep this pairing when editing any of the branches below.
                composer.b0(2035698812);
                // The program must start more than 60,000 ms after now. For example, a program
                // starting in 30 seconds gets no reminder label.
                canRemind = program.getStartTime() > GuideClock.currentTimeMillis(composer) + 60000L;
                composer.p(false);
            } else {
                composer.b0(-1317845031);
                composer.p(false);
            }
            String reminderLabel;
            if (canRemind) {
                composer.b0(-1317772238);
                // Loading takes precedence over scheduled, which takes precedence over the default
                // label. Both states count only when matches is true.
                if (matches && ((ProgramReminderUiState) filterState.getValue()).isLoading) {
                    reminderLabel = A.f_2.f(composer, 2035704930, 2131820937, composer, false);
                } else {
                    reminderLabel = matches && ((ProgramReminderUiState) filterState.getValue()).isScheduled ? A.f_2.f(composer, 2035710049, 2131820936, composer, false) : A.f_2.f(composer, 2035712638, 2131820938, composer, false);
                }
                composer.p(false);
            } else {
                composer.b0(-1317331759);
                composer.p(false);
                // A null label also means no reminder click action is created further down.
                reminderLabel = null;
            }
            // Only a playable program gets the play action (onClick3); otherwise null is passed
            // on.
            boolean isPlayable = CloseHelper.isPlayable(channel, program, GuideClock.currentTimeMillis(composer));
            d0.Y uiState = this.uiState;
            String providerSourceLabel = ((EpgUiState) uiState.getValue()).providerSourceLabel;
            // The time is read again here, separately from the reads for canRemind and isPlayable.
            // Each check may see a slightly different moment.
            long now = GuideClock.currentTimeMillis(composer);
            Object dismissAction = composer.P();
            d0.Y contextState = this.contextState;
            // This action is built only when its slot is first filled. No input is compared for
            // it.
            if (dismissAction == empty) {
                dismissAction = new E.n_2(contextState, 21);
                composer.m0(dismissAction);
            }
            Function0 onDismiss = (Function0) dismissAction;
            Map programStates = this.programStates;
            d0.Y selectedState = this.selectedState;
            d0.Y focusState = this.focusState;
            String lookupKey = this.lookupKey;
            a8.h_2 onClick = this.onClick;
            long nowMillis = this.nowMillis;
            boolean isEnabled = this.isEnabled;
            boolean changedClick = composer.h(channel) | composer.h(programStates) | composer.f(uiState) | composer.f(selectedState) | composer.f(focusState) | composer.f(lookupKey) | composer.h(viewModel) | composer.f(onClick) | composer.e(nowMillis);
            changedClick = composer.g(isEnabled) | changedClick;
            Object clickAction = composer.P();
            d0.Y dialogState = this.dialogState;
            // The detail click is rebuilt when any compared capture changes, including nowMillis
            // and isEnabled.
            if (changedClick || clickAction == empty) {
                clickAction = new ChannelClickAction(channel, programStates, lookupKey, viewModel, onClick, nowMillis, isEnabled, contextState, uiState, dialogState, selectedState, focusState);
                composer.m0(clickAction);
            }
            Function0 onClick2 = (Function0) clickAction;
            Function0 onClick3;
            if (isPlayable) {
                composer.b0(-1316154100);
                boolean changedPlay = composer.h(channel) | composer.h(programStates) | composer.f(uiState) | composer.f(selectedState) | composer.f(focusState) | composer.h(program) | composer.f(lookupKey) | composer.h(viewModel);
                a8.i onSelect = this.onSelect;
                changedPlay = changedPlay | composer.f(onSelect) | composer.e(nowMillis) | composer.g(isEnabled);
                Object playAction = composer.P();
                if (changedPlay || playAction == empty) {
                    ProgramClickAction2 programClickAction = new ProgramClickAction2(channel, programStates, program, lookupKey, viewModel, onSelect, nowMillis, isEnabled, contextState, uiState, dialogState, selectedState, focusState);
                    composer.m0(programClickAction);
                    playAction = programClickAction;
                }
                onClick3 = (Function0) playAction;
                composer.p(false);
            } else {
                composer.b0(-1315369335);
                composer.p(false);
                onClick3 = null;
            }
            A3.x_2 scrollState = this.scrollState;
            Function0 onReminderClick;
            if (reminderLabel == null) {
                composer.b0(-1315196077);
                composer.p(false);
                onReminderClick = null;
            } else {
                composer.b0(-1315196076);
                // The reminder action captures matches, so it is rebuilt when matches flips
                // between true and false.
                boolean changedReminder = composer.g(matches) | composer.f(filterState) | composer.h(viewModel) | composer.h(channel) | composer.h(program) | composer.f(scrollState);
                Object reminderAction = composer.P();
                if (changedReminder || reminderAction == empty) {
                    ChannelNavigateAction channelNavigateAction = new ChannelNavigateAction(matches, viewModel, channel, program, scrollState, filterState);
                    composer.m0(channelNavigateAction);
                    reminderAction = channelNavigateAction;
                }
                onReminderClick = (Function0) reminderAction;
                composer.p(false);
            }
            boolean showFirstAction;
            // The three recording actions share this condition: C0 is false for the stream URL and
            // the program has not ended yet. They differ only in the last constructor argument (0,
            // 1, 2).
            if (!i8.k_2.C0(channel.getStreamUrl())) {
                composer.b0(2035801744);
                // The end time must be strictly after now. A program ending exactly now gets no
                // recording action.
                showFirstAction = program.getEndTime() > GuideClock.currentTimeMillis(composer);
                composer.p(false);
            } else {
                composer.b0(-1314654139);
                composer.p(false);
                showFirstAction = false;
            }
            Function0 firstRecordingAction;
            if (showFirstAction) {
                composer.b0(-1314612470);
                boolean changedFirst = composer.f(scrollState) | composer.h(viewModel) | composer.h(channel) | composer.h(program);
                Object action = composer.P();
                if (changedFirst || action == empty) {
                    ProgramRecordingAction recordingAction = new ProgramRecordingAction(scrollState, viewModel, channel, program, 0);
                    composer.m0(recordingAction);
                    action = recordingAction;
                }
                firstRecordingAction = (Function0) action;
                composer.p(false);
            } else {
                composer.b0(-1314379319);
                composer.p(false);
                firstRecordingAction = null;
            }
            boolean showSecondAction;
            if (!i8.k_2.C0(channel.getStreamUrl())) {
                composer.b0(2035814704);
                showSecondAction = program.getEndTime() > GuideClock.currentTimeMillis(composer);
                composer.p(false);
            } else {
                composer.b0(-1314252379);
                composer.p(false);
                showSecondAction = false;
            }
            Function0 secondRecordingAction;
            if (showSecondAction) {
                composer.b0(-1314209067);
                boolean changedSecond = composer.f(scrollState) | composer.h(viewModel) | composer.h(channel) | composer.h(program);
                Object action = composer.P();
                if (changedSecond || action == empty) {
                    action = new ProgramRecordingAction(scrollState, viewModel, channel, program, 1);
                    composer.m0(action);
                }
                secondRecordingAction = (Function0) action;
                composer.p(false);
            } else {
                composer.b0(-1313924983);
                composer.p(false);
                secondRecordingAction = null;
            }
            boolean showThirdAction;
            if (!i8.k_2.C0(channel.getStreamUrl())) {
                composer.b0(2035829392);
                showThirdAction = program.getEndTime() > GuideClock.currentTimeMillis(composer);
                composer.p(false);
            } else {
                composer.b0(-1313797051);
                composer.p(false);
                showThirdAction = false;
            }
            Function0 thirdRecordingAction;
            if (showThirdAction) {
                composer.b0(-1313753708);
                boolean changedThird = composer.f(scrollState) | composer.h(viewModel) | composer.h(channel) | composer.h(program);
                Object action = composer.P();
                if (changedThird || action == empty) {
                    action = new ProgramRecordingAction(scrollState, viewModel, channel, program, 2);
                    composer.m0(action);
                }
                thirdRecordingAction = (Function0) action;
                composer.p(false);
            } else {
                composer.b0(-1313468663);
                composer.p(false);
                thirdRecordingAction = null;
            }
            EpgScreenKt.showProgramDetails(channel, program, providerSourceLabel, now, onDismiss, onClick2, onClick3, reminderLabel, onReminderClick, firstRecordingAction, secondRecordingAction, thirdRecordingAction, composer, 24576, 0);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
