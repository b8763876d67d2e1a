package app.ui.media

import app.sync5.MainViewModel
import com.evvonia.domain.model.Provider

/** Removes [provider] (the provider rows' remove button; [kind] 6, the only one built). */
@Suppress("UNUSED_PARAMETER")
class ProviderRemoveAction(kind: Int, private val viewModel: MainViewModel, private val provider: Provider) : () -> Unit {
    override fun invoke() = viewModel.deleteProvider(provider.id)
}
