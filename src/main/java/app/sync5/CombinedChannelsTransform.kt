package app.sync5

import android.support.v4.media.session.o_2
import app.library.flow.PreferencesRepository
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import repository.ChannelRepository
import repository.CombinedM3uProfileRepository
import repository.CombinedM3uRepository

/** The combined-source repository as ChannelStateCollector reaches it: itself, whose [entries] it follows. */
val CombinedM3uProfileRepository.dataSource: CombinedM3uRepository get() = this

/** The live source in use, which the live category list is built for. */
val CombinedM3uRepository.entries: Flow<ActiveLiveSource?> get() = activeLiveSource

/**
 * Builds live TV's category list for the live source in use (ChannelStateCollector): the user's
 * custom categories, "All Channels", then the provider's categories by their channels
 * (combineCategories). A combined source lists the custom categories and "All Channels" only.
 */
@Suppress("UNUSED_PARAMETER")
class CombinedChannelsTransform(
    completion: Continuation<*>?,
    private val combinedRepository: CombinedM3uRepository,
    private val channelRepository: ChannelRepository,
    private val getCustomCategories: o_2,
    private val preferencesRepository: PreferencesRepository,
) : suspend (FlowCollector<List<Category>>, ActiveLiveSource?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<List<Category>>, source: ActiveLiveSource?) {
        val custom = (preferencesRepository.categoryNames.first() as List<String>).mapIndexed { index, name ->
            Category(-(index + 1L), name, ContentType.LIVE, isVirtual = true, isEditable = true)
        }
        val providerCategories = if (source is ActiveLiveSource.ProviderSource) {
            channelRepository.observeChannels(source.providerId).first()
                .filter { it.categoryId != null }
                .groupBy { it.categoryId!! }
                .map { (id, channels) -> Category(id, channels.first().categoryName.orEmpty(), ContentType.LIVE, count = channels.size) }
        } else {
            emptyList()
        }
        collector.emit(combineCategories(providerCategories, custom))
    }
}
