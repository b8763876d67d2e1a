package app.series

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Creates a category named [name] unless the trimmed name is already taken. */
internal fun LibraryViewModel2.createCategoryFromName(name: String) {
    // Both the duplicate check and the stored name use the trimmed text, so surrounding spaces
    // never hide a repeat.
    val trimmed = name.trim()
    val duplicateError = findDuplicateName(null, trimmed)
    if (duplicateError != null) {
        _state.update { it.copy(createCategoryError = duplicateError) }
    } else {
        viewModelScope.launch { insertCategory(trimmed) }
    }
}

/** Renames the category being edited to [name] unless the trimmed name is already taken. */
internal fun LibraryViewModel2.renameCategoryPair(name: String) {
    // Without a category chosen for renaming, nothing happens and no error is set.
    val category = _state.value.categoryToRename ?: return
    val trimmed = name.trim()
    val duplicateError = findDuplicateName(category.id, trimmed)
    if (duplicateError != null) {
        _state.update { it.copy(renameCategoryError = duplicateError) }
    } else {
        viewModelScope.launch { updateCategoryName(category, trimmed) }
    }
}
