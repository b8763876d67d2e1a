package app.livetv;

import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Channel;

import java.util.Iterator;
import java.util.List;

/**
 * Restores which pane has focus from saved values, falls back to a pane that still has content,
 * then requests focus.
 */
public final class RestoreFocusPane extends R7.SuspendLambda implements a8.Function1 {
    public final C.D_2 $anchor;
    public final List $categories;
    public final d0.MutableState $savedPane;
    public final d0.MutableState $savedChannelId;
    public final d0.MutableState $uiState;
    public final d0.MutableState $savedCategoryId;
    public final d0.MutableState $focusedPane;
    public final d0.MutableState $focusRequests;

    public RestoreFocusPane(C.D_2 anchor, List categories, d0.MutableState savedPane, d0.MutableState savedChannelId,
            d0.MutableState uiState, d0.MutableState savedCategoryId, d0.MutableState focusedPane,
            d0.MutableState focusRequests, P7.Continuation continuation) {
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
        P7.Continuation completion = (P7.Continuation) continuation;
        RestoreFocusPane restore = new RestoreFocusPane(this.$anchor, this.$categories, this.$savedPane, this.$savedChannelId,
                this.$uiState, this.$savedCategoryId, this.$focusedPane, this.$focusRequests, completion);
        L7.Unit unit = L7.Unit.INSTANCE;
        restore.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Q7.CoroutineSingletons suspended = Q7.CoroutineSingletons.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(result);
        d0.State savedPane = this.$savedPane;
        Object parsed;
        // Enum.valueOf throws for a null or unknown name; catching it keeps an unrecognised saved
        // value from ending the restore.
        try {
            parsed = LiveTvPane.valueOf((String) savedPane.getValue());
        } catch (Throwable e) {
            parsed = app.playback2.P_2.p(e);
        }
        LiveTvPane fallback = LiveTvPane.CHANNEL;
        LiveTvPane restoredPane = (LiveTvPane) (parsed instanceof L7.m_2 ? fallback : parsed);
        d0.State savedChannelId = this.$savedChannelId;
        Long channelId = (Long) savedChannelId.getValue();
        d0.State uiState = this.$uiState;
        boolean categoryFound = false;
        boolean channelFound;
        // channelFound is true only when a saved channel id is set and a loaded channel has that
        // id.
        channelSearch: {
            if (channelId != null) {
                List channels = ((LiveTvUiState) uiState.getValue()).channels;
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
        d0.State savedCategoryId = this.$savedCategoryId;
        Long categoryId = (Long) savedCategoryId.getValue();
        List categories = this.$categories;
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
        LiveTvPane pane = LiveTvPane.CATEGORY;
        if (restoredPane != pane || !categoryFound) {
            if (channelFound) {
                pane = LiveTvPane.CHANNEL;
            } else if (!categoryFound) {
                if (!((LiveTvUiState) uiState.getValue()).channels.isEmpty()) {
                    pane = LiveTvPane.CHANNEL;
                } else if (categories.isEmpty()) {
                    pane = null;
                }
            }
        }
        d0.MutableState focusedPane = this.$focusedPane;
        focusedPane.setValue(pane);
        // The counter goes up only when a pane was chosen, so a null pane requests no focus.
        if ((LiveTvPane) focusedPane.getValue() != null) {
            d0.MutableState focusRequests = this.$focusRequests;
            focusRequests.setValue(((Number) focusRequests.getValue()).intValue() + 1);
        }
        return L7.Unit.INSTANCE;
    }
}
