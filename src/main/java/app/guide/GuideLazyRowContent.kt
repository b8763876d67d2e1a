/*
 * Fills a lazy row with eleven GuideActionButton items, each wired to its own constructor
 * callback, so the order of the items fixes which callback sits at each position. Implementing
 * Function1<LazyListScope, Unit> lets an instance be passed where a lazy row content lambda is
 * expected.
 */
package app.guide

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

internal class GuideLazyRowContent(
    private val focusRequester: FocusRequester,
    private val onFirstItemClick: () -> Unit,
    private val onSecondItemClick: () -> Unit,
    private val onThirdItemClick: () -> Unit,
    private val onFourthItemClick: () -> Unit,
    private val onFifthItemClick: () -> Unit,
    private val onSixthItemClick: () -> Unit,
    private val onSeventhItemClick: () -> Unit,
    private val onEighthItemClick: () -> Unit,
    private val onNinthItemClick: () -> Unit,
    private val onTenthItemClick: () -> Unit,
    private val onEleventhItemClick: () -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Only the first item is bound to the focus requester
        scope.item {
            // A requestFocus on focusRequester can reach only this first item, and only while the
            // lazy list keeps the item composed.
            GuideActionButton(
                onClick = onFirstItemClick,
                modifier = Modifier.focusRequester(focusRequester)
            )
        }
        // The items have no keys, so each one is identified by its index. Inserting an item shifts
        // the identity and saved state of every item after it.
        scope.item { GuideActionButton(onClick = onSecondItemClick) }
        scope.item { GuideActionButton(onClick = onThirdItemClick) }
        scope.item { GuideActionButton(onClick = onFourthItemClick) }
        scope.item { GuideActionButton(onClick = onFifthItemClick) }
        scope.item { GuideActionButton(onClick = onSixthItemClick) }
        scope.item { GuideActionButton(onClick = onSeventhItemClick) }
        scope.item { GuideActionButton(onClick = onEighthItemClick) }
        scope.item { GuideActionButton(onClick = onNinthItemClick) }
        scope.item { GuideActionButton(onClick = onTenthItemClick) }
        scope.item { GuideActionButton(onClick = onEleventhItemClick) }
    }
}
