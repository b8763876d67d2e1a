/*
 * Turns rows of the channel, playback history, combined M3U profile, profile member and EPG
 * channel queries into entity objects. Each reader takes a prepared statement, finds the index of
 * every column it needs by name, and returns a closure that builds one entity from the row the
 * statement is on. The caller steps the statement and calls that closure once per row, as
 * queryList and queryFirst in RowReaders.kt do. The helper extensions here are file-private, so
 * they do not clash with the same-shaped helpers in RowReaders.kt.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import app.data.converter.ContentTypeConverter
import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.local.entity.CombinedM3uProfileEntity
import com.evvonia.data.local.entity.CombinedM3uProfileMemberEntity
import com.evvonia.data.local.entity.EpgChannelEntity
import com.evvonia.data.local.entity.PlaybackHistoryEntity

// Row readers of the tables the repositories query (beside RowReaders.kt, in the same style).

private fun SQLiteStatement.text(index: Int): String? = if (isNull(index)) null else getText(index)

/**
 * Checks isNull before reading, so a NULL column becomes null instead of whatever getLong returns
 * for it. Nullable integer fields such as category_id depend on this.
 */
private fun SQLiteStatement.long(index: Int): Long? = if (isNull(index)) null else getLong(index)

/**
 * A stored 0 reads as false and any other integer as true. NULL is not mapped to null here, so
 * this is used only for non-null columns.
 */
private fun SQLiteStatement.bool(index: Int): Boolean = getLong(index).toInt() != 0

/**
 * Index lookups run once, before any step, and throw when the query's result lacks a named column.
 * The SELECT must therefore return every column listed here, even where the entity field is
 * nullable.
 */
internal fun channelRow(s: SQLiteStatement): () -> ChannelEntity {
    val id = getColumnIndexOrThrow(s, "id")
    val streamId = getColumnIndexOrThrow(s, "stream_id")
    val name = getColumnIndexOrThrow(s, "name")
    val logoUrl = getColumnIndexOrThrow(s, "logo_url")
    val groupTitle = getColumnIndexOrThrow(s, "group_title")
    val categoryId = getColumnIndexOrThrow(s, "category_id")
    val categoryName = getColumnIndexOrThrow(s, "category_name")
    val streamUrl = getColumnIndexOrThrow(s, "stream_url")
    val epgChannelId = getColumnIndexOrThrow(s, "epg_channel_id")
    val number = getColumnIndexOrThrow(s, "number")
    val catchUpSupported = getColumnIndexOrThrow(s, "catch_up_supported")
    val catchUpDays = getColumnIndexOrThrow(s, "catch_up_days")
    val catchUpSource = getColumnIndexOrThrow(s, "catchUpSource")
    val providerId = getColumnIndexOrThrow(s, "provider_id")
    val isAdult = getColumnIndexOrThrow(s, "is_adult")
    val isUserProtected = getColumnIndexOrThrow(s, "is_user_protected")
    val logicalGroupId = getColumnIndexOrThrow(s, "logical_group_id")
    val errorCount = getColumnIndexOrThrow(s, "error_count")
    // The closure reads whatever row the statement points at, so it only makes sense after step()
    // has returned true and before the statement is closed. The arguments are positional and must
    // keep ChannelEntity's constructor order.
    return {
        ChannelEntity(
            s.getLong(id), s.getLong(streamId), s.getText(name), s.text(logoUrl), s.text(groupTitle), s.long(categoryId),
            s.text(categoryName), s.getText(streamUrl), s.text(epgChannelId), s.getLong(number).toInt(), s.bool(catchUpSupported),
            s.getLong(catchUpDays).toInt(), s.text(catchUpSource), s.getLong(providerId), s.bool(isAdult), s.bool(isUserProtected),
            s.getText(logicalGroupId), s.getLong(errorCount).toInt(),
        )
    }
}

/**
 * Columns are found by name, so the SELECT may return them in any order, but it must return all
 * fifteen.
 */
