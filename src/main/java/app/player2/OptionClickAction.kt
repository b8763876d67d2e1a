/*
 * Serves several option lists from one click handler by switching on actionKind. Kinds 0–2 and the
 * fallback call callback only when a state check passes. Kinds 3–5 always call callback with data
 * from item and then run value as a follow-up lambda. item and value are cast per kind, so a
 * mismatched kind throws ClassCastException.
 */
package app.player2

import com.evvonia.domain.model.ChannelQualityOption
import com.evvonia.domain.model.EpgOverrideCandidate
import com.evvonia.domain.model.LiveChannelVariant
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Series
import androidx.compose.runtime.MutableState

class OptionClickAction(
    val item: Any,
    val callback: Function1<Any?, Unit>,
    val value: Any,
    val actionKind: Int,
) : () -> Unit {
    /**
     * Takes the callback first and forwards to the primary constructor.
     */
    constructor(
        callback: Function1<Any?, Unit>,
        item: Any,
        value: Any,
        actionKind: Int,
    ) : this(item, callback, value, actionKind)

    override operator fun invoke() {
        when (actionKind) {
            0 -> if ((value as MutableState<Boolean>).value) callback(item as Program)
            1 -> if (!(item as EpgOverrideUiState).isSaving) callback(value as EpgOverrideCandidate)
            2 -> if (!(item as CatalogState).isBusy) callback(value as Movie)
            3 -> {
                callback((item as LiveChannelVariant).rawChannelId)
                (value as () -> Unit).invoke()
            }
            4 -> {
                callback(item as AudioOption)
                (value as () -> Unit).invoke()
            }
            5 -> {
                // A null url throws from !! before callback or value run.
                callback((item as ChannelQualityOption).url!!)
                (value as () -> Unit).invoke()
            }
            else -> if (!(item as ChannelListUiState).isBusy) callback(value as Series)
        }
    }
}
