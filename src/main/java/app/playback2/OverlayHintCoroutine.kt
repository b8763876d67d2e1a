package app.playback2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.focus.Logger2
import kotlinx.coroutines.delay

/** In live mode, moves focus to the first visible overlay after a short delay. */
internal suspend fun overlayHintCoroutine(mode: String, categoryListState: FocusRequester, channelListState: FocusRequester, epgState: FocusRequester, channelInfoState: FocusRequester, categoryListVisible: MutableState<Boolean>, channelListVisible: MutableState<Boolean>, epgVisible: MutableState<Boolean>, channelInfoVisible: MutableState<Boolean>) {
                // Returns at once outside LIVE mode or when no overlay is visible.
                if (mode != "LIVE" || !(categoryListVisible.value || channelListVisible.value || epgVisible.value || channelInfoVisible.value)) return

                // Visibility is read again after the wait, so an overlay hidden in the meantime is
                // skipped.
                delay(150L)
                // Only the first visible overlay gets the call, in this order: category list,
                // channel list, EPG, then channel info.
                if (categoryListVisible.value)
                    categoryListState.Logger2("Category list overlay")
                else if (channelListVisible.value)
                    channelListState.Logger2("Channel list overlay")
                else if (epgVisible.value)
                    epgState.Logger2("EPG overlay")
                else if (channelInfoVisible.value)
                    channelInfoState.Logger2("Channel info overlay")
            }
