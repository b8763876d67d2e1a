/*
 * Supplies LazyColumn content for a fixed list. The builder casts its argument to LazyListScope
 * and registers items.size entries, each keyed by ItemKeyLambda and typed by ItemTypeLambda over
 * the same list. Each entry is rendered by one ContentListItem that receives every constructor
 * value unchanged, so the builder holds no logic beyond this wiring.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListScope
import app.ui.media.ItemTypeLambda
import app.common.KeyLambda
import app.channels.ItemKeyLambda
import kotlinx.coroutines.CoroutineScope

/** LazyColumn content: one [ContentListItem] per entry of [items]. */
class LazyListContentBuilder(
    val items: List<Any?>,
    val renderer: (Any?) -> Unit,
    val keyedStates: Map<Any?, Any?>,
    val showHeader: Boolean,
    val selectedState: d0.Y<Any?>,
    val viewModel: LiveTvViewModel,
    val filterState: d0.Y<Any?>,
    val loadingState: d0.Y<Any?>,
    val errorState: d0.Y<Any?>,
    val searchState: d0.Y<Any?>,
    val contentState: d0.Y<Any?>,
    val extras: Map<Any?, Any?>,
    val scope: CoroutineScope,
    val sortState: d0.Y<Any?>,
    val visibleState: d0.Y<Any?>,
    val listState: w0.y_2,
    val pendingState: d0.Y<Any?>,
    val focusState: d0.Y<Any?>,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        // The cast throws ClassCastException if the builder is invoked with anything other than a
        // LazyListScope.
        val listScope = p0 as LazyListScope
        val keyLambda = KeyLambda(18)
        // The count, the key lambda and the type lambda all read the same items list, so keys and
        // types stay aligned by index. An empty list registers no entries.
        listScope.items(
            items.size,
            ItemKeyLambda(14, keyLambda, items),
            ItemTypeLambda(9, items),
            l0.g_2(802480018, ContentListItem(
                items,
                renderer,
                keyedStates,
                showHeader,
                selectedState,
                viewModel,
                filterState,
                loadingState,
                errorState,
                searchState,
                contentState,
                extras,
                scope,
                sortState,
                visibleState,
                listState,
                pendingState,
                focusState,
            ), true),
        )
    }
}
