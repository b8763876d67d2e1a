/*
 * Chooses which pane, category or channel, gets focus, from a saved pane name, a saved channel id
 * and a saved category id. It checks whether the saved channel is still among the UI state's
 * channels and the saved category among the given categories. It then writes the chosen pane to
 * focusedPane and, when a pane was chosen, increments the focusRequests counter.
 */
package app.livetv;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Channel;

import java.util.Iterator;
import java.util.List;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class RestoreFocusPane extends SuspendLambda implements Function1<Object, Object> {
    public final ColumnScopeInstance $anchor;
    public final List $categories;
    public final MutableState $savedPane;
    public final MutableState $savedChannelId;
    public final MutableState $uiState;
    public final MutableState $savedCategoryId;
    public final MutableState $focusedPane;
    public final MutableState $focusRequests;

    public RestoreFocusPane(ColumnScopeInstance anchor, List categories, MutableState savedPane, MutableState savedChannelId,
            MutableState uiState, MutableState savedCategoryId, MutableState focusedPane,
            MutableState focusRequests, Continuation continuation) {
        super(1, continuation);
        this.$anchor = anchor;
        this.$categories = categories;
        this.$savedPane = savedPane;
        this.$savedChannelId = savedChannelId;
        this.$uiState = uiState;
        this.$savedCategoryId = savedCategoryId;
        this.$focusedPane = focusedPane;
        this.$focusRequests = focusRequests;
    }

    @Override
    public final Object invoke(Object continuation) {
        Continuation completion = (Continuation) continuation;
        RestoreFocusPane restore = new RestoreFocusPane(this.$anchor, this.$categories, this.$savedPane, this.$savedChannelId,
                this.$uiState, this.$savedCategoryId, this.$focusedPane, this.$focusRequests, completion);
        Unit unit = Unit.INSTANCE;
        restore.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        State savedPane = this.$savedPane;
        Object parsed;
        try {
            // The saved pane is read as a SourceKind name. A null or unknown string makes valueOf
            // throw, and that failure falls back to CHANNEL instead of ending the coroutine.
            parsed = SourceKind.valueOf((String) savedPane.getValue());
        } catch (Throwable e) {
            parsed = ResultKt.createFailure(e);
        }
        SourceKind fallback = SourceKind.CHANNEL;
        SourceKind restoredPane = (SourceKind) (parsed instanceof Result.Failure ? fallback : parsed);
        State savedChannelId = this.$savedChannelId;
        Long channelId = (Long) savedChannelId.getValue();
        State uiState = this.$uiState;
        boolean categoryFound = false;
        boolean channelFound;
        channelSearch: {
            if (channelId != null) {
                List channels = ((LiveTvUiState) uiState.getValue()).channels;
                // The saved id is read again at each step and compared by value. An empty list or
                // a null saved id leaves channelFound false.
                if (channels == null || !channels.isEmpty()) {
                    Iterator iterator = channels.iterator();
                    while (iterator.hasNext()) {
                        long id = ((Channel) iterator.next()).getId();
                        Long currentChannelId = (Long) savedChannelId.getValue();
                        if (currentChannelId != null && id == currentChannelId.longValue()) {
                            channelFound = true;
                            break channelSearch;
                        }
                    }
                }
            }
            channelFound = false;
        }
        State savedCategoryId = this.$savedCategoryId;
        Long categoryId = (Long) savedCategoryId.getValue();
        List categories = this.$categories;
        // The same search for the saved category id, but over the categories passed in, not those
        // held in the UI state.
        if (categoryId != null && (categories == null || !categories.isEmpty())) {
            Iterator iterator = categories.iterator();
            while (iterator.hasNext()) {
                long id = ((Category) iterator.next()).getId();
                Long currentCategoryId = (Long) savedCategoryId.getValue();
                if (currentCategoryId != null && id == currentCategoryId.longValue()) {
                    categoryFound = true;
                    break;
                }
            }
        }
        // The saved pane wins when its item still exists, else a pane with content is chosen
        SourceKind pane = SourceKind.CATEGORY;
        // The order of the checks decides the pane. A saved CATEGORY whose category is found stays
        // CATEGORY. Otherwise a found channel gives CHANNEL. If the category is also missing,
        // non-empty channels give CHANNEL, and no channels with no categories give null. Every
        // other case keeps CATEGORY, including a found category under a different saved pane.
        if (restoredPane != pane || !categoryFound) {
            if (channelFound) {
                pane = SourceKind.CHANNEL;
            } else if (!categoryFound) {
                if (!((LiveTvUiState) uiState.getValue()).channels.isEmpty()) {
                    pane = SourceKind.CHANNEL;
                } else if (categories.isEmpty()) {
                    pane = null;
                }
            }
        }
        MutableState focusedPane = this.$focusedPane;
        focusedPane.setValue(pane);
        // The counter is incremented only when a pane was chosen, so a null pane leaves
        // focusRequests unchanged; the counter state must hold a Number.
        if ((SourceKind) focusedPane.getValue() != null) {
            MutableState focusRequests = this.$focusRequests;
            focusRequests.setValue(((Number) focusRequests.getValue()).intValue() + 1);
        }
        return Unit.INSTANCE;
    }
}
