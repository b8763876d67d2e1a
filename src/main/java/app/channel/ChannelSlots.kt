package app.channel

import com.evvonia.domain.model.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The channels placed in multi-view's four slots (DI binding 55, one for the app): Live TV adds to
 * them and marks them in its list, multi-view plays them. A slot without a channel is null.
 */
class ChannelSlots {
    val channels = MutableStateFlow<List<Channel?>>(List(SLOT_COUNT) { null })

    private val ids = MutableStateFlow<Set<Long>>(emptySet())

    val activeChannelIds: StateFlow<Set<Long>> = ids

    /** Puts [channel] in [slot], in place of what was there. */
    fun assign(slot: Int, channel: Channel?) {
        if (slot !in 0 until SLOT_COUNT) return
        channels.update { list -> list.toMutableList().also { it[slot] = channel } }
        ids.value = channels.value.mapNotNullTo(mutableSetOf()) { it?.id }
    }

    /** The first slot without a channel, or -1 when all four are taken. */
    fun firstFreeSlot(): Int = channels.value.indexOfFirst { it == null }

    companion object {
        const val SLOT_COUNT = 4
    }
}
