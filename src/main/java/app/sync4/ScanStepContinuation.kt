/*
 * Suspending wrappers that forward to the view model's scanner, one calling refresh and one
 * calling scan(null).
 */
package app.sync4

internal suspend fun RefreshStepContinuation(viewModel: PlaylistViewModel) {
    viewModel.scanner.refresh()
}

internal suspend fun ScanStepContinuation(viewModel: PlaylistViewModel) {
    viewModel.scanner.scan(null)
}
