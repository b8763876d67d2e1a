package app.guide;

import app.playback.ChannelRepository;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Content of the preview area: the player preview for the selected channel and program. A click
 * action is added only when a channel is set.
 */
public final class ChannelRowContent implements Function2 {
    public final Channel channel;
    public final d0.Y uiState;
    public final d0.Y selectedChannelState;
    public final d0.Y selectedProgramState;
    public final Map programStates;
    public final d0.Y focusState;
    public final d0.Y scrollState;
    public final String lookupKey;
    public final LiveTvViewModel viewModel;
    public final a8.h_2 onClick;
    public final long nowMillis;
    public final boolean isEnabled;
    public final d0.Y dialogState;

    public ChannelRowContent(Channel channel, d0.Y uiState, d0.Y selectedChannelState, d0.Y selectedProgramState, Map programStates, d0.Y focusState, d0.Y scrollState, String lookupKey, LiveTvViewModel viewModel, a8.h_2 onClick, long nowMillis, boolean isEnabled, d0.Y dialogState) {
        this.channel = channel;
        this.uiState = uiState;
        this.selectedChannelState = selectedChannelState;
        this.selectedProgramState = selectedProgramState;
        this.programStates = programStates;
        this.focusState = focusState;
        this.scrollState = scrollState;
        this.lookupKey = lookupKey;
        this.viewModel = viewModel;
        this.onClick = onClick;
        this.nowMillis = nowMillis;
        this.isEnabled = isEnabled;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        d0.r_2 composer = (d0.r_2) p1;
        int composable = (Integer) p2;
        // When (composable & 3) equals 2 the body may be skipped, and the else branch calls V()
        // instead.
        if (composer.S(composable & 1, (composable & 3) != 2)) {
            d0.Y uiState = this.uiState;
            // Engine and loading flag come from the same state value, read in one pass before
            // rendering.
            ChannelRepository playerEngine = ((EpgUiState) uiState.getValue()).previewPlayerEngine;
            boolean isPreviewLoading = ((EpgUiState) uiState.getValue()).isPreviewLoading;
            Channel selectedChannel = (Channel) this.selectedChannelState.getValue();
            Program selectedProgram = (Program) this.selectedProgramState.getValue();
            r0.p_2 modifier = C.d_2.w(C.C0_2.e(r0.m_2.b, 1.0F), 14, 4);
            Channel channel = this.channel;
            Function0 onPreviewClick;
            // A null channel gives no click action. Both branches still open a group with b0 and
            // close it with p(false); keep that pairing.
            if (channel == null) {
                composer.b0(1046610630);
                composer.p(false);
                onPreviewClick = null;
            } else {
                composer.b0(1046610631);
                boolean changedChannel = composer.h(channel);
                Map programStates = this.programStates;
                // The preview action is rebuilt when the channel, program states, ui state, focus,
                // scroll, lookup key, view model, onClick, nowMillis or isEnabled changes, or when
                // the slot has never been filled.
                boolean changed = changedChannel | composer.h(programStates) | composer.f(uiState);
                d0.Y focusState = this.focusState;
                changed = changed | composer.f(focusState);
                d0.Y scrollState = this.scrollState;
                changed = changed | composer.f(scrollState);
                String lookupKey = this.lookupKey;
                changed = changed | composer.f(lookupKey);
                LiveTvViewModel viewModel = this.viewModel;
                changed = changed | composer.h(viewModel);
                a8.h_2 onClick = this.onClick;
                changed = changed | composer.f(onClick);
                long nowMillis = this.nowMillis;
                changed = changed | composer.e(nowMillis);
                boolean isEnabled = this.isEnabled;
                changed = changed | composer.g(isEnabled);
                Object action = composer.P();
                if (changed || action == d0.m_2.a) {
                    // Captures the current values at build time. Any later change reaches it only
                    // through the comparison above.
                    PreviewClickAction previewClickAction = new PreviewClickAction(channel, programStates, lookupKey, viewModel, onClick, nowMillis, isEnabled, uiState, dialogState, focusState, scrollState);
                    composer.m0(previewClickAction);
                    action = previewClickAction;
                }
                onPreviewClick = (Function0) action;
                composer.p(false);
            }
            EpgScreenKt.renderPlayerPreview(playerEngine, isPreviewLoading, selectedChannel, selectedProgram, modifier, onPreviewClick, composer, 24576);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
