/*
 * Picks, by an integer kind fixed at construction, one function over an untyped item. The kinds
 * cover content and channel keys, series filters, redaction and hex formatting for diagnostics,
 * cause unwrapping, sync-state reads, new mutexes and holders, and navigation argument and option
 * setup. The navigation setters change the builder they receive and return Unit. Any kind above 28
 * falls through to a Long argument with default -1.
 */
package app.sync

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import app.sync2.SyncHolder
import app.sync2.SyncStateHolder
import app.util.ConfigKey
import com.evvonia.data.local.entity.ChannelImportStageEntity
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.PlaybackHistoryLiteEntity
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Series
import com.evvonia.domain.model.SyncState
import kotlinx.coroutines.sync.Mutex

// Small mapping and navigation-argument functions, one per kind.
internal class StageMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (kind) {
        0 -> (item as FavoriteEntity).contentId
        1 -> (item as Series).name
        2 -> { val prog = item as PlaybackHistoryLiteEntity; prog.contentType == ContentType.SERIES || prog.contentType == ContentType.SERIES_EPISODE }
        3 -> {
            val entry = item as Map.Entry<*, *>
            val value = entry.value
            // The toString of a ByteArray does not show its contents, so its bytes are joined with
            // commas instead. Other values use toString.
            val valueStr = if (value is ByteArray) value.joinToString(", ") else value.toString()
            "  ${(entry.key as ConfigKey).name} = $valueStr"
        }
        4 -> { val mr = item as MatchResult; "${mr.groupValues[1]}=<redacted>" }
        // Keeps only the URL scheme
        5 -> { val mr = item as MatchResult; mr.value.substringBefore("://", "https") + "://<redacted-url>" }
        // Masking with 0xFF maps a negative byte into 0–255, so -1 prints as ff and 10 prints as
        // 0a.
        6 -> "%02x".format((item as Byte).toInt() and 0xFF)
        // A number of zero or below maps to Int.MAX_VALUE, so in ascending order those channels
        // come after every numbered one.
        7 -> (item as ChannelImportStageEntity).run { if (number > 0) number else Int.MAX_VALUE }
        8 -> (item as ChannelImportStageEntity).name.lowercase()
        9 -> (item as ChannelImportStageEntity).streamId
        10 -> (item as Throwable).cause
        11 -> Mutex()
        12 -> Mutex()
        13 -> Mutex()
        // The cast throws unless the holder currently contains a Partial state.
        14 -> (item as SyncStateHolder).value as SyncState.Partial
        15 -> (item as SyncState.Partial).warnings.toList()
        16 -> SyncHolder()
        17 -> { (item as NavArgumentBuilder).type = NavType.LongType; Unit }
        18 -> { item as NavArgumentBuilder; item.type = NavType.LongType; item.defaultValue = -1L; Unit }
        19 -> { (item as NavArgumentBuilder).type = NavType.LongType; Unit }
        20 -> { item as NavArgumentBuilder; item.type = NavType.StringType; item.defaultValue = ""; Unit }
        21 -> { (item as NavArgumentBuilder).type = NavType.StringType; Unit }
        22 -> { item as NavArgumentBuilder; item.type = NavType.LongType; item.defaultValue = -1L; Unit }
        23 -> { item as NavArgumentBuilder; item.type = NavType.StringType; item.defaultValue = ""; Unit }
        24 -> { (item as NavArgumentBuilder).type = NavType.LongType; Unit }
        25 -> { item as NavArgumentBuilder; item.type = NavType.StringType; item.defaultValue = ""; Unit }
        26 -> { (item as NavArgumentBuilder).type = NavType.StringType; item.defaultValue = ""; Unit }
        27 -> { item as NavArgumentBuilder; item.type = NavType.LongType; item.defaultValue = -1L; Unit }
        // Navigating to a destination that is already on top of the back stack then reuses it
        // instead of adding a second copy.
        28 -> { (item as NavOptionsBuilder).launchSingleTop = true; Unit }
        else -> { item as NavArgumentBuilder; item.type = NavType.LongType; item.defaultValue = -1L; Unit }
    }
}
