package components

/**
 * The long press of a library card: hands the item to [callback]. The state ([state], the screen's
 * CatalogState or ChannelListUiState) and [kind] (2 movies, 6 series) tell the screens apart.
 */
class ItemActionHandler(
    private val state: Any,
    private val callback: (Any) -> Unit,
    private val item: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        callback(item)
    }
}
