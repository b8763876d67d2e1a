package app.categories

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType

/**
 * What the parental control groups screen starts from (the first commit's CategoryFlowLambda id 1
 * builds a [CategoryManagerState] from it): the provider's categories, the favourite category ids of
 * each type, and the protection changes not saved yet, keyed by [CategoryProtection.keyOf].
 */
class CategoryManagerInputs(
    @JvmField val categories: List<Category>,
    @JvmField val favoriteIdsByType: Map<ContentType, Set<Long>>,
    @JvmField val protectionOverrides: Map<String, Boolean>,
    @JvmField val selection: Any?,
    @JvmField val customCategories: List<Category>,
    @JvmField val extras: Any?,
)

/** One category of the screen: protected as shown (an unsaved change included), favourite, and its own flags. */
data class CategoryItem(
    val category: Category,
    val isProtected: Boolean,
    val isFavorite: Boolean,
    val restricted: Boolean,
)

/** The parental control groups of one provider, with the count of unsaved changes and of favourites. */
data class CategoryManagerState(
    val providerId: Long,
    val items: List<CategoryItem>,
    val selection: Any?,
    val enabled: Boolean,
    val customCategories: List<Category>,
    val hasOverrides: Boolean,
    val overrideCount: Int,
    val favoriteCount: Int,
    val nonFavoriteCount: Int,
    val extras: Any?,
)

object CategoryProtection {
    /** A category's key among the unsaved changes: its type and id, unique within one provider. */
    @JvmStatic
    fun keyOf(category: Category): String = "${category.type.name}:${category.id}"
}
