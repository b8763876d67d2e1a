/*
 * Zero-argument callback that performs one of 29 numbered player actions on a PlayerViewModel, or
 * a default one, chosen by the variant fixed at construction. Variants 0 to 26 forward to
 * RecordingScheduler, RecordingEditor, EpisodeNavigation, PlayerMenuActions or PlayerSupport, or
 * change view model fields, and return Unit. Variants 27, 28 and the default return a value built
 * from the view model, so callers must not assume Unit. Several variants repeat the same call; for
 * example 1 and 12 both cancel, and 14, 19 and 21 all dismiss the prompt.
 */
package app.playback2;

import app.flows.FlowTransformLambda;
import app.playback.PlaybackEngine;
import com.evvonia.domain.model.Episode;
import com.evvonia.domain.model.RecordingRecurrence;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Set;

public final class ViewModelActionRunnable implements Function0 {
    public final PlayerViewModel viewModel;
    /**
     * Values 0 to 28 each have a case; anything else, negative numbers included, reaches the
     * default and returns the result of stateFor.
     */
    public final int variant;

    public ViewModelActionRunnable(PlayerViewModel playerViewModel, int variant) {
        this.variant = variant;
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PlayerViewModel viewModel = this.viewModel;
        switch (variant) {
            case 0:
                RecordingScheduler.schedule(viewModel, RecordingRecurrence.NONE);
                return unit;
            case 1:
                RecordingScheduler.cancel(viewModel);
                return unit;
            case 2:
                RecordingScheduler.schedule(viewModel, RecordingRecurrence.WEEKLY);
                return unit;
            case 3:
                RecordingScheduler.schedule(viewModel, RecordingRecurrence.DAILY);
                return unit;
            case 4:
                // Handled only once; resumes playback if it was playing before and no overlay is visible
                if (!viewModel.promptHandled) {
                    // The flag is set before onPromptHandled runs, so any second invocation, even
                    // one made from inside that call, does nothing.
                    viewModel.promptHandled = true;
                    viewModel.onPromptHandled();
                    if (viewModel.resumeAfterPrompt
                            && !((OverlayState) ((o8.i0_2) viewModel.overlayState.m).getValue()).visible) {
                        ((PlaybackEngine) viewModel.getPlayer()).resume();
                    }
                    // Cleared whether or not playback resumed, so a later prompt cannot act on an
                    // old value.
                    viewModel.resumeAfterPrompt = false;
                }
                return unit;
            case 5:
                // Saving comes first, so the recording list opens only after saveChanges has
                // returned.
                RecordingEditor.saveChanges(viewModel);
                if ((Boolean) viewModel.showRecordingsAfterSave.getValue()) {
                    PlayerMenuActions.openRecordingList(viewModel);
                }
                return unit;
            case 6: {
                PlaybackUiState value = (PlaybackUiState) viewModel.uiState.getValue();
                if (value.canExtendStart()) {
                    // 30 * 60000 ms is 30 minutes. A start padding of 300000 (5 minutes) becomes
                    // 2100000 (35 minutes). Adding the long literal keeps the sum in long
                    // arithmetic.
                    viewModel.startPaddingMs = 30 * 60000L + viewModel.startPaddingMs;
                    // Cleared on each extension so the new padding counts as not yet saved.
                    viewModel.paddingSaved = false;
                    // Only the start offset is passed, with 0 for the end and 2 as the last
                    // argument; the end case in variant 7 uses 0, endOffset and 1.
                    RecordingEditor.adjustTimes(viewModel, value.startOffset, 0, 2);
                }
                return unit;
            }
            case 7: {
                PlaybackUiState value = (PlaybackUiState) viewModel.uiState.getValue();
                if (value.canExtendEnd()) {
                    // Same 30-minute step as the start case; nothing changes when canExtendEnd is
                    // false.
                    viewModel.endPaddingMs = 30 * 60000L + viewModel.endPaddingMs;
                    viewModel.paddingSaved = false;
                    RecordingEditor.adjustTimes(viewModel, 0, value.endOffset, 1);
                }
                return unit;
            }
            case 8: {
                // A selected episode takes priority. The current episode is used only when nothing
                // is selected, and if neither exists the action returns before j_2.j is called.
                EpisodeSelection value = (EpisodeSelection) ((o8.i0_2) viewModel.selectedEpisode.m).getValue();
                Episode episode;
                if (value != null) {
                    episode = value.episode;
                } else {
                    episode = (Episode) ((o8.i0_2) viewModel.currentEpisode.m).getValue();
                    if (episode == null) {
                        return unit;
                    }
                }
                com.google.android.gms.internal.auth.j_2.j(viewModel);
                EpisodeNavigation.playEpisode(viewModel, episode, false);
                return unit;
            }
            case 9:
                // Runs only the j_2.j step that variant 8 performs before playing an episode.
                com.google.android.gms.internal.auth.j_2.j(viewModel);
                return unit;
            case 10:
                // Variants 10 and 11 differ only in the Boolean passed to playAdjacent.
                EpisodeNavigation.playAdjacent(viewModel, false);
                return unit;
            case 11:
                EpisodeNavigation.playAdjacent(viewModel, true);
                return unit;
            case 12:
                RecordingScheduler.cancel(viewModel);
                return unit;
            case 13:
                RecordingScheduler.schedule(viewModel, RecordingRecurrence.WEEKLY);
                return unit;
            case 14:
                PlayerMenuActions.dismissPrompt(viewModel);
                return unit;
            case 15:
                PlayerMenuActions.openChannelGuide(viewModel);
                return unit;
            case 16:
                RecordingScheduler.schedule(viewModel, RecordingRecurrence.DAILY);
                return unit;
            case 17:
                RecordingEditor.discardChanges(viewModel);
                return unit;
            case 18:
                PlayerMenuActions.openPlayerSettings(viewModel);
                return unit;
            case 19:
                PlayerMenuActions.dismissPrompt(viewModel);
                return unit;
            case 20:
                RecordingScheduler.schedule(viewModel, RecordingRecurrence.NONE);
                return unit;
            case 21:
                PlayerMenuActions.dismissPrompt(viewModel);
                return unit;
            case 22:
                PlayerMenuActions.hideOverlay(viewModel);
                return unit;
            case 23:
                PlayerMenuActions.showOverlay(viewModel);
                return unit;
            case 24:
                PlayerMenuActions.hideOverlay(viewModel);
                // The overlay is hidden before the program info opens.
                PlayerMenuActions.openProgramInfo(viewModel);
                return unit;
            case 25:
                PlayerMenuActions.hideOverlay(viewModel);
                // Hides the overlay first, then drops the pending recording changes, the same as
                // variant 17 does on its own.
                RecordingEditor.discardChanges(viewModel);
                return unit;
            case 26:
                PlayerSupport.restartPlayback(viewModel);
                return unit;
            case 27: {
                Set set = PlayerViewModel.DEFAULT_KEYS;
                PlayerMappers playerMappers = new PlayerMappers(6);
                // Returns a value rather than Unit: contentFlow mapped through PlayerMappers(6)
                // and passed to o8.p_2.w with the view model's scope from androidx.lifecycle.W.h,
                // o8.Z_2.a(2, 5000L) and null as the last argument.
                return o8.p_2.w(o8.p_2.x(viewModel.contentFlow, new FlowTransformLambda(null, playerMappers, 6)),
                        androidx.lifecycle.W.h(viewModel), o8.Z_2.a(2, 5000L), null);
            }
            case 28:
                // Same pattern as variant 27, but over preferences.autoplay with no mapping step
                // and Boolean.TRUE in place of null.
                return o8.p_2.w(viewModel.preferences.autoplay, androidx.lifecycle.W.h(viewModel),
                        o8.Z_2.a(2, 5000L), Boolean.TRUE);
            default: {
                Set set = PlayerViewModel.DEFAULT_KEYS;
                // The fallback for any variant outside 0 to 28 builds a state from M7.v_2.m and
                // PlayerMappers(7).
                return viewModel.stateFor(M7.v_2.m, new PlayerMappers(7));
            }
        }
    }
}
