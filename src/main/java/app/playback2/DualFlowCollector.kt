/*
 * Keeps visibleCategories in step with library and category data, removing categories that library
 * items hide from browse rows for the current content type and account.
 */
package app.playback2

import kotlinx.coroutines.flow.combine

internal suspend fun PlayerViewModel.collectLibraryAndCategories() {
    combine(settings.libraryFlow, settings.categoryFlow) { library, containers -> library to containers }
        .collect { (library, containers) ->
            val excluded = library.mapNotNullTo(mutableSetOf()) { item ->
                item.category.takeIf {
                    // Counts only items excluded from browse rows whose category matches both
                    // contentType and selectedAccountId.
                    !item.includeInBrowseRows && it.type == contentType && it.providerId == selectedAccountId
                }?.categoryId
            }
            visibleCategories = containers.filterNot { category -> category.categoryId in excluded }
        }
}
