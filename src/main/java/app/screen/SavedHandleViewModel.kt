package app.screen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * ViewModel that keeps the [SavedStateHandle] it was created with.
 */
class SavedHandleViewModel(
    val handle: SavedStateHandle
) : ViewModel()
