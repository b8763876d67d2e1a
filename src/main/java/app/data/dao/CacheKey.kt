package app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.evvonia.data.local.entity.CombinedM3uProfileEntity
import com.evvonia.data.local.entity.MovieEntity
import com.evvonia.data.local.entity.ProgramReminderEntity
import com.evvonia.data.local.entity.ProviderEpgSourceEntity
import com.evvonia.data.local.entity.SeriesEntity

/**
 * Delete and update adapter shared by the DAOs whose entities need no converter owner: [kind]
 * selects the statement. 0 deletes a combined_m3u_profiles row, 1 updates a movies row, 2 deletes a
 * program_reminders row, 3 deletes a provider_epg_sources row, 4 updates a series row. Each matches
 * the row by its primary key.
 */
class CacheKey(val kind: Int) : EntityDeleteOrUpdateAdapter<Any>() {
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM `combined_m3u_profiles` WHERE `id` = ?"
        1 -> "UPDATE OR ABORT `movies` SET `id` = ?,`stream_id` = ?,`name` = ?,`poster_url` = ?,`category_id` = ?,`category_name` = ?,`stream_url` = ?,`container_extension` = ?,`genre` = ?,`release_date` = ?,`duration_seconds` = ?,`rating` = ?,`year` = ?,`provider_id` = ?,`watch_progress` = ?,`last_watched_at` = ?,`is_adult` = ?,`is_user_protected` = ?,`added_at` = ?,`watch_count` = ? WHERE `id` = ?"
        2 -> "DELETE FROM `program_reminders` WHERE `id` = ?"
        3 -> "DELETE FROM `provider_epg_sources` WHERE `provider_id` = ? AND `epg_source_id` = ?"
        4 -> "UPDATE OR ABORT `series` SET `id` = ?,`series_id` = ?,`provider_series_id` = ?,`name` = ?,`poster_url` = ?,`category_id` = ?,`category_name` = ?,`genre` = ?,`release_date` = ?,`rating` = ?,`last_modified` = ?,`provider_id` = ?,`is_adult` = ?,`is_user_protected` = ? WHERE `id` = ?"
        else -> throw IllegalArgumentException("No delete or update adapter of kind $kind")
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            0 -> statement.bindLong(1, (entity as CombinedM3uProfileEntity).id)
            1 -> {
                val value = entity as MovieEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.streamId)
                statement.bindText(3, value.name)
                statement.bindNullableText(4, value.posterUrl)
                statement.bindNullableLong(5, value.categoryId)
                statement.bindNullableText(6, value.categoryName)
                statement.bindText(7, value.streamUrl)
                statement.bindNullableText(8, value.containerExtension)
                statement.bindNullableText(9, value.genre)
                statement.bindNullableText(10, value.releaseDate)
                statement.bindLong(11, value.durationSeconds.toLong())
                statement.bindDouble(12, value.rating.toDouble())
                statement.bindNullableText(13, value.year)
                statement.bindLong(14, value.providerId)
                statement.bindLong(15, value.watchProgress)
                statement.bindLong(16, value.lastWatchedAt)
                statement.bindBoolean(17, value.isAdult)
                statement.bindBoolean(18, value.isUserProtected)
                statement.bindLong(19, value.addedAt)
                statement.bindLong(20, value.watchCount.toLong())
                statement.bindLong(21, value.id)
            }
            2 -> statement.bindLong(1, (entity as ProgramReminderEntity).id)
            3 -> {
                val value = entity as ProviderEpgSourceEntity
                statement.bindLong(1, value.providerId)
                statement.bindLong(2, value.epgSourceId)
            }
            4 -> {
                val value = entity as SeriesEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.seriesId)
                statement.bindNullableText(3, value.providerSeriesId)
                statement.bindText(4, value.name)
                statement.bindNullableText(5, value.posterUrl)
                statement.bindNullableLong(6, value.categoryId)
                statement.bindNullableText(7, value.categoryName)
                statement.bindNullableText(8, value.genre)
                statement.bindNullableText(9, value.releaseDate)
                statement.bindDouble(10, value.rating.toDouble())
                statement.bindLong(11, value.lastModified)
                statement.bindLong(12, value.providerId)
                statement.bindBoolean(13, value.isAdult)
                statement.bindBoolean(14, value.isUserProtected)
                statement.bindLong(15, value.id)
            }
            else -> throw IllegalArgumentException("No delete or update adapter of kind $kind")
        }
    }
}
