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
    /** An update binds the columns as the insert of its table does (EntityAdapter.bind is public for this), then the key. */
    private val columns = when (kind) {
        1 -> EntityAdapter(11)
        4 -> EntityAdapter(18)
        else -> null
    }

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
                columns!!.bind(statement, entity)
                statement.bindLong(21, (entity as MovieEntity).id)
            }
            2 -> statement.bindLong(1, (entity as ProgramReminderEntity).id)
            3 -> {
                val value = entity as ProviderEpgSourceEntity
                statement.bindLong(1, value.providerId)
                statement.bindLong(2, value.epgSourceId)
            }
            4 -> {
                columns!!.bind(statement, entity)
                statement.bindLong(15, (entity as SeriesEntity).id)
            }
            else -> throw IllegalArgumentException("No delete or update adapter of kind $kind")
        }
    }
}
