package app.categories

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.library.flow.PreferencesRepository
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.CategoryRepository

/**
 * PAR-3, the parental control groups of one provider (route parental_control_groups/{groupId}, the
 * group id being the provider's id; DI case 9, which the first commit also names
 * category.CategoryViewModel and parental.ParentalControlGroupViewModel). The user marks categories
 * protected or not; the changes wait as overrides until [save] writes them through
 * CategoryRepository.setCategoryProtected. An adult category stays protected.
 */
class CategoryManagerViewModel(
    private val categoryRepository: CategoryRepository,
    private val preferencesRepository: PreferencesRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    @JvmField val providerId: Long = savedStateHandle.get<Long>("groupId") ?: -1L

    private val overrides = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    private val types = listOf(ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES)

    @Suppress("UNCHECKED_CAST")
    private val inputs: Flow<CategoryManagerInputs> = combine(
        combine(types.map { categoryRepository.observeCategories(providerId, it) }) { lists -> lists.toList().flatten() },
        combine(types.map { type -> (preferencesRepository.pinnedCategories(providerId, type) as Flow<Set<Long>>).map { type to it } }) { it.toMap() },
        overrides,
    ) { categories, favorites, pending -> CategoryManagerInputs(categories, favorites, pending, null, emptyList(), null) }

    /** Null until the categories are read; [CategoryManagerState.enabled] is a protection level above "Off". */
    val state: StateFlow<CategoryManagerState?> =
        combine(inputs, preferencesRepository.parentalControlLevel.map { it > 0 }, ::buildState)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The work of the first commit's CategoryFlowLambda id 1, which waits for the guide's shapes (README). */
    private fun buildState(inputs: CategoryManagerInputs, enabled: Boolean): CategoryManagerState {
        fun favorite(category: com.evvonia.domain.model.Category) =
            inputs.favoriteIdsByType[category.type].orEmpty().contains(category.id)
        val items = inputs.categories.map { category ->
            val isProtected = category.isAdult ||
                (inputs.protectionOverrides[CategoryProtection.keyOf(category)] ?: category.isUserProtected)
            CategoryItem(category, isProtected, favorite(category), category.isAdult || category.isUserProtected)
        }
        val favoriteCount = inputs.categories.count(::favorite)
        return CategoryManagerState(providerId, items, inputs.selection, enabled, inputs.customCategories,
            inputs.protectionOverrides.isNotEmpty(), inputs.protectionOverrides.size, favoriteCount,
            inputs.categories.size - favoriteCount, inputs.extras)
    }

    /** Turns the category's protection the other way, unsaved; back to its stored value drops the change. */
    fun toggle(item: CategoryItem) {
        if (item.category.isAdult) return
        val key = CategoryProtection.keyOf(item.category)
        val wanted = !item.isProtected
        overrides.update { if (wanted == item.category.isUserProtected) it - key else it + (key to wanted) }
    }

    /** Writes the changes: each changed category and its items protected or freed. */
    fun save() {
        val pending = overrides.value
        val categories = state.value?.items.orEmpty().map { it.category }
        viewModelScope.launch {
            categories.filter { CategoryProtection.keyOf(it) in pending }.forEach { category ->
                categoryRepository.setCategoryProtected(providerId, category.id, category.type, pending.getValue(CategoryProtection.keyOf(category)))
            }
            overrides.update { it - pending.keys }
        }
    }
}
