/*
 * Collects the onboarding DAO's state flow into a MainViewModelCollector for viewModel, suspending
 * for as long as collection runs.
 */
package app.sync5

import kotlinx.coroutines.CoroutineScope

class ObserveOnboardingState(private val viewModel: MainViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.onboardingDao.observeOnboardingState()
            .collect(MainViewModelCollector(viewModel, 2))
    }
}
