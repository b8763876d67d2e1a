package app.channel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The channels placed in multi-view's slots (DI binding 55). Live TV marks them in its list; filling
 * the slots is multi-view's (its issue), so the set stays empty until then.
 */
class ChannelSlots {
    private val slots = MutableStateFlow<Set<Long>>(emptySet())

    val activeChannelIds: StateFlow<Set<Long>> = slots
}
