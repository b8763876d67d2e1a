/*
 * Reads and writes rows of the downloads table through Room, and converts the download enums to
 * and from the text stored in its columns. Reads run through performSuspending in read-only mode,
 * and writes run in a transaction. The single-row lookup and the two entity writes are handed to
 * DatabaseAction and DownloadWriteAction, each given this DAO. countNonFinished is a Flow that
 * Room runs again whenever the downloads table is invalidated. Each enum value is stored under its
 * own constant name, and the to... converters throw on any text outside that set.
 */
package app.data.dao

import common.DatabaseAction
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.domain.model.DownloadContentType
import com.evvonia.domain.model.DownloadFailureKind
import com.evvonia.domain.model.DownloadStatus
import kotlinx.coroutines.flow.Flow

class DownloadDao(
    val database: RoomDatabase
) : DownloadDaoBase {
    
    
    /**
     * str is passed through to the action unchanged, including null. The action code 11 selects
     * what DatabaseAction runs: the row with this id, or null.
     */
    override suspend fun getDownloadById(str : String?): DownloadEntity? {
        // Runs read-only and outside a transaction. The cast gives null when the action returns
        // null, and throws ClassCastException if the action returns some other type.
        return performSuspending(
            database,
            true,
            false,
            DatabaseAction(
                11,
                str,
                this
            )
        ) as DownloadEntity?
    }

    val insertAdapter = EntityBindingAdapter(1, this)

    val deleteAdapter = MultiEntityUpdateAdapter(1, this)

    companion object {
        // The tag is touched only through javaClass, so the result depends on status alone. Each
        // constant maps to its own name, for example PAUSED gives "PAUSED". The else branch throws
        // NoWhenBranchMatchedException for any status not named above.
        fun downloadStatusToString(tag: DownloadDao, status: DownloadStatus): String {
            tag.javaClass
            return when (status) {
                DownloadStatus.PENDING -> "PENDING"
                DownloadStatus.DOWNLOADING -> "DOWNLOADING"
                DownloadStatus.PAUSED -> "PAUSED"
                DownloadStatus.COMPLETED -> "COMPLETED"
                DownloadStatus.FAILED -> "FAILED"
                DownloadStatus.CANCELLED -> "CANCELLED"
                else -> throw NoWhenBranchMatchedException()
            }
        }

        fun downloadFailureKindToString(
            tag: DownloadDao,
            kind: DownloadFailureKind
        ): String {
            tag.javaClass
            return when (kind) {
                DownloadFailureKind.NONE -> "NONE"
                DownloadFailureKind.INSUFFICIENT_STORAGE -> "INSUFFICIENT_STORAGE"
                DownloadFailureKind.STORAGE_UNAVAILABLE -> "STORAGE_UNAVAILABLE"
                DownloadFailureKind.NETWORK -> "NETWORK"
                DownloadFailureKind.SOURCE_UNAVAILABLE -> "SOURCE_UNAVAILABLE"
                DownloadFailureKind.UNKNOWN -> "UNKNOWN"
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Matching is exact and case-sensitive. "MOVIE" gives MOVIE, "SERIES_EPISODE" gives
        // SERIES_EPISODE, and any other text, such as "movie", throws IllegalArgumentException
        // with the value in the message.
        fun toDownloadContentType(string: String): DownloadContentType {
            if (string == "MOVIE") {
                return DownloadContentType.MOVIE
            }
            if (string != "SERIES_EPISODE") {
                throw IllegalArgumentException((
                    "Can't convert value to enum, unknown value: " +
                    string
                ))
            }
            return DownloadContentType.SERIES_EPISODE
        }

        // This is the inverse of downloadStatusToString, so a status written by this DAO reads
        // back as the same constant. For example, "CANCELLED" gives CANCELLED, while "Cancelled"
        // throws.
        fun toDownloadStatus(
            string : String
        ): DownloadStatus {
            when( string ) {
                "PENDING"->return DownloadStatus.PENDING
                "DOWNLOADING"->return DownloadStatus.DOWNLOADING
                "PAUSED"->return DownloadStatus.PAUSED
                "COMPLETED"->return DownloadStatus.COMPLETED
                "FAILED"->return DownloadStatus.FAILED
                "CANCELLED"->return DownloadStatus.CANCELLED
                else  -> throw IllegalArgumentException(
                    "Can't convert value to enum, unknown value: $string")
            }
        }

        // The when order differs from downloadFailureKindToString, but the set of six names is the
        // same, so every kind round-trips.
        fun toDownloadFailureKind(
            string : String
        ): DownloadFailureKind {
            when( string ) {
                "NONE"->return DownloadFailureKind.NONE
                "NETWORK"->return DownloadFailureKind.NETWORK
                "INSUFFICIENT_STORAGE"->return DownloadFailureKind.INSUFFICIENT_STORAGE
                "STORAGE_UNAVAILABLE"->return DownloadFailureKind.STORAGE_UNAVAILABLE
                "SOURCE_UNAVAILABLE"->return DownloadFailureKind.SOURCE_UNAVAILABLE
                "UNKNOWN"->return DownloadFailureKind.UNKNOWN
                else  -> throw IllegalArgumentException(
                    "Can't convert value to enum, unknown value: $string")
            }
        }
    }
    
    
    override suspend fun insertDownload(
        values: DownloadEntity
    ) {
        // The flags passed here are the reverse of getDownloadById's (false, true instead of true,
        // false).
        performSuspending(
            database,
            false,
            true,
            DownloadWriteAction(this, values, 0)
        )
    }

    override suspend fun update(values: DownloadEntity) {
        // Uses the same writable, transactional call as insertDownload and differs only in the
        // last argument passed to DownloadWriteAction.
        performSuspending(database, false, true, DownloadWriteAction(this, values, 1))
    }

    /**
     * id breaks ties between rows with equal created_at, so rows created at the same time still
     * come back in a fixed order. No rows gives an empty list.
     */
    override suspend fun getDownloads(): List<DownloadEntity> =
        performSuspending(database, true, false) { connection ->
            connection.queryList("SELECT * FROM downloads ORDER BY created_at, id", read = ::downloadRow)
        }

    override suspend fun deleteDownload(id: String) {
        // Runs in a transaction. An id with no matching row deletes nothing.
        performSuspending(database, false, true) { connection -> connection.execute("DELETE FROM downloads WHERE id = ?", id) }
    }

    /**
     * The three bound names are the statuses counted as unfinished, and COMPLETED, FAILED and
     * CANCELLED are left out. For example, rows that are PENDING, COMPLETED and PAUSED emit 2.
     * Because the status names come from downloadStatusToString, they match what the writes store.
     */
    override fun countNonFinished(): Flow<Int> =
        createFlow(database, false, arrayOf("downloads")) { connection ->
            connection.queryInt(
                "SELECT COUNT(*) FROM downloads WHERE status IN (?, ?, ?)",
                downloadStatusToString(DownloadStatus.PENDING),
                downloadStatusToString(DownloadStatus.DOWNLOADING),
                downloadStatusToString(DownloadStatus.PAUSED),
            )
        }

    // The converters as members, the form the shared adapters and DatabaseAction call.
    fun downloadStatusToString(status: DownloadStatus): String = Companion.downloadStatusToString(this, status)

    fun downloadFailureKindToString(kind: DownloadFailureKind): String = Companion.downloadFailureKindToString(this, kind)

    fun toDownloadContentType(string: String): DownloadContentType = Companion.toDownloadContentType(string)

    fun toDownloadStatus(string: String): DownloadStatus = Companion.toDownloadStatus(string)

    fun toDownloadFailureKind(string: String): DownloadFailureKind = Companion.toDownloadFailureKind(string)
}
