package app.livetv

import kotlinx.coroutines.CoroutineScope

/** Passes the repository's updates, through a flow operator, to [ObserveStateAction]. */
class ObserveStateCoroutine(
    val owner: LiveTvViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Updates reach ObserveStateAction only after passing through n.
        o8.p_2.h(o8.p_2.n(owner.repository.updates), ObserveStateAction(owner, null))
    }
}
