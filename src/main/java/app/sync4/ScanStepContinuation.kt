package app.sync4

internal suspend fun RefreshStepContinuation(viewModel: OnboardingViewModel) {
    viewModel.scanner.refresh()
}

/**
 * Each call suspends until the matching scanner call returns.
 */
internal suspend fun ScanStepContinuation(viewModel: OnboardingViewModel) {
    viewModel.scanner.scan(null)
}
