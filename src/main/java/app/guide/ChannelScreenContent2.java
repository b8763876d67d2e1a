/*
 * Composable body that renders the EPG guide grid. On each call it reads channels, favorite ids,
 * programs by channel, the guide window bounds and the selected density from the current
 * EpgUiState, builds or reuses six callbacks, and passes everything to
 * EpgScreenKt.renderGuideGrid. The state holders given to the constructor are handed into those
 * callbacks, so the grid and the handlers share the same channel, list, schedule, playback and
 * selection state. When composer.S returns false, no grid is built and composer.V is called
 * instead.
 */
package app.guide;

import app.handlers.GuideItemHandler;
import app.navigation.ScreenActionHandler;
import app.room.support.ActionDispatcher;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChannelScreenContent2 implements a8.e_2 {
    public final LiveTvViewModel viewModel;
    public final d0.Y channelsState;
    public final Map channelMap;
    public final d0.Y uiState;
    public final l8.y_2 coroutineScope;
    public final d0.Y listState;
    public final d0.Y scheduleState;
    public final d0.Y playbackState;
    public final d0.Y selectionState;
    public final d0.Y loadingState;
    public final d0.Y errorState;
    /**
     * Passed to the screen and channel handlers and part of both their change keys, though not the
     * item handler's.
     */
    public final String providerId;

    public ChannelScreenContent2(Map map, d0.Y mutableState, d0.Y mutableState2, d0.Y mutableState3, String str, LiveTvViewModel liveTvViewModel, d0.Y mutableState4, l8.y_2 coroutineScope, d0.Y mutableState5, d0.Y mutableState6, d0.Y mutableState7, d0.Y mutableState8) {
        this.channelMap = map;
        this.uiState = mutableState;
        this.scheduleState = mutableState2;
        this.playbackState = mutableState3;
        this.providerId = str;
        this.viewModel = liveTvViewModel;
        this.channelsState = mutableState4;
        this.coroutineScope = coroutineScope;
        this.listState = mutableState5;
        this.selectionState = mutableState6;
        this.loadingState = mutableState7;
        this.errorState = mutableState8;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        int changed = (Integer) obj2;
        // Both arguments come from the low bits of changed. For changed = 2 the second argument is
        // false; for 0, 1 or 3 it is true.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            r0.p_2 modifier = C.C0_2.e(r0.m_2.b, 1.0F);
            C.D_2 scaffoldScope = C.D_2.a;
            r0.p_2 scopedModifier = scaffoldScope.a(modifier, true);
            List channels = ((EpgUiState) this.uiState.getValue()).channels;
            Set favoriteChannelIds = ((EpgUiState) this.uiState.getValue()).favoriteChannelIds;
            Map programsByChannel = ((EpgUiState) this.uiState.getValue()).programsByChannel;
            long guideWindowStart = ((EpgUiState) this.uiState.getValue()).guideWindowStart;
            long guideWindowEnd = ((EpgUiState) this.uiState.getValue()).guideWindowEnd;
            GuideDensity guideDensity = ((EpgUiState) this.uiState.getValue()).selectedDensity;
            // Each callback is remembered and only rebuilt when one of its inputs changes.
            boolean screenActionChanged = composer.h(this.channelMap) | composer.f(this.uiState) | composer.f(this.scheduleState) | composer.f(this.playbackState) | composer.f(this.providerId) | composer.h(this.viewModel);
            // composer.P returns the stored handler, and d0.m_2.a marks a slot with nothing stored
            // yet. In that case, or when any listed input changed, a new handler is built and
            // saved with composer.m0.
            Object screenAction = composer.P();
            d0.f_2 empty = d0.m_2.a;
            if (screenActionChanged || screenAction == empty) {
                Map map = this.channelMap;
                screenAction = new ScreenActionHandler(map, this.providerId, this.viewModel, this.uiState, this.listState, this.scheduleState, this.playbackState);
                composer.m0(screenAction);
            }
            a8.c_2 onScreenAction = (a8.c_2) screenAction;
            // The channel handler's key adds channelsState, the scaffold scope and the coroutine
            // scope, and leaves out the view model, which this handler is not given.
            boolean channelActionChanged = composer.f(this.channelsState) | composer.h(this.channelMap) | composer.f(this.uiState) | composer.f(this.scheduleState) | composer.f(this.playbackState) | composer.f(this.providerId);
            d0.Y mutableState = this.channelsState;
            Map map2 = this.channelMap;
            d0.Y mutableState2 = this.uiState;
            d0.Y mutableState3 = this.scheduleState;
            d0.Y mutableState4 = this.playbackState;
            String str = this.providerId;
            boolean scopeChanged = channelActionChanged | composer.f(scaffoldScope);
            l8.y_2 coroutineScope = this.coroutineScope;
            boolean channelHandlerChanged = scopeChanged | composer.h(coroutineScope);
            d0.Y mutableState5 = this.listState;
            d0.Y mutableState6 = this.selectionState;
            Object channelAction = composer.P();
            if (channelHandlerChanged || channelAction == empty) {
                channelAction = new ChannelActionHandler(map2, str, coroutineScope, mutableState, mutableState2, mutableState5, mutableState3, mutableState4, mutableState6);
                composer.m0(channelAction);
            }
            a8.e_2 onChannelAction = (a8.e_2) channelAction;
            // Like the channel handler, this one receives listState and selectionState without
            // keying on them. Both are final fields of this object, so the stored handler keeps
            // the same holders it was built with.
            boolean itemHandlerChanged = composer.f(this.channelsState) | composer.h(this.channelMap) | composer.f(this.uiState) | composer.f(this.scheduleState) | composer.f(this.playbackState);
            d0.Y mutableState7 = this.channelsState;
            Map map3 = this.channelMap;
            d0.Y mutableState8 = this.uiState;
            d0.Y mutableState9 = this.scheduleState;
            d0.Y mutableState10 = this.playbackState;
            Object itemAction = composer.P();
            if (itemHandlerChanged || itemAction == empty) {
                GuideItemHandler guideItemHandler = new GuideItemHandler(map3, mutableState7, mutableState8, mutableState5, mutableState9, mutableState10, mutableState6);
                composer.m0(guideItemHandler);
                itemAction = guideItemHandler;
            }
            a8.e_2 onItemAction = (a8.e_2) itemAction;
            boolean selectionChanged = composer.f(this.channelsState);
            d0.Y mutableState11 = this.loadingState;
            d0.Y mutableState12 = this.errorState;
            d0.Y mutableState13 = this.channelsState;
            Object selectionAction = composer.P();
            if (selectionChanged || selectionAction == empty) {
                // The two selection handlers share channelsState, loadingState and errorState and
                // differ only in the last argument, 0 here and 1 below. Both are keyed on
                // channelsState alone.
                selectionAction = new ChannelSelectionHandler(mutableState13, mutableState11, mutableState12, 0);
                composer.m0(selectionAction);
            }
            a8.f_2 onSelection = (a8.f_2) selectionAction;
            boolean selectionChanged2 = composer.f(this.channelsState);
            d0.Y mutableState14 = this.channelsState;
            Object selectionAction2 = composer.P();
            if (selectionChanged2 || selectionAction2 == empty) {
                selectionAction2 = new ChannelSelectionHandler(mutableState14, mutableState11, mutableState12, 1);
                composer.m0(selectionAction2);
            }
            a8.f_2 onSelection2 = (a8.f_2) selectionAction2;
            boolean viewModelChanged = composer.h(this.viewModel);
            LiveTvViewModel liveTvViewModel = this.viewModel;
            Object moreChannelsAction = composer.P();
            if (viewModelChanged || moreChannelsAction == empty) {
                // Wraps the view model's requestMoreChannels method and is rebuilt only when the
                // view model instance changes.
                moreChannelsAction = new ActionDispatcher(0, liveTvViewModel, LiveTvViewModel.class, "requestMoreChannels", "requestMoreChannels()V", 0, 27);
                composer.m0(moreChannelsAction);
            }
            // Argument order matters. The screen, channel and item handlers come first, then the
            // selection handlers with variant 0 before variant 1, then the more-channels
            // dispatcher cast to a8.a_2. false, null and the trailing 0, 0, 384 are fixed values.
            EpgScreenKt.renderGuideGrid(scopedModifier, channels, favoriteChannelIds, programsByChannel, guideWindowStart, guideWindowEnd, guideDensity, false, null, onScreenAction, onChannelAction, onItemAction, onSelection, onSelection2, (a8.a_2) (g8.c_2) moreChannelsAction, composer, 0, 0, 384);
        } else {
            composer.V();
        }
        return L7.A_2.a;
    }
}
