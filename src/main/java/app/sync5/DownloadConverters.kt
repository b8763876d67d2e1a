package app.sync5

import app.di.AppDependencies
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Kind 0: the Drive sign-in state; 1: the signed-in account's e-mail (SettingsFlowCollector, ProfileFlowCollector). */
class DownloadConverters(private val dependencies: AppDependencies, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        dependencies.state.update { if (kind == 0) it.copy(driveAuthState = value) else it.copy(driveAccountEmail = value as String?) }
    }
}
