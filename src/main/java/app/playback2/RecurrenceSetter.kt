/*
 * Maps one argument to a result according to the variant fixed at construction, so one class can
 * serve as many single-argument functions. Each branch casts its argument to the type it expects,
 * so any other type throws ClassCastException. Branches trim or blank-check strings, read season,
 * episode and recording fields, pick a selection from a channel store, negate or halve ints, and
 * build a content transition.
 */
package app.playback2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import app.media.StreamEntry
import app.playback.ChannelRepository
import app.state.ChannelStore
import app.state.SelectionEntry
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.RecordingStatus
import com.evvonia.domain.model.Season

class RecurrenceSetter(private val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> (p1 as String).trim()
        1 -> (p1 as String).isNotBlank()
        2 -> M7.o_2.g0((p1 as Season).episodes)
        // Returns the argument unchanged once it is checked to be an Int; variants 21 and 23 do
        // the same for Int and Float.
        3 -> p1 as Int
        4 -> ((p1 as ChannelStore) as ChannelRepository).currentSelection
        5 -> ((p1 as ChannelStore) as ChannelRepository).pendingSelection
        6 -> ((p1 as ChannelStore) as ChannelRepository).activeSelection
        7 -> ((p1 as ChannelStore) as ChannelRepository).savedSelection
        // True only for items whose status is FAILED.
        8 -> (p1 as RecordingItem).status == RecordingStatus.FAILED
        9 -> (p1 as RecordingItem).id
        10 -> ((p1 as ChannelStore) as ChannelRepository).lastSelection
        11 -> ((p1 as ChannelStore) as ChannelRepository).nextSelection
        12 -> ((p1 as ChannelStore) as ChannelRepository).initialSelection
        13 -> ((p1 as ChannelStore) as ChannelRepository).visibleSelection
        14 -> ((p1 as ChannelStore) as ChannelRepository).extraSelection
        15 -> ((p1 as ChannelStore) as ChannelRepository).filteredSelection
        // The value is negated before integer division, which truncates toward zero, so 5 gives -2
        // and -5 gives 2.
        16 -> -(p1 as Int) / 2
        17 -> -(p1 as Int) / 2
        18 -> -(p1 as Int)
        19 -> -(p1 as Int)
        // Incoming content fades and scales in while outgoing content fades and scales out, both
        // at the same time.
        20 -> (p1 as AnimatedContentTransitionScope<*>).run {
            (fadeIn() + scaleIn()) togetherWith (fadeOut() + scaleOut())
        }
        21 -> p1 as Int
        22 -> (p1 as CategoryListState).name
        23 -> p1 as Float
        24 -> (p1 as Season).seasonNumber
        25 -> (p1 as SelectionEntry).key
        26 -> (p1 as StreamEntry).details.value
        27 -> (p1 as Season).seasonNumber
        28 -> (p1 as Episode).id
        else -> (p1 as F.r_2).let { F.b_2(i4.v_2.c(F.r_2.b)) }
    }
}
