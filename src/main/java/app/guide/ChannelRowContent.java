/*
 * Supplies the composable body of a channel row's player preview. Each run reads the preview
 * engine and the loading flag from the EpgUiState held in uiState, along with the selected channel
 * and program. It hands them to EpgScreenKt.renderPlayerPreview with a full-width padded modifier.
 * When a channel is present it also hands over a preview-click callback. That callback is a
 * ChannelUpdateAction built from this row's fields, kept in the composer's remembered slot until
 * one of its compared inputs changes.
 */
package app.guide;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import app.compose.Lowered;
import app.playback.PlaybackEngine;
import kotlin.jvm.functions.Function5;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChannelRowContent implements Function2 {
    /**
     * May be null; a null channel leaves the preview with no click callback.
     */
    public final Channel channel;
    public final MutableState uiState;
    public final MutableState selectedChannelState;
    public final MutableState selectedProgramState;
    public final Map programStates;
    public final MutableState focusState;
    public final MutableState scrollState;
    public final String lookupKey;
    public final LiveTvViewModel viewModel;
    public final Function5 onClick;
    public final long nowMillis;
    public final boolean isEnabled;
    public final MutableState dialogState;

    public ChannelRowContent(Channel channel, MutableState uiState, MutableState selectedChannelState, MutableState selectedProgramState, Map programStates, MutableState focusState, MutableState scrollState, String lookupKey, LiveTvViewModel viewModel, Function5 onClick, long nowMillis, boolean isEnabled, MutableState dialogState) {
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
        Composer composer = (Composer) p1;
        int composable = (Integer) p2;
        // Runs the body unless the low two bits of the incoming change flags equal 2 and the
        // composer allows skipping; in that case skipToGroupEnd below keeps the previous output.
        if (composer.shouldExecute((composable & 3) != 2, composable & 1)) {
            MutableState uiState = this.uiState;
            // Both values come from the EpgUiState in uiState; if uiState holds any other type,
            // the cast fails.
            PlaybackEngine playerEngine = ((EpgUiState) uiState.getValue()).previewPlayerEngine;
            boolean isPreviewLoading = ((EpgUiState) uiState.getValue()).isPreviewLoading;
            Channel selectedChannel = (Channel) this.selectedChannelState.getValue();
            Program selectedProgram = (Program) this.selectedProgramState.getValue();
            // Full width with Lowered.padding(14, 4) on top, rebuilt on every run.
            Modifier modifier = Lowered.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 14, 4);
            Channel channel = this.channel;
            Function0 onPreviewClick;
            // A null channel gives no callback. Each branch opens its own replace group, so the
            // remembered action exists only inside the non-null branch and is dropped when the row
            // switches to a null channel.
            if (channel == null) {
                composer.startReplaceGroup(1046610630);
                composer.endReplaceGroup();
                onPreviewClick = null;
            } else {
                composer.startReplaceGroup(1046610631);
                boolean changedChannel = composer.changedInstance(channel);
                Map programStates = this.programStates;
                // The plain | operator makes every changed call run on each composition, which
                // keeps the composer's compared slots in the same order; a short-circuiting ||
                // would skip the later checks after the first true one.
                boolean changed = changedChannel | composer.changedInstance(programStates) | composer.changed(uiState);
                MutableState focusState = this.focusState;
                changed = changed | composer.changed(focusState);
                MutableState scrollState = this.scrollState;
                changed = changed | composer.changed(scrollState);
                String lookupKey = this.lookupKey;
                changed = changed | composer.changed(lookupKey);
                LiveTvViewModel viewModel = this.viewModel;
                changed = changed | composer.changedInstance(viewModel);
                Function5 onClick = this.onClick;
                changed = changed | composer.changed(onClick);
                long nowMillis = this.nowMillis;
                changed = changed | composer.changed(nowMillis);
                boolean isEnabled = this.isEnabled;
                changed = changed | composer.changed(isEnabled);
                Object action = composer.rememberedValue();
                // A new action is built when any compared input differs from the last run, or when
                // nothing was stored yet on the first composition. Otherwise the stored instance
                // is reused, so renderPlayerPreview keeps seeing the same callback object.
                if (changed || action == Composer.Companion.getEmpty()) {
                    ChannelUpdateAction previewClickAction = new ChannelUpdateAction(channel, programStates, lookupKey, viewModel, onClick, nowMillis, isEnabled, uiState, dialogState, focusState, scrollState);
                    composer.updateRememberedValue(previewClickAction);
                    action = previewClickAction;
                }
                onPreviewClick = (Function0) action;
                composer.endReplaceGroup();
            }
            EpgScreenKt.renderPlayerPreview(playerEngine, isPreviewLoading, selectedChannel, selectedProgram, modifier, onPreviewClick, composer, 24576);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
