package app.sync5

import com.evvonia.domain.model.CombinedM3uProfile
import com.evvonia.domain.model.CombinedM3uProfileMember
import kotlinx.coroutines.flow.Flow
import repository.CombinedM3uRepository

/** The combined M3U sources as CollectSettingsFlow reads them: [observe] lists every one. */
class CombinedSourceList(private val repository: CombinedM3uRepository) {
    fun observe(): Flow<List<CombinedM3uProfile>> = repository.profilesFlow()
}

/** The members of the combined source live TV shows, as CollectProgressFlow reads them. */
class CombinedSourceMembers(val updates: Flow<List<CombinedM3uProfileMember>>)

val CombinedM3uRepository.settings: CombinedSourceList get() = CombinedSourceList(this)

val CombinedM3uRepository.progress: CombinedSourceMembers get() = CombinedSourceMembers(activeProfileMembers)
