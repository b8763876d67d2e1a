/*
 * Maps an integer kind, fixed at construction, to one callback over a single shared state slot.
 * Most kinds overwrite the slot with the cast argument. Others read the slot as a LiveTvUiState,
 * or as a Number for kind 18, and return a provider lookup or a lock or filter Boolean. The caller
 * must pair each kind with a state of the matching type. A mismatch only fails when the callback
 * runs, with a cast exception.
 */
package app.livetv

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.support.limitInput
import app.support.sanitizeInput
import app.ui.StateDisposer
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import java.util.Locale
import kotlin.math.abs

// One callback per kind: most store the argument in the state, some filter by the state.
class ChannelFilterUpdater(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Each call re-reads state.value, so predicates always see the latest state. Setter branches
     * return Unit; the other branches return a provider, a Boolean or a StateDisposer.
     */
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> {
                // A non-null cast: null throws here and in kinds 15 and 17, while kinds 3 and 16
                // accept null.
                state.value = obj as String
                Unit
            }
            1 -> {
                val channel = obj as Channel
                // Kind 1 matches on providerId. With no match, including an empty provider list,
                // it falls back to defaultProvider.
                val provider = (state.value as LiveTvUiState).providers.firstOrNull { it.id == channel.providerId }
                provider ?: (state.value as LiveTvUiState).defaultProvider
            }
            2 -> {
                state.value = obj as Boolean
                Unit
            }
            3 -> {
                state.value = obj as String?
                Unit
            }
            4 -> {
                state.value = obj as Category?
                Unit
            }
            5 -> {
                state.value = obj as Channel?
                Unit
            }
            6 -> {
                state.value = obj as Category?
                Unit
            }
            7 -> {
                state.value = obj as Boolean
                Unit
            }
            8 -> {
                state.value = obj as Boolean
                Unit
            }
            9 -> {
                state.value = obj as Channel?
                Unit
            }
            10 -> {
                // Kind 10: an empty categoryQuery keeps every category. Otherwise the match is a
                // case-insensitive substring, so "spo" keeps "Sports".
                val category = obj as Category
                (state.value as LiveTvUiState).categoryQuery.length == 0 ||
                    category.name.contains((state.value as LiveTvUiState).categoryQuery, ignoreCase = true)
            }
            11 -> {
                val category = obj as Category
                var locked = false
                // Unlocks are compared by absolute id, so category -7 counts as unlocked when
                // unlockedCategoryIds holds 7; levels 0 and 3 never lock.
                if (category.isAdult || category.isUserProtected) {
                    val level = (state.value as LiveTvUiState).parentalLockLevel
                    // Levels 1 and 2 lock protected content unless its category was unlocked
                    if (1 <= level && level < 3 &&
                        !(state.value as LiveTvUiState).unlockedCategoryIds.contains(abs(category.id))
                    ) {
                        locked = true
                    }
                }
                locked
            }
            12 -> {
                val channel = obj as Channel
                // Kind 12: protection can come from the channel itself, the selected category or
                // the channel's own category.
                val selectedCategory = (state.value as LiveTvUiState).selectedCategory
                val categoryId = channel.categoryId
                val category = (state.value as LiveTvUiState).categories.firstOrNull {
                    // A null categoryId matches nothing, leaving category null.
                    categoryId != null && it.id == categoryId
                }
                val channelCategoryUnlocked = categoryId != null &&
                    (state.value as LiveTvUiState).unlockedCategoryIds.contains(abs(categoryId))
                val selectedCategoryUnlocked = selectedCategory != null &&
                    (state.value as LiveTvUiState).unlockedCategoryIds.contains(abs(selectedCategory.id))
                // Unlocking either the channel's category or the selected category is enough. For
                // example, a protected channel in category 4 at level 2 is not locked if 4 is
                // unlocked, even when the selected category is locked.
                val unlocked = channelCategoryUnlocked || selectedCategoryUnlocked
                var locked = false
                if (channel.isAdult || channel.isUserProtected ||
                    selectedCategory != null && selectedCategory.isAdult ||
                    selectedCategory != null && selectedCategory.isUserProtected ||
                    category != null && category.isAdult ||
                    category != null && category.isUserProtected
                ) {
                    val level = (state.value as LiveTvUiState).parentalLockLevel
                    if (1 <= level && level < 3 && !unlocked) {
                        locked = true
                    }
                }
                locked
            }
            13 -> {
                state.value = obj as Boolean
                Unit
            }
            14 -> {
                // Kind 14 returns true only if the id is among listedChannels; an empty list gives
                // false.
                val channelId = obj as Long
                (state.value as LiveTvUiState).listedChannels.any { it.id == channelId }
            }
            15 -> {
                state.value = obj as String
                Unit
            }
            16 -> {
                state.value = obj as String?
                Unit
            }
            17 -> {
                state.value = obj as String
                Unit
            }
            18 -> {
                val category = obj as Category
                // Here the slot holds the lock level itself, not a LiveTvUiState, and unlocked ids
                // are not consulted.
                val level = (state.value as Number).toInt()
                1 <= level && level < 3 && (category.isAdult || category.isUserProtected)
            }
            19 -> {
                state.value = obj as Boolean
                Unit
            }
            20 -> {
                obj as DisposableEffectScope
                // Kind 20 only checks the argument's type and returns a new StateDisposer built
                // from 11 and this state.
                StateDisposer(11, state)
            }
            21 -> {
                // Kinds 21 to 28 differ only in the helper used and the length cap passed to it.
                state.value = sanitizeInput(obj as String, 80)
                Unit
            }
            22 -> {
                state.value = sanitizeInput(obj as String, 80)
                Unit
            }
            23 -> {
                state.value = limitInput(obj as String, 2048)
                Unit
            }
            24 -> {
                state.value = sanitizeInput(obj as String, 128)
                Unit
            }
            25 -> {
                state.value = limitInput(obj as String, 256)
                Unit
            }
            26 -> {
                state.value = limitInput(obj as String, 2048)
                Unit
            }
            27 -> {
                state.value = sanitizeInput(obj as String, 256)
                Unit
            }
            28 -> {
                state.value = sanitizeInput(obj as String, 1024)
                Unit
            }
            else -> {
                // Any kind not listed above, including negative kinds, lands here. Locale.ROOT
                // keeps the uppercasing the same on every device locale before the cap of 17.
                val upperCase = (obj as String).uppercase(Locale.ROOT)
                state.value = sanitizeInput(upperCase, 17)
                Unit
            }
        }
    }
}
