/*
 * Applies emissions from several view-model flows to LiveTvViewModel, choosing the handler by
 * kind. Some kinds forward values or grow paging limits. One adopts a player handed off from the
 * home preview. Two install a category list and settle which category is selected, and the rest
 * store an emitted list. Writes to the shared state flow go through read, copy and compareAndSet
 * loops, so a write that races another is retried on the newer value instead of overwriting it.
 */
package app.livetv;

import androidx.lifecycle.ViewModelKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.evvonia.domain.model.Category;
import app.livepreview.LivePreviewHandoffSession;
import app.livepreview.Screen;
import app.playback.ChannelRepository;
import app.playback.PlaybackEngine;

import java.util.Iterator;
import java.util.List;

/**
 * Collector whose behaviour is chosen by kind. Each case expects a different value type from the
 * flow it is attached to, and every branch returns Unit.INSTANCE.
 */
public final class StoreActions implements FlowCollector {
    /**
     * Selects the branch in emit: 0 to 6 have their own cases, and every other value reaches
     * default.
     */
    public final int kind;
    public final LiveTvViewModel owner;

    public StoreActions(LiveTvViewModel viewModel, int kind) {
        this.kind = kind;
        this.owner = viewModel;
    }

    /**
     * Every branch finishes without suspending, and the continuation argument is never used.
     */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                // Expects a Pair of a List and a Long; any other type fails with
                // ClassCastException.
                final Pair pair = (Pair) value;
                final List list = (List) pair.getFirst();
                final Long selectedId = (Long) pair.getSecond();
                this.owner.updateSelectedChannels(list, selectedId);
                return Unit.INSTANCE;
            }
            // The cast and getClass only check that a Boolean arrived, throwing on null; the
            // flag's value does not steer the branch.
            case 1: {
                ((Boolean) value).getClass();
                LiveTvViewModel viewModel = this.owner;
                String trimmedQuery = StringsKt.trim(((LiveTvUiState) viewModel.state.getValue()).searchQuery).toString();
                // Under two trimmed characters the page size grows by 200; otherwise the prefetch
                // distance grows by 300. Example: query " a " trims to "a", length 1, so a page
                // size of 200 becomes 400, while query "news" raises the prefetch distance
                // instead.
                if(trimmedQuery.length() < 2) {
                    MutableStateFlow pageSizeFlow;
                    Object currentPageSize;
                    do {
                        // The flow is re-read on each try, so a retry after a lost compareAndSet
                        // adds 200 to the newest value rather than a stale one.
                        pageSizeFlow = viewModel.pageSizeState;
                        currentPageSize = pageSizeFlow.getValue();
                    }
                    while(!pageSizeFlow.compareAndSet(currentPageSize, ((Number)currentPageSize).intValue() + 200));
                    return Unit.INSTANCE;
                }

                MutableStateFlow prefetchFlow;
                Object currentDistance;
                do {
                    prefetchFlow = viewModel.prefetchDistanceState;
                    // Same retry rule for the prefetch distance: a failed compareAndSet re-reads
                    // the flow and adds 300 to whatever value is current.
                    currentDistance = prefetchFlow.getValue();
                }
                while(!prefetchFlow.compareAndSet(currentDistance, ((Number)currentDistance).intValue() + 300));

                return Unit.INSTANCE;
            }
            case 2: {
                LivePreviewHandoffSession incomingSession = (LivePreviewHandoffSession)value;
                // A null session, or one whose source is anything other than Screen.HOME, is
                // ignored.
                if(incomingSession != null) {
                    Screen home = Screen.HOME;
                    if(incomingSession.getSource() == home) {
                        LiveTvViewModel viewModel = this.owner;
                        viewModel.getClass();
                        // A null from takeSession leaves the view model untouched.
                        LivePreviewHandoffSession session = viewModel.livePreviewHandoffManager.takeSession(home);
                        if(session != null) {
                            // The pre-increment hands the new job a generation no earlier job
                            // received, since the counter only grows here.
                            long generation = ++viewModel.sessionGeneration;
                            Job retryJob = viewModel.retryJob;
                            // Jobs from an earlier session are cancelled and cleared before the
                            // player is swapped, so none of them outlives the session being
                            // replaced.
                            if(retryJob != null) {
                                retryJob.cancel(null);
                            }
                            Job syncJob = viewModel.syncJob;
                            if(syncJob != null) {
                                syncJob.cancel(null);
                            }
                            viewModel.retryJob = null;
                            viewModel.syncJob = null;
                            ChannelRepository previousPlayer = viewModel.playerSession;
                            // The current engine is stopped and then released before the field is
                            // overwritten with the handed-off one.
                            if(previousPlayer != null) {
                                ((PlaybackEngine)previousPlayer).stop();
                            }
                            ChannelRepository currentPlayer = viewModel.playerSession;
                            if(currentPlayer != null) {
                                ((PlaybackEngine)currentPlayer).release();
                            }
                            ChannelRepository handedOffPlayer = session.getEngine();
                            // The cast makes an engine that is not a PlaybackEngine throw
                            // ClassCastException here, before any state is written.
                            viewModel.playerSession = (PlaybackEngine) handedOffPlayer;
                            PlaybackEngine engine = handedOffPlayer instanceof PlaybackEngine ? ((PlaybackEngine)handedOffPlayer) : null;
                            if(engine != null) {
                                // The adopted engine is set not to play when ready and marked as
                                // coming from a handoff before prepare is called.
                                engine.setPlayWhenReady(false);
                                engine.setFromHandoff(true);
                                engine.getHandoffState().active = true;
                            }
                            ((PlaybackEngine)handedOffPlayer).prepare();
                            // The session is registered again for Screen.HOME with its channel,
                            // provider, stream info and the adopted engine.
                            viewModel.livePreviewHandoffManager.storeSession(session.getChannelId(), session.getProviderId(), Screen.HOME, ((PlaybackEngine)handedOffPlayer), session.getStreamInfo());
                            MutableStateFlow stateFlow = viewModel.state;
                            while(true) {
                                Object current = stateFlow.getValue();
                                // The copy records the session's channel id and the adopted engine
                                // in state.
                                Object updated = LiveTvUiState.copy$default((LiveTvUiState)current, null, null, null, false, null, null, false, null, null, null, null, null, null, false, false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null, false, null, 0, null, null, null, null, false, null, null, session.getChannelId(), ((PlaybackEngine)handedOffPlayer), false, null, null, 0, 0, -1, 0x1C3FF);
                                if(stateFlow.compareAndSet(current, updated)) {
                                    break;
                                }
                            }
                            // The launched job gets the engine, this view model, the new
                            // generation and the session, and is kept in retryJob so the next
                            // handoff can cancel it.
                            viewModel.retryJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadChannelsForProviderJob(((PlaybackEngine)handedOffPlayer), viewModel, generation, session));
                            return Unit.INSTANCE;
                        }
                    }
                }

                return Unit.INSTANCE;
            }
            case 3: {
                final Pair pair = (Pair) value;
                // Both halves of the Pair must be Numbers; intValue narrows them to int, so a
                // larger long value would be truncated.
                final int first = ((Number) pair.getFirst()).intValue();
                final int second = ((Number) pair.getSecond()).intValue();
                MutableStateFlow stateFlow = ((LiveTvViewModel)this.owner).state;
                while (true) {
                    Object current = stateFlow.getValue();
                    Object updated = LiveTvUiState.copy$default((LiveTvUiState) current, null, null, null, false, null, null, false, null, null, null, null, null, null, false, false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null, false, null, 0, null, null, null, null, false, null, null, null, null, false, null, null, first, second, -1, 0x7FFF);
                    if (stateFlow.compareAndSet(current, updated)) {
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                CategorySelectionContext selectionContext = (CategorySelectionContext)value;
                // The context supplies the categories, the last-visited, default and pinned ids,
                // and the hidden categories; every lookup below searches this one list.
                List categories = selectionContext.getCategories();
                LiveTvViewModel viewModel = this.owner;
                // Read once here and cleared below only when it is applied, so an id whose
                // category is missing from this list stays pending for a later emission.
                Long selectedOverride = (Long)viewModel.selectedIdsState.getValue();
                Category cat_from_last_visited = null;
                Number persisted_last_id = selectionContext.getLastVisitedCategoryId();
                if(persisted_last_id != null) {
                    long lastVisitedId = persisted_last_id.longValue();
                    Iterator lastVisitedIterator = categories.iterator();
                    // The loop ends with candidate holding the first category whose id equals
                    // lastVisitedId, or null when the iterator runs out. Example: lastVisitedId 12
                    // in ids [3, 12] finds 12, while lastVisitedId -998 never matches.
                    while(true) {
                        Object candidate = null;
                        if(lastVisitedIterator.hasNext()) {
                            candidate = lastVisitedIterator.next();
                            Category category = (Category)candidate;
                            // the -998 entry is never restored as the last visited category
                            if(category.getId() != lastVisitedId || category.getId() == -998L) {
                                continue;
                            }
                        }

                        cat_from_last_visited = (Category)candidate;
                        break;
                    }
                }

                MutableStateFlow stateFlow = viewModel.state;
                while(true) {
                    Object current = stateFlow.getValue();
                    // One compareAndSet write stores the new list, the last-visited match, the
                    // pinned ids and the hidden categories together.
                    Object updated = LiveTvUiState.copy$default((LiveTvUiState)current, null, null, null, false, null, null, false, null, categories, null, cat_from_last_visited, null, null, false, false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null, false, null, 0, null, selectionContext.getPinnedCategoryIds(), selectionContext.getHiddenLiveCategories(), null, false, null, null, null, null, false, null, null, 0, 0, -133633, 131023);
                    if(stateFlow.compareAndSet(current, updated)) {
                        break;
                    }
                }

                // Read after the write, so this is the selection as it stands with the new list in
                // place.
                Category category_current_selected = ((LiveTvUiState)stateFlow.getValue()).selectedCategory;
                Category cat_from_selected_override = null;
                if(selectedOverride != null) {
                    long overrideId = selectedOverride.longValue();
                    Iterator overrideIterator = categories.iterator();
                    while(true) {
                        if(overrideIterator.hasNext()) {
                            Object candidate = overrideIterator.next();
                            // Matches by id alone; when ids repeat, the first entry wins.
                            if(((Category)candidate).getId() != overrideId) {
                                continue;
                            }

                            cat_from_selected_override = (Category)candidate;
                            break;
                        }

                        break;
                    }
                }

                Unit done = Unit.INSTANCE;
                // An override is applied only when it names a category in the new list whose id
                // differs from the current selection, and applying it clears selectedIdsState
                // before selectCategory. An override equal to the current selection, or absent
                // from the list, is left pending.
                if (cat_from_selected_override != null && (category_current_selected == null || category_current_selected.getId() != cat_from_selected_override.getId())) {
                    viewModel.selectedIdsState.setValue(null);
                    viewModel.selectCategory(cat_from_selected_override);
                    return done;
                }

                // fallback order: the default id, then the -1000000 entry, then the -999 entry, then the first category
                Number defaultId = selectionContext.getDefaultCategoryId();
                // With nothing selected and an empty list, none of the branches below applies and
                // the method returns without selecting.
                if(category_current_selected == null && !categories.isEmpty()) {
                    Category defaultCategory = null;
                    // With no default id, defaultCategory stays null and only the fixed ids and
                    // the first entry remain as choices.
                    if(defaultId != null) {
                        long id = defaultId.longValue();
                        Iterator defaultIterator = categories.iterator();
                        while(true) {
                            Object candidate = null;
                            if(defaultIterator.hasNext()) {
                                candidate = defaultIterator.next();
                                if(((Category)candidate).getId() != id) {
                                    continue;
                                }
                            }

                            defaultCategory = (Category)candidate;
                            break;
                        }
                    }

                    // Example: ids [-999, 5, -1000000] with default id 8 absent select the
                    // -1000000 entry, even though -999 comes first in the list.
                    Iterator preferredIterator = categories.iterator();
                    Category preferredCategory = null;
                    while(preferredIterator.hasNext()) {
                        Object candidate = preferredIterator.next();
                        if(((Category)candidate).getId() == -1000000L) {
                            preferredCategory = (Category)candidate;
                            break;
                        }
                    }

                    Iterator secondaryIterator = categories.iterator();
                    Category secondaryCategory = null;
                    while(secondaryIterator.hasNext()) {
                        Object candidate = secondaryIterator.next();
                        if(((Category)candidate).getId() == -999L) {
                            secondaryCategory = (Category)candidate;
                            break;
                        }
                    }

                    if(defaultCategory != null) {
                        viewModel.selectCategory(defaultCategory);
                        return done;
                    }

                    if(preferredCategory != null) {
                        viewModel.selectCategory(preferredCategory);
                        return done;
                    }

                    if(secondaryCategory != null) {
                        viewModel.selectCategory(secondaryCategory);
                        return done;
                    }

                    // Reached only with a non-empty list, so first does not throw.
                    viewModel.selectCategory((Category)CollectionsKt.first(categories));
                    return done;
                }

                // A selection that still exists by id is kept. If the list holds an entry with the
                // same id that is not equal to it, that entry replaces the stored object without
                // calling selectCategory.
                if(category_current_selected != null) {
                    Iterator currentIterator = categories.iterator();
                    Category matchingCategory = null;
                    while(currentIterator.hasNext()) {
                        Object candidate = currentIterator.next();
                        if(((Category)candidate).getId() == category_current_selected.getId()) {
                            matchingCategory = (Category)candidate;
                            break;
                        }
                    }

                    if(matchingCategory != null) {
                        // Example: selected id 5 and a list entry with id 5 that differs by equals
                        // swaps in the list's entry, while an equal entry causes no write at all.
                        if(!matchingCategory.equals(category_current_selected)) {
                            while(true) {
                                Object current = stateFlow.getValue();
                                Object updated = LiveTvUiState.copy$default((LiveTvUiState)current, null, null, null, false, null, null, false, null, null, null, null, matchingCategory, null, false, false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null, false, null, 0, null, null, null, null, false, null, null, null, null, false, null, null, 0, 0, -4097, 131071);
                                if(stateFlow.compareAndSet(current, updated)) {
                                    break;
                                }
                            }
                        }

                        return done;
                    }

                    Category defaultCategory;
                    // Example: selected id 4 has vanished from ids [5, 9] and the default id is 9,
                    // so 9 is selected.
                    if(defaultId != null) {
                        long id = defaultId.longValue();
                        Iterator defaultIterator = categories.iterator();
                        defaultCategory = null;
                        while(defaultIterator.hasNext()) {
                            Object candidate = defaultIterator.next();
                            if(((Category)candidate).getId() == id) {
                                defaultCategory = (Category)candidate;
                                break;
                            }
                        }
                    }

                    else {
                        defaultCategory = null;
                    }

                    Iterator preferredIterator = categories.iterator();
                    Category preferredCategory = null;
                    while(preferredIterator.hasNext()) {
                        Object candidate = preferredIterator.next();
                        if(((Category)candidate).getId() == -1000000L) {
                            preferredCategory = (Category)candidate;
                            break;
                        }
                    }

                    Iterator secondaryIterator = categories.iterator();
                    Category secondaryCategory = null;
                    while(secondaryIterator.hasNext()) {
                        Object candidate = secondaryIterator.next();
                        if(((Category)candidate).getId() == -999L) {
                            secondaryCategory = (Category)candidate;
                            break;
                        }
                    }

                    if(defaultCategory != null) {
                        viewModel.selectCategory(defaultCategory);
                        return done;
                    }

                    if(preferredCategory != null) {
                        viewModel.selectCategory(preferredCategory);
                        return done;
                    }

                    if(secondaryCategory != null) {
                        viewModel.selectCategory(secondaryCategory);
                        return done;
                    }

                    // This path is entered without checking the list's size, and
                    // CollectionsKt.first throws NoSuchElementException on an empty list. With no
                    // categories, the previous selection stays in state.
                    if(!categories.isEmpty()) {
                        viewModel.selectCategory((Category)CollectionsKt.first(categories));
                    }
                }

                return done;
            }
            case 5: {
                // Unlike kind 4, there is no override, last visited category or default id here.
                // The favourites are replaced with EmptySet.INSTANCE.
                List categories = ((CategorySelectionContext)value).getCategories();
                // Replaces the list and picks a selection in the order -1000000, then -999, then
                // the first entry. This happens both when nothing is selected and when the
                // selection is missing from the new list.
                LiveTvViewModel viewModel = this.owner;
                MutableStateFlow stateFlow = viewModel.state;
                while(true) {
                    Object current = stateFlow.getValue();
                    Object updated = LiveTvUiState.copy$default((LiveTvUiState)current, null, null, null, false, null, null, false, null, categories, null, null, null, null, false, false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null, false, null, 0, null, EmptySet.INSTANCE, null, null, false, null, null, null, null, false, null, null, 0, 0, -133633, 131055);
                    if(stateFlow.compareAndSet(current, updated)) {
                        break;
                    }
                }

                // Read after the write, so it reflects the state with the new list stored.
                Category category_current = ((LiveTvUiState)stateFlow.getValue()).selectedCategory;
                Object candidate = null;
                // Each search loop leaves candidate null when the iterator runs out, so a missing
                // id yields a null preference.
                if(category_current == null && !categories.isEmpty()) {
                    Iterator preferredIterator = categories.iterator();
                    while(true) {
                        if(preferredIterator.hasNext()) {
                            candidate = preferredIterator.next();
                            if(((Category)candidate).getId() == -1000000L) {
                                break;
                            }

                            continue;
                        }

                        candidate = null;
                        break;
                    }

                    Category preferred_category_1 = (Category)candidate;
                    Iterator secondaryIterator = categories.iterator();
                    candidate = null;
                    while(true) {
                        if(secondaryIterator.hasNext()) {
                            candidate = secondaryIterator.next();
                            if(((Category)candidate).getId() == -999L) {
                                break;
                            }

                            continue;
                        }

                        candidate = null;
                        break;
                    }

                    Category preferred_category_2 = (Category)candidate;
                    // Example: ids [7, -999] with nothing selected pick the -999 entry, and ids
                    // [7, 8] pick 7.
                    if(preferred_category_1 != null) {
                        viewModel.selectCategory(preferred_category_1);
                    }

                    else if(preferred_category_2 != null) {
                        viewModel.selectCategory(preferred_category_2);
                    }

                    else {
                        viewModel.selectCategory((Category)CollectionsKt.first(categories));
                    }

                    return Unit.INSTANCE;
                }

                if(category_current != null) {
                    // keep the current selection while it is still in the list
                    if(categories == null || !categories.isEmpty()) {
                        // A selection whose id is still in the list ends the run with no change;
                        // unlike kind 4, a differing object with that id is not swapped in.
                        Iterator currentIterator = categories.iterator();
                        while(currentIterator.hasNext()) {
                            if(((Category)currentIterator.next()).getId() == category_current.getId()) {
                                return Unit.INSTANCE;
                            }
                        }
                    }

                    // An empty list finds no preferences and no first entry, so no call is made
                    // and the previous selection remains.
                    Iterator preferredIterator = categories.iterator();
                    candidate = null;
                    while(true) {
                        if(preferredIterator.hasNext()) {
                            candidate = preferredIterator.next();
                            if(((Category)candidate).getId() == -1000000L) {
                                break;
                            }

                            continue;
                        }

                        candidate = null;
                        break;
                    }

                    Category preferred_category_3 = (Category)candidate;
                    Iterator secondaryIterator = categories.iterator();
                    candidate = null;
                    while(true) {
                        if(secondaryIterator.hasNext()) {
                            candidate = secondaryIterator.next();
                            if(((Category)candidate).getId() == -999L) {
                                break;
                            }

                            continue;
                        }

                        candidate = null;
                        break;
                    }

                    Category preferred_category_4 = (Category)candidate;
                    if(preferred_category_3 != null) {
                        viewModel.selectCategory(preferred_category_3);
                    }

                    else if(preferred_category_4 != null) {
                        viewModel.selectCategory(preferred_category_4);
                    }

                    else if(!categories.isEmpty()) {
                        viewModel.selectCategory((Category)CollectionsKt.first(categories));
                    }

                    return Unit.INSTANCE;
                }

                return Unit.INSTANCE;
            }
            case 6: {
                List list = (List)value;
                // Stores the emitted list, then passes its size to updateVirtualCategoryCount
                // after the state write, so the count comes from the same list just stored.
                LiveTvViewModel viewModel = this.owner;
                MutableStateFlow stateFlow = viewModel.state;
                while(true) {
                    Object current = stateFlow.getValue();
                    Object updated = LiveTvUiState.copy$default((LiveTvUiState)current, null, null, null, false, null, null, false, null, null, list, null, null, null, false, false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null, false, null, 0, null, null, null, null, false, null, null, null, null, false, null, null, 0, 0, -1025, 131071);
                    if(stateFlow.compareAndSet(current, updated)) {
                        break;
                    }
                }
                LiveTvViewModel.updateVirtualCategoryCount(viewModel, list.size());
                return Unit.INSTANCE;
            }
            default: {
                // Same handling as kind 6; every kind value without its own case takes this path.
                List list = (List)value;
                LiveTvViewModel viewModel = this.owner;
                MutableStateFlow stateFlow = viewModel.state;
                while(true) {
                    Object current = stateFlow.getValue();
                    Object updated = LiveTvUiState.copy$default((LiveTvUiState)current, null, null, null, false, null, null, false, null, null, list, null, null, null, false, false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null, false, null, 0, null, null, null, null, false, null, null, null, null, false, null, null, 0, 0, -1025, 131071);
                    if(stateFlow.compareAndSet(current, updated)) {
                        break;
                    }
                }
                LiveTvViewModel.updateVirtualCategoryCount(viewModel, list.size());
                return Unit.INSTANCE;
            }
        }
    }
}
