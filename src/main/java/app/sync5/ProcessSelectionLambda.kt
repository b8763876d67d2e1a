/*
 * Clears the stored category override for one channel through the view model's preferences
 * repository.
 */
package app.sync5

internal suspend fun processSelection(vm: MainViewModel, channel: Int) {
    vm.preferencesRepository.clearChannelCategoryOverride(channel)
}
