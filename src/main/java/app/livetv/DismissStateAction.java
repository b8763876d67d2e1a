/*
 * Undoes exactly one thing per press. It first clears local Compose flags in priority order, then
 * a selected channel. Next it asks the view model to reset refresh, filters, error or selection
 * based on the current UI state, then unpins. Only when nothing else is open and isEnabled is true
 * does it release the session.
 */
package app.livetv;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.evvonia.domain.model.Channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Back handler: closes the topmost open overlay or state, checked in a fixed order.
 */
public final class DismissStateAction implements Function0 {
    public final LiveTvViewModel viewModel;
    /**
     * Consulted only at the last step; when false, the final press does nothing.
     */
    public final boolean isEnabled;
    public final MutableState isSearching;
    public final MutableState isFiltering;
    public final MutableState isSorting;
    public final MutableState isGroupSelected;
    public final MutableState selectedGroup;
    public final MutableState selectedProvider;
    public final MutableState selectedChannelGroup;
    public final MutableState selectedChannelState;
    /**
     * Holds the view model's LiveTvUiState rather than a flag, and each check below reads it
     * again.
     */
    public final MutableState filterState;
    public final MutableState isPinned;

    public DismissStateAction(LiveTvViewModel viewModel, boolean isEnabled, MutableState isSearching,
            MutableState isFiltering, MutableState isSorting, MutableState isGroupSelected, MutableState selectedGroup,
            MutableState selectedProvider, MutableState selectedChannelGroup, MutableState selectedChannelState,
            MutableState filterState, MutableState isPinned) {
        this.viewModel = viewModel;
        this.isEnabled = isEnabled;
        this.isSearching = isSearching;
        this.isFiltering = isFiltering;
        this.isSorting = isSorting;
        this.isGroupSelected = isGroupSelected;
        this.selectedGroup = selectedGroup;
        this.selectedProvider = selectedProvider;
        this.selectedChannelGroup = selectedChannelGroup;
        this.selectedChannelState = selectedChannelState;
        this.filterState = filterState;
        this.isPinned = isPinned;
    }

    @Override
    public final Object invoke() {
        MutableState isSearching = this.isSearching;
        // Order matters: each branch makes one change and stops. With both search and sorting
        // open, the first press closes only search and a second press closes sorting.
        if ((Boolean) isSearching.getValue()) {
            isSearching.setValue(Boolean.FALSE);
        } else {
            MutableState isFiltering = this.isFiltering;
            if ((Boolean) isFiltering.getValue()) {
                isFiltering.setValue(Boolean.FALSE);
            } else {
                MutableState isSorting = this.isSorting;
                if ((Boolean) isSorting.getValue()) {
                    isSorting.setValue(Boolean.FALSE);
                } else {
                    MutableState isGroupSelected = this.isGroupSelected;
                    if ((Boolean) isGroupSelected.getValue()) {
                        // Leaving group selection also clears the selected group, provider and
                        // channel group, so no earlier choice carries into the next selection.
                        isGroupSelected.setValue(Boolean.FALSE);
                        selectedGroup.setValue(null);
                        selectedProvider.setValue(null);
                        selectedChannelGroup.setValue(null);
                    } else {
                        MutableState selectedChannelState = this.selectedChannelState;
                        // Reached only when none of the four flags above is set.
                        if ((Channel) selectedChannelState.getValue() != null) {
                            selectedChannelState.setValue(null);
                        } else {
                            State filterState = this.filterState;
                            // From here on the view model's state decides: refreshing comes before
                            // active filters, which come before an error, which comes before a
                            // selection.
                            boolean isRefreshing = ((LiveTvUiState) filterState.getValue()).isRefreshing;
                            LiveTvViewModel viewModel = this.viewModel;
                            if (isRefreshing) {
                                viewModel.resetState();
                            } else if (((LiveTvUiState) filterState.getValue()).isFiltering()) {
                                viewModel.resetFilters();
                            } else if (((LiveTvUiState) filterState.getValue()).error != null) {
                                viewModel.clearError();
                            } else if (((LiveTvUiState) filterState.getValue()).getHasSelection()) {
                                viewModel.clearSelection();
                            } else {
                                MutableState isPinned = this.isPinned;
                                // Unpinning comes after all view-model checks, so a pinned state
                                // stays through presses that clear an error or a selection.
                                if ((Boolean) isPinned.getValue()) {
                                    isPinned.setValue(Boolean.FALSE);
                                } else if (isEnabled) {
                                    viewModel.releaseSession();
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
