/*
 * Holds sort modes keyed by category and the hidden categories as one immutable value.
 */
package app.sync5

data class CategoryManagementSnapshot(
    val categorySortModes: Map<*, *>,
    val hiddenCategories: List<*>
)
