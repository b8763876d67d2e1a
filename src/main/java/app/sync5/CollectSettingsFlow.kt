/*
 * Collects the repository's observed settings into the shared state flow through an
 * ObservingCollector with field id 1, wrapped in a Transactor, suspending while collection lasts.
 */
package app.sync5

import repository.CombinedM3uRepository
import repository.CombinedM3uRepository as CategoryRepository
import app.sync.Transactor
import kotlinx.coroutines.flow.MutableStateFlow

class CollectSettingsFlow(private val source: CombinedM3uRepository, private val state: MutableStateFlow<Any?>) {
    suspend operator fun invoke() {
        (source as CategoryRepository).settings.observe().collect(
            Transactor(ObservingCollector(target = state, fieldId = 1), 0)
        )
    }
}
