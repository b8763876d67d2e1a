package app.data.dao

import com.evvonia.data.local.entity.CombinedM3uProfileMemberEntity

/** The providers of combined M3U sources (table `combined_m3u_profile_members`). */
interface CombinedM3uProfileMemberDao {
    suspend fun insert(member: CombinedM3uProfileMemberEntity): Long
}
