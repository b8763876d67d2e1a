package app.dashboard

import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Provider

import app.guide.MemberSelectState

import app.livetv.LiveTvState
import app.livetv.SortComparator

import app.browse.BrowseState

import app.playback2.ChannelFilters
import app.playback2.SortComparator as PlaybackSortComparator

import home.ChannelHolder

import app.epg.guide.ItemComparator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards one projection of each upstream value to delegate, chosen by caseIndex. Each case casts
 * the value to the type it expects, so pairing an index with the wrong flow throws a
 * ClassCastException during emit.
 */
@Suppress("UNCHECKED_CAST")
class FlowTransform(@JvmField val delegate: FlowCollector<Any?>, @JvmField val caseIndex: Int) : FlowCollector<Any?> {
    // The index picks which projection of the upstream value is forwarded to the delegate.
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Only favorites without a group are kept, then sorted and cut to content ids. With 20
            // such favorites, the first 12 ids in sort order go out, and an empty list still emits
            // an empty list.
            0 -> delegate.emit((value as List<Favorite>).filter { it.groupId == null }.sortedWith(DashboardComparator(0)).map { it.contentId }.take(12))
            // distinctBy runs after sorting, so when a live channel was played more than once, the
            // entry that sorts first is kept.
            1 -> delegate.emit((value as List<PlaybackHistory>).filter { it.contentType == ContentType.LIVE }.sortedWith(DashboardComparator(1)).distinctBy { it.contentId }.map { it.contentId }.take(12))
            // A missing provider emits null, so downstream still sees a change from a provider to
            // none.
            2 -> delegate.emit((value as DashboardState).provider?.id)
            3 -> delegate.emit((value as List<Favorite>).sortedWith(ItemComparator(28)).map { it.contentId })
            4 -> delegate.emit((value as List<Favorite>).sortedWith(ItemComparator(29)).map { it.contentId })
            5 -> delegate.emit((value as List<CombinedM3uProfileMember>).filter { it.enabled }.map { it.providerId })
            6 -> delegate.emit((value as List<Favorite>).sortedWith(MemberSelectState(1)).map { it.contentId })
            7 -> delegate.emit((value as List<Favorite>).sortedWith(MemberSelectState(2)).map { it.contentId })
            8 -> delegate.emit((value as List<Favorite>).sortedWith(MemberSelectState(3)).map { it.contentId })
            9 -> delegate.emit((value as List<Provider>).map { it.id })
            10 -> delegate.emit((value as ChannelHolder).visible)
            // False values are swallowed here, so only true ever reaches the delegate.
            11 -> if (value as Boolean) delegate.emit(value)
            12 -> delegate.emit((value as LiveTvState).activeProvider?.id)
            // toSet removes duplicates, so 5 channels from 2 providers emit a two-element set.
            13 -> delegate.emit((value as LiveTvState).channels.map { it.providerId }.toSet())
            14 -> delegate.emit((value as LiveTvState).channels)
            // When multiProfileAll is set, the provider ids of enabled combined members go out.
            // Otherwise this emits a list holding the active provider's id, or an empty list when
            // none is active.
            15 -> delegate.emit(if ((value as LiveTvState).multiProfileAll) value.combinedMembers.filter { it.enabled }.map { it.providerId } else (listOfNotNull(value.activeProvider?.id)))
            16 -> delegate.emit((value as List<Any?>).sortedWith(SortComparator(0)))
            17 -> delegate.emit((value as LiveTvState).playerAspect)
            18 -> delegate.emit((value as List<Favorite>).sortedWith(SortComparator(5)).map { it.contentId })
            19 -> delegate.emit((value as List<Favorite>).sortedWith(SortComparator(2)).map { it.contentId })
            20 -> delegate.emit((value as List<Favorite>).sortedWith(SortComparator(3)).map { it.contentId })
            21 -> delegate.emit((value as List<Favorite>).sortedWith(SortComparator(4)).map { it.contentId })
            22 -> delegate.emit((value as LiveTvState).group)
            23 -> delegate.emit((value as LiveTvState).catalogItemHeight)
            24 -> delegate.emit((value as LiveTvState).activeProvider?.id)
            25 -> delegate.emit((value as BrowseState).query)
            // Leading and trailing whitespace is stripped, so "  news " becomes "news".
            26 -> delegate.emit((value as String).trim())
            27 -> if (value != null) delegate.emit(value)
            // dropFilter tests values after the PlaybackSortComparator(6) mapping, not the raw
            // elements.
            28 -> delegate.emit(
                (value as List<Any?>).asSequence()
                    .filter(ChannelFilters.keepFilter)
                    .map(PlaybackSortComparator(6))
                    .filterNot(ChannelFilters.dropFilter)
                    .map(ChannelFilters.resultMapper)
                    .toList()
            )
            else -> delegate.emit((value as List<Favorite>).sortedWith(PlaybackSortComparator(7)).map { it.contentId })
        }
    }
}
