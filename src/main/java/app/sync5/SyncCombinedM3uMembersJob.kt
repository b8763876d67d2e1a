/*
 * Emits the combined M3U profile's members for the source, or an empty list when getProfile
 * returns null.
 */
package app.sync5

public suspend fun syncCombinedM3uMembersJob(repo: repository.CombinedM3uRepository, source: com.evvonia.domain.model.ActiveLiveSource, collector: kotlinx.coroutines.flow.FlowCollector<kotlin.collections.List<com.evvonia.domain.model.CombinedM3uProfileMember>>) {
    // Throws ClassCastException unless the source is a CombinedM3uSource.
    val sourceData = source as com.evvonia.domain.model.ActiveLiveSource.CombinedM3uSource
    val profile = repo.getProfile(sourceData.profileId)
    collector.emit(profile?.members ?: emptyList())
}
