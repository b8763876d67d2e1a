package app.browse

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Favorite
import common.matchesGroupId

// Tells whether a favorite belongs to the group of the given category.
internal fun FavoriteGroupFilter(category: Category): (Favorite) -> Boolean =
    { matchesGroupId(category.id, it.groupId) }