internal fun playbackHistoryRow(s: SQLiteStatement): () -> PlaybackHistoryEntity {
    val id = getColumnIndexOrThrow(s, "id")
    val contentId = getColumnIndexOrThrow(s, "content_id")
    val contentType = getColumnIndexOrThrow(s, "content_type")
    val providerId = getColumnIndexOrThrow(s, "provider_id")
    val title = getColumnIndexOrThrow(s, "title")
    val posterUrl = getColumnIndexOrThrow(s, "poster_url")
    val streamUrl = getColumnIndexOrThrow(s, "stream_url")
    val resume = getColumnIndexOrThrow(s, "resume_position_ms")
    val total = getColumnIndexOrThrow(s, "total_duration_ms")
    val lastWatchedAt = getColumnIndexOrThrow(s, "last_watched_at")
    val watchCount = getColumnIndexOrThrow(s, "watch_count")
    val watchedStatus = getColumnIndexOrThrow(s, "watched_status")
    val seriesId = getColumnIndexOrThrow(s, "series_id")
    val seasonNumber = getColumnIndexOrThrow(s, "season_number")
    val episodeNumber = getColumnIndexOrThrow(s, "episode_number")
    return {
        // content_type is read as nullable text and passed to ContentTypeConverter. If the result
        // is null, error throws IllegalStateException while the row is read, which stops the whole
        // query. series_id, season_number and episode_number stay nullable, and the last two are
        // narrowed from Long to Int.
        PlaybackHistoryEntity(
            s.getLong(id), s.getLong(contentId),
            ContentTypeConverter.toContentType(s.text(contentType)) ?: error("Expected NON-NULL 'com.evvonia.domain.model.ContentType', but it was NULL."),
            s.getLong(providerId), s.getText(title), s.text(posterUrl), s.getText(streamUrl), s.getLong(resume), s.getLong(total),
            s.getLong(lastWatchedAt), s.getLong(watchCount).toInt(), s.getText(watchedStatus), s.long(seriesId),
            s.long(seasonNumber)?.toInt(), s.long(episodeNumber)?.toInt(),
        )
    }
}

/**
 * Every column is non-null, and enabled is read as a non-zero flag.
 */
internal fun combinedProfileRow(s: SQLiteStatement): () -> CombinedM3uProfileEntity {
    val id = getColumnIndexOrThrow(s, "id")
    val name = getColumnIndexOrThrow(s, "name")
    val enabled = getColumnIndexOrThrow(s, "enabled")
    val createdAt = getColumnIndexOrThrow(s, "created_at")
    return { CombinedM3uProfileEntity(s.getLong(id), s.getText(name), s.bool(enabled), s.getLong(createdAt)) }
}

/**
 * Both ids are read as Long, and priority is narrowed from the stored integer to Int.
 */
internal fun combinedMemberRow(s: SQLiteStatement): () -> CombinedM3uProfileMemberEntity {
    val profileId = getColumnIndexOrThrow(s, "profile_id")
    val providerId = getColumnIndexOrThrow(s, "provider_id")
    val enabled = getColumnIndexOrThrow(s, "enabled")
    val priority = getColumnIndexOrThrow(s, "priority")
    return { CombinedM3uProfileMemberEntity(s.getLong(profileId), s.getLong(providerId), s.bool(enabled), s.getLong(priority).toInt()) }
}

/**
 * Only icon_url may be NULL. The three text columns before it are read directly with getText.
 */
internal fun epgChannelRow(s: SQLiteStatement): () -> EpgChannelEntity {
    val id = getColumnIndexOrThrow(s, "id")
    val sourceId = getColumnIndexOrThrow(s, "epg_source_id")
    val xmltvId = getColumnIndexOrThrow(s, "xmltv_channel_id")
    val displayName = getColumnIndexOrThrow(s, "display_name")
    val normalizedName = getColumnIndexOrThrow(s, "normalized_name")
    val iconUrl = getColumnIndexOrThrow(s, "icon_url")
    return {
        EpgChannelEntity(s.getLong(id), s.getLong(sourceId), s.getText(xmltvId), s.getText(displayName), s.getText(normalizedName), s.text(iconUrl))
    }
}
