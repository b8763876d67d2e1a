package app.livetv

import com.evvonia.domain.model.Category

/** Target representing a category selection. */
data class CategoryTarget(val category: Category) : SidebarItem
