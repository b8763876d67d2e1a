package app.livetv;

import com.evvonia.domain.model.Category;

import java.util.Map;

public final class CategorySelectAction implements a8.Function0 {
    public final boolean locked;
    public final Category category;
    public final LiveTvViewModel viewModel;
    public final d0.MutableState expandedCategoryId;
    public final d0.MutableState uiState;
    public final l8.CoroutineScope scope;
    public final d0.MutableState channelListState;
    public final d0.MutableState focusedChannelState;
    public final d0.MutableState focusRequestState;
    public final d0.MutableState focusedPaneState;
    public final Map focusRequesters;

    public CategorySelectAction(boolean locked, Category category, LiveTvViewModel viewModel, d0.MutableState expandedCategoryId,
            d0.MutableState uiState, l8.CoroutineScope scope, d0.MutableState channelListState,
            d0.MutableState focusedChannelState, d0.MutableState focusRequestState, d0.MutableState focusedPaneState,
            Map focusRequesters) {
        this.locked = locked;
        this.category = category;
        this.viewModel = viewModel;
        this.expandedCategoryId = expandedCategoryId;
        this.uiState = uiState;
        this.scope = scope;
        this.channelListState = channelListState;
        this.focusedChannelState = focusedChannelState;
        this.focusRequestState = focusRequestState;
        this.focusedPaneState = focusedPaneState;
        this.focusRequesters = focusRequesters;
    }

    /**
     * Returns false when locked, or when the selected category is picked again while it has no
     * channels. The focus path returns what focusChannelList returns, and all other paths return
     * true.
     */
    @Override
    public final Object invoke() {
        d0.MutableState expandedCategoryId = this.expandedCategoryId;
        boolean handled = false;
        if (this.locked) {
            // A locked category collapses the expansion and is not selected.
            expandedCategoryId.setValue(null);
        } else {
            d0.MutableState uiState = this.uiState;
            Category selectedCategory = ((LiveTvUiState) uiState.getValue()).selectedCategory;
            Category category = this.category;
            if (selectedCategory != null && selectedCategory.getId() == category.getId()) {
                // Selecting the current category again moves focus to its channels
                if (!((LiveTvUiState) uiState.getValue()).channelsLoading) {
                    if (!((LiveTvUiState) uiState.getValue()).channels.isEmpty()) {
                        expandedCategoryId.setValue(null);
                        handled = LiveTvScreenKt.focusChannelList(this.scope, uiState, this.channelListState,
                                this.focusedChannelState, this.focusRequestState, this.focusedPaneState, this.focusRequesters);
                    } else {
                        expandedCategoryId.setValue(null);
                    }
                } else {
                    // While channels are still loading, the category stays expanded and focus does
                    // not move.
                    expandedCategoryId.setValue(category.getId());
                    handled = true;
                }
            } else {
                // A different category is expanded and selected at once; focus moves to its
                // channels only when it is picked again.
                expandedCategoryId.setValue(category.getId());
                this.viewModel.selectCategory(category);
                handled = true;
            }
        }
        return handled;
    }
}
