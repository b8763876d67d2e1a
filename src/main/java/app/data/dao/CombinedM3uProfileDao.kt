/*
 * Two suspend calls on combined M3U profiles: one adds a profile and returns a Long, one removes a
 * given profile.
 */
package app.data.dao

import com.evvonia.data.local.entity.CombinedM3uProfileEntity

/** Combined M3U sources (table `combined_m3u_profiles`). */
interface CombinedM3uProfileDao {
    suspend fun insert(profile: CombinedM3uProfileEntity): Long

    suspend fun delete(profile: CombinedM3uProfileEntity)
}
