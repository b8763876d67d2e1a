/*
 * Removes accountName as a category name in preferences and, only when that succeeds, shows a
 * confirmation message built from a string resource with the name filled in.
 */
package app.sync5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class ResourceMessageJob(
    private val holder: MainViewModel,
    private val accountName: String,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val removed = holder.preferencesRepository.removeCategoryName(accountName)

        // When nothing was removed, the state is left unchanged and no message appears.
        if (removed) {
            holder.state.update {
                it.copy(

                    recordButtonMessage = holder.application.getString(

                        R.string.message_pinned_category_removed,

                        accountName,
                    ),
                )
            }
        }
    }
}
