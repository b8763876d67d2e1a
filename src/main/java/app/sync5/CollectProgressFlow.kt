/*
 * Forwards each progress update from the repository into the shared state flow through an
 * ObservingCollector with field id 2, suspending for as long as collection lasts.
 */
package app.sync5

import repository.CombinedM3uRepository
import repository.CombinedM3uRepository as CategoryRepository
import kotlinx.coroutines.flow.MutableStateFlow

class CollectProgressFlow(private val source: CombinedM3uRepository, private val state: MutableStateFlow<Any?>) {
    suspend operator fun invoke() {
        (source as CategoryRepository).progress.updates.collect(
            ObservingCollector(target = state, fieldId = 2)
        )
    }
}
