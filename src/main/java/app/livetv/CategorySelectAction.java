package app.livetv;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import com.evvonia.domain.model.Category;

import java.util.Map;

/**
 * Handles selecting a category in the category list and returns whether the press was consumed. A
 * locked category only collapses the expanded entry. A different category is expanded and passed
 * to the view model. Choosing the already selected category tries to move focus into its channel
 * list through HomeScreenKt.focusSelectedChannel, whose result is returned. While channels are
 * still loading, the entry instead stays expanded and the press counts as handled.
 */
public final class CategorySelectAction implements Function0 {
    public final boolean locked;
    public final Category category;
    public final LiveTvViewModel viewModel;
    public final MutableState expandedCategoryId;
    public final MutableState uiState;
    public final CoroutineScope scope;
    public final MutableState channelListState;
    public final MutableState focusedChannelState;
    public final MutableState focusRequestState;
    public final MutableState focusedPaneState;
    public final Map focusRequesters;

    public CategorySelectAction(boolean locked, Category category, LiveTvViewModel viewModel, MutableState expandedCategoryId,
            MutableState uiState, CoroutineScope scope, MutableState channelListState,
            MutableState focusedChannelState, MutableState focusRequestState, MutableState focusedPaneState,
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

    @Override
    public final Object invoke() {
        MutableState expandedCategoryId = this.expandedCategoryId;
        // Stays false for a locked category and for a reselected category with no channels, so
        // those two cases report the press as not consumed.
        boolean handled = false;
        if (this.locked) {
            expandedCategoryId.setValue(null);
        } else {
            MutableState uiState = this.uiState;
            Category selectedCategory = ((LiveTvUiState) uiState.getValue()).selectedCategory;
            Category category = this.category;
            // Categories are matched by id rather than by object, so a reloaded copy of the
            // selected category still counts as the same one.
            if (selectedCategory != null && selectedCategory.getId() == category.getId()) {
                // Selecting the current category again moves focus to its channels
                if (!((LiveTvUiState) uiState.getValue()).isLoadingChannels) {
                    if (!((LiveTvUiState) uiState.getValue()).channels.isEmpty()) {
                        expandedCategoryId.setValue(null);
                        handled = HomeScreenKt.focusSelectedChannel(this.scope, uiState, this.channelListState,
                                this.focusedChannelState, this.focusRequestState, this.focusedPaneState, this.focusRequesters);
                    } else {
                        expandedCategoryId.setValue(null);
                    }
                } else {
                    // While channels are loading there is nothing to focus yet, so the entry is
                    // kept expanded and the press is consumed.
                    expandedCategoryId.setValue(category.getId());
                    handled = true;
                }
            } else {
                expandedCategoryId.setValue(category.getId());
                // The expanded id is written before selectCategory runs, so the new entry shows as
                // expanded from this same press.
                this.viewModel.selectCategory(category);
                handled = true;
            }
        }
        return handled;
    }
}
