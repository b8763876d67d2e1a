/*
 * Stores an integer setting by running setIntSetting through a helper, in the scope tied to the
 * preferences data store.
 */
package app.sync5

public suspend fun setIntSettingJob(owner: MainViewModel, setting: Int) {
    app.support.AppHelpers.runInBackground(
        managedScope = app.library.flow.RepositoryScope.scopeFor(owner.preferencesRepository.dataStore),
        action = app.library.flow.setIntSetting(setting),
    )
}
