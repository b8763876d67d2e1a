/*
 * Runs one of several fixed actions when invoked with a single argument, chosen by kind. Kinds 0
 * to 3 run a prepared SQL statement on a SQLiteConnection, and any other kind draws a filled
 * rectangle over content in a Compose ContentDrawScope. The fields only carry arguments, and their
 * meaning changes with the kind, so one field such as providerId or contentId can be bound to
 * different columns in different branches. The secondary constructors fix the kind at 2, 3 or 4,
 * so kinds 0 and 1 come only from the primary constructor. Every SQL branch closes its statement
 * whether it returns or throws.
 */
package app.data.dao

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.data.converter.ContentTypeConverter
import com.evvonia.data.local.entity.CategoryImportStageEntity
import com.evvonia.data.local.entity.PlaybackHistoryEntity
import com.evvonia.data.local.entity.ProgramReminderEntity
import java.util.ArrayList

class StatementBlock(
    val kind: Int,
    val providerId: Long,
    val contentId: Long,
    val objectArg: Any?,
    val stringArg: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds kind 2, the playback history lookup: its first argument ends up bound as content_id
     * and its third as provider_id.
     */
    constructor(
        providerId: Long,
        stringArg: String,
        contentId: Long,
        objectArg: PlaybackHistoryStore
    ) : this(2, providerId, contentId, objectArg, stringArg)

    /**
     * Builds kind 3, the program reminder lookup, and both String arguments are required because
     * the branch casts them to non-null String.
     */
    constructor(
        providerId: Long,
        contentId: Long,
        stringArg: String,
        objectArg: String
    ) : this(3, providerId, contentId, objectArg, stringArg)

    /**
     * Builds kind 4, which takes the drawing branch. Its two Long arguments become the packed
     * values of an Offset and a Size.
     */
    constructor(
        stringArg: SolidColor,
        providerId: Long,
        contentId: Long,
        objectArg: DrawStyle
    ) : this(4, providerId, contentId, objectArg, stringArg)

    /**
     * For kinds 0 to 3, connection must be a SQLiteConnection. For any other kind it must be
     * ContentDrawScope.
     */
    override fun invoke(
        connection: Any?
    ): Any? {
        // Each SQL branch casts its argument to SQLiteConnection before preparing, so an argument
        // of the wrong type throws ClassCastException before any SQL runs.
        return when (kind) {
            // Kind 0 returns every staged category row for one provider, session and type, as a
            // list that is empty when nothing matches.
            0 -> {
                val providerId = this.providerId
                val favoriteId = this.contentId
                val type = this.stringArg as String
                val query = "SELECT * FROM category_import_stage WHERE provider_id = ? AND session_id = ? AND type = ?"
                val statement = (connection as SQLiteConnection).prepare(query)
                try {
                    statement.bindLong(1, providerId)
                    // The contentId field, read into favoriteId, fills the session_id slot.
                    statement.bindLong(2, favoriteId)
                    statement.bindText(3, type)
                    // Column indices are looked up once, before the loop, and any missing column
                    // makes getColumnIndexOrThrow throw.
                    val sessionIdIndex = getColumnIndexOrThrow(statement, "session_id")
                    val providerIdIndex = getColumnIndexOrThrow(statement, "provider_id")
                    val categoryIdIndex = getColumnIndexOrThrow(statement, "category_id")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val parentIdIndex = getColumnIndexOrThrow(statement, "parent_id")
                    val typeIndex = getColumnIndexOrThrow(statement, "type")
                    val isAdultIndex = getColumnIndexOrThrow(statement, "is_adult")
                    val syncFingerprintIndex = getColumnIndexOrThrow(statement, "sync_fingerprint")
                    val result = ArrayList<CategoryImportStageEntity>()
                    while (statement.step()) {
                        // A NULL type column, or any text the converter maps to null, throws
                        // IllegalStateException and ends the whole read. is_adult is stored as an
                        // integer, and any nonzero value, such as 2, reads as true.
                        val entity = CategoryImportStageEntity(
                            sessionId = statement.getLong(sessionIdIndex),
                            providerId = statement.getLong(providerIdIndex),
                            categoryId = statement.getLong(categoryIdIndex),
                            name = statement.getText(nameIndex),
                            parentId = if (statement.isNull(parentIdIndex)) null else statement.getLong(parentIdIndex),
                            type = ContentTypeConverter.toContentType(
                                if (statement.isNull(typeIndex)) null else statement.getText(typeIndex)
                            ) ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.ContentType', but it was NULL."),
                            isAdult = statement.getLong(isAdultIndex).toInt() != 0,
                            syncFingerprint = statement.getText(syncFingerprintIndex)
                        )
                        result.add(entity)
                    }
                    result
                } finally {
                    // Closing in finally releases the statement even when a row conversion throws
                    // partway through.
                    statement.close()
                }
            }

            // Kind 1 deletes the favorites of one content id, content type and provider, limited
            // to one group or, when objectArg is null, to rows with no group.
            1 -> {
                val providerId = this.providerId
                val favoriteId = this.contentId
                val type = this.stringArg as String
                // AND binds tighter than OR in the query, so the filter reads (slot 4 IS NULL AND
                // group_id IS NULL) OR group_id = slot 5. With group 7 only rows of group 7 match,
                // and with null only ungrouped rows match, since group_id = NULL is never true.
                val activeGroupId = this.objectArg as Long?
                val query = "DELETE FROM favorites WHERE provider_id = ? AND content_id = ? AND content_type = ? AND (? IS NULL AND group_id IS NULL OR group_id = ?)"
                val statement = (connection as SQLiteConnection).prepare(query)
                try {
                    statement.bindLong(1, providerId)
                    statement.bindLong(2, favoriteId)
                    statement.bindText(3, type)
                    // The same group value fills both slots 4 and 5, since the SQL tests it once
                    // for NULL and once for equality.
                    if (activeGroupId == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindLong(4, activeGroupId)
                    }
                    if (activeGroupId == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindLong(5, activeGroupId)
                    }
                    // A single step runs the delete, the number of deleted rows is not read, and
                    // the branch yields Unit.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            2 -> {
                // PlaybackHistoryStore passes the content id first, so the providerId field holds it.
                val contentId = this.providerId
                val type = this.stringArg as String
                // The contentId field supplies provider_id, the last bound slot.
                val providerId = this.contentId
                val query = "SELECT * FROM playback_history WHERE content_id = ? AND content_type = ? AND provider_id = ?"
                val statement = (connection as SQLiteConnection).prepare(query)
                try {
                    statement.bindLong(1, contentId)
                    statement.bindText(2, type)
                    statement.bindLong(3, providerId)
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val contentIdIndex = getColumnIndexOrThrow(statement, "content_id")
                    val contentTypeIndex = getColumnIndexOrThrow(statement, "content_type")
                    val providerIdIndex = getColumnIndexOrThrow(statement, "provider_id")
                    val titleIndex = getColumnIndexOrThrow(statement, "title")
                    val posterUrlIndex = getColumnIndexOrThrow(statement, "poster_url")
                    val streamUrlIndex = getColumnIndexOrThrow(statement, "stream_url")
                    val resumePositionIndex = getColumnIndexOrThrow(statement, "resume_position_ms")
                    val totalDurationIndex = getColumnIndexOrThrow(statement, "total_duration_ms")
                    val lastWatchedAtIndex = getColumnIndexOrThrow(statement, "last_watched_at")
                    val watchCountIndex = getColumnIndexOrThrow(statement, "watch_count")
                    val watchedStatusIndex = getColumnIndexOrThrow(statement, "watched_status")
                    val seriesIdIndex = getColumnIndexOrThrow(statement, "series_id")
                    val seasonNumberIndex = getColumnIndexOrThrow(statement, "season_number")
                    val episodeNumberIndex = getColumnIndexOrThrow(statement, "episode_number")

                    // Only one step is taken, so at most the first matching row becomes an entity,
                    // and no match yields null. poster_url and the three series columns become
                    // null when NULL, while the other columns are read without a NULL check.
                    if (statement.step()) {
                        PlaybackHistoryEntity(
                            id = statement.getLong(idIndex),
                            contentId = statement.getLong(contentIdIndex),
                            contentType = ContentTypeConverter.toContentType(
                                if (statement.isNull(contentTypeIndex)) null else statement.getText(contentTypeIndex)
                            ) ?: throw IllegalStateException("Expected NON-NULL 'com.evvonia.domain.model.ContentType', but it was NULL."),
                            providerId = statement.getLong(providerIdIndex),
                            title = statement.getText(titleIndex),
                            posterUrl = if (statement.isNull(posterUrlIndex)) null else statement.getText(posterUrlIndex),
                            streamUrl = statement.getText(streamUrlIndex),
                            resumePositionMs = statement.getLong(resumePositionIndex),
                            totalDurationMs = statement.getLong(totalDurationIndex),
                            lastWatchedAt = statement.getLong(lastWatchedAtIndex),
                            watchCount = statement.getLong(watchCountIndex).toInt(),
                            watchedStatus = statement.getText(watchedStatusIndex),
                            seriesId = if (statement.isNull(seriesIdIndex)) null else statement.getLong(seriesIdIndex),
                            seasonNumber = if (statement.isNull(seasonNumberIndex)) null else statement.getLong(seasonNumberIndex).toInt(),
                            episodeNumber = if (statement.isNull(episodeNumberIndex)) null else statement.getLong(episodeNumberIndex).toInt()
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }

            // Kind 3 finds at most one reminder by provider, channel, title and start time, and
            // returns null when none exists.
            3 -> {
                val providerId = this.providerId
                val channelId = this.contentId
                val type = this.stringArg as String
                val activeGroupId = this.objectArg as String
                val query = """
        SELECT * FROM program_reminders
        WHERE provider_id = ?
          AND channel_id = ?
          AND program_title = ?
          AND program_start_time = ?
        LIMIT 1
        """
                val statement = (connection as SQLiteConnection).prepare(query)
                try {
                    // Binding order differs from the variable names: stringArg, held in type, goes
                    // to channel_id, objectArg goes to program_title, and the contentId field,
                    // held in channelId, goes to program_start_time.
                    statement.bindLong(1, providerId)
                    statement.bindText(2, type)
                    statement.bindText(3, activeGroupId)
                    statement.bindLong(4, channelId)
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val providerIdIndex = getColumnIndexOrThrow(statement, "provider_id")
                    val channelIdIndex = getColumnIndexOrThrow(statement, "channel_id")
                    val channelNameIndex = getColumnIndexOrThrow(statement, "channel_name")
                    val programTitleIndex = getColumnIndexOrThrow(statement, "program_title")
                    val programStartTimeIndex = getColumnIndexOrThrow(statement, "program_start_time")
                    val remindAtIndex = getColumnIndexOrThrow(statement, "remind_at")
                    val leadTimeMinutesIndex = getColumnIndexOrThrow(statement, "lead_time_minutes")
                    val isDismissedIndex = getColumnIndexOrThrow(statement, "is_dismissed")
                    val notifiedAtIndex = getColumnIndexOrThrow(statement, "notified_at")
                    val createdAtIndex = getColumnIndexOrThrow(statement, "created_at")

                    // A nonzero is_dismissed reads as true, and notified_at stays null when it is
                    // NULL.
                    if (statement.step()) {
                        ProgramReminderEntity(
                            id = statement.getLong(idIndex),
                            providerId = statement.getLong(providerIdIndex),
                            channelId = statement.getText(channelIdIndex),
                            channelName = statement.getText(channelNameIndex),
                            programTitle = statement.getText(programTitleIndex),
                            programStartTime = statement.getLong(programStartTimeIndex),
                            remindAt = statement.getLong(remindAtIndex),
                            leadTimeMinutes = statement.getLong(leadTimeMinutesIndex).toInt(),
                            isDismissed = statement.getLong(isDismissedIndex).toInt() != 0,
                            notifiedAt = if (statement.isNull(notifiedAtIndex)) null else statement.getLong(notifiedAtIndex),
                            createdAt = statement.getLong(createdAtIndex)
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }

            else -> {
                // Any kind other than 0 to 3 lands here, so the argument must be a
                // ContentDrawScope, stringArg must hold a SolidColor and objectArg must hold a
                // DrawStyle.
                val target = connection as ContentDrawScope
                // Content is drawn first so the rectangle is painted on top of it.
                target.drawContent()
                // providerId and contentId go straight into Offset and Size as their packed Long
                // values, not as single coordinates, so they must already hold packed float pairs.
                target.drawRect(stringArg as SolidColor, Offset(providerId), Size(contentId), style = objectArg as DrawStyle)
                Unit
            }
        }
    }
}
