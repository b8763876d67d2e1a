/*
 * Turns one text value into an update of the view model's state. Owner 0 treats the text as
 * category filter text, owner 1 as a chosen category, and any other owner as search text. Each
 * branch returns early when isAll is true or the state reports isLoading. State writes go through
 * a compareAndSet loop, and the first two branches may then call clearChannels when the selected
 * category no longer matches the filter.
 */
package app.livetv

/** Reacts to filter, category and search text changes; [owner] selects which. */
class CategoryFilterHandler(
    val isAll: Boolean,
    val active: LiveTvViewModel,
    val owner: Int,
) : Function1<String, Unit> {
    override fun invoke(p0: String) {
        when (owner) {
            0 -> {
                if (isAll) return
                val stateFlow = active.state
                if (stateFlow.value.isLoading) return
                // If another writer changed the state after prev was read, compareAndSet fails and
                // the copy is rebuilt from the newer value, so no concurrent update is lost.
                while (true) {
                    val prev = stateFlow.value
                    val cats = prev.categoryNames
                    var found: String? = null
                    // Only an exact case-insensitive name match selects a category: "news" against
                    // ["News", "Sports"] gives "News", while "ne" gives null and so clears
                    // selectedCategoryName.
                    for (element in cats) { if ((element).equals(p0, ignoreCase = true)) { found = element; break } }
                    val next = prev.copy(categoryQuery = p0, selectedCategoryName = found)
                    if (stateFlow.compareAndSet(prev, next)) break
                }
                // Blank text skips this check, so emptying the filter never clears channels.
                if (p0.isNotBlank()) {
                    // Clear the selection when the selected category no longer matches the filter.
                    val current = stateFlow.value
                    val cur = current.selectedCategory?.id
                    if (cur != null) {
                        val ids = current.categories.filter { (it).name.contains(p0, ignoreCase = true) }.map { (it).id }
                        if (!ids.contains(cur)) active.clearChannels()
                    }
                }
            }
            1 -> {
                if (isAll) return
                // This value skips the toggle and leaves all resetting to resetFilters.
                if (p0 == "__all_categories__") { active.resetFilters(); return }
                val stateFlow = active.state
                if (stateFlow.value.isLoading) return
                while (true) {
                    val prev = stateFlow.value
                    // Choosing the already selected filter again clears it.
                    val same = prev.selectedCategoryName == p0 && prev.filterQuery == p0
                    // E.g. with both fields at "Movies", choosing "Movies" stores "" and no
                    // selection, while choosing "Kids" stores "Kids" in both.
                    val next = prev.copy(categoryQuery = if (same) "" else p0, selectedCategoryName = if (same) null else p0)
                    if (stateFlow.compareAndSet(prev, next)) break
                }
                val current = stateFlow.value
                val sf = current.filterQuery
                if (sf.isNotBlank()) {
                    val cur = current.selectedCategory?.id
                    if (cur != null) {
                        val list = current.categories
                        val ids = list.filter { (it).name.contains(sf, ignoreCase = true) }.map { (it).id }
                        if (!ids.contains(cur)) active.clearChannels()
                    }
                }
            }
            else -> {
                if (isAll) return
                val stateFlow = active.state
                if (stateFlow.value.isLoading) return
                active.searchDebounce.value = 300
                while (true) {
                    val prev = stateFlow.value
                    val next = prev.copy(searchQuery = p0)
                    if (stateFlow.compareAndSet(prev, next)) break
                }
            }
        }
    }
}
