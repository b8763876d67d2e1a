/*
 * Acts as one callback type whose behavior is chosen by caseIndex, so a single class can stand in
 * for many one-argument function references. Each branch casts the stored receiver and p1 to the
 * types it expects, then either updates view model state directly or launches a coroutine in the
 * receiver's viewModelScope. Cases 0 to 5 target LibraryViewModel, 6 to 9 MainViewModel, 11
 * SearchViewModel, while 10 and every other index use Z_2 and E_2 receivers.
 */
package app.series

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import com.evvonia.domain.model.Series

import app.sync5.MainViewModel
import app.main.applyProviderSearch
import app.main.refreshCategories
import app.main.refreshSources
import app.main.showResourceMessage
import app.search.SearchViewModel

import A.n_2
import S0.Z_2
import w.E_2
import w.i
import w.j_2

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LibraryFunctionReference(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Always returns Unit after the chosen branch; a receiver or p1 of the wrong type throws at
     * the cast, and a null p1 fails in every branch except 3, whose cast allows null.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val query = p1 as String
                val receiver = receiver as LibraryViewModel
                // Sets tab 6, then writes the same query to searchText and uiState.searchQuery so
                // the two agree after this call.
                receiver.selectedTab.value = 6
                receiver.searchText.value = query
                receiver.uiState.update { it.copy(searchQuery = query) }
            }
            1 -> {
                val series = p1 as Series
                val receiver = receiver as LibraryViewModel
                // loadSeries runs in viewModelScope, so invoke returns before loading finishes and
                // the work is cancelled along with the view model.
                receiver.viewModelScope.launch { loadSeries(receiver, series) }
            }
            2 -> {
                val search = p1 as String
                val receiver = receiver as LibraryViewModel
                // Lookup order is regular categories, then custom ones, then the fixed Favorites
                // entry; the first name match wins, so a stored category named ★ Favorites hides
                // the fallback. Example: search "★ Favorites" with no stored match yields a
                // Category with id -999.
                val category = receiver.uiState.value.categories.find { it.name == search }
                    ?: receiver.uiState.value.customCategories.find { it.name == search }
                    ?: if (search == "★ Favorites") {
                        Category(id = -999L, name = "★ Favorites", contentType = ContentType.SERIES, isEditable = true)
                    } else null

                // An unknown name leaves activeSeriesCategory unchanged rather than clearing it.
                if (category != null) {
                    receiver.uiState.update { currentState ->
                        currentState.copy(
                            activeSeriesCategory = category
                        )
                    }
                }
            }
            3 -> (receiver as LibraryViewModel).onTextEntered(p1 as String?)
            4 -> {
                val filterType = p1 as LibraryFilterType
                val receiver = receiver as LibraryViewModel
                // filterType is stored and the menu collapsed before applyFilter runs; saving is
                // launched last, so persistence may finish after the list is already filtered.
                receiver.filterType = filterType
                receiver.uiState.update { it.copy(isSortMenuExpanded = false) }
                receiver.applyFilter(filterType)
                receiver.viewModelScope.launch { saveFilter(receiver, filterType) }
            }
            5 -> {
                val sortBy = p1 as LibrarySortBy
                val receiver = receiver as LibraryViewModel
                // Same order as case 4: store the value, collapse the menu, apply, then persist
                // asynchronously.
                receiver.sortBy = sortBy
                receiver.uiState.update { it.copy(isSortMenuExpanded = false) }
                receiver.applySort(sortBy)
                receiver.viewModelScope.launch { saveSort(receiver, sortBy) }
            }
            6 -> {
                val force = p1 as Boolean
                val receiver = receiver as MainViewModel
                // Cases 6 to 9 only launch the matching MainViewModel function in its scope and
                // return at once, passing the Boolean or String through unchanged.
                receiver.viewModelScope.launch { refreshCategories(receiver, force) }
            }
            7 -> {
                val isSilent = p1 as Boolean
                val receiver = receiver as MainViewModel
                receiver.viewModelScope.launch { refreshSources(receiver, isSilent) }
            }
            8 -> {
                val query = p1 as String
                val receiver = receiver as MainViewModel
                receiver.viewModelScope.launch { applyProviderSearch(receiver, query) }
            }
            9 -> {
                val message = p1 as String
                val receiver = receiver as MainViewModel
                receiver.viewModelScope.launch { showResourceMessage(receiver, message) }
            }
            10 -> {
                val url = p1 as String
                val receiver = receiver as Z_2
                try {
                    receiver.a.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(url)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // Only ActivityNotFoundException is wrapped, keeping the URL in the message;
                    // other failures from startActivity propagate unchanged.
                    throw IllegalArgumentException("Can't open $url.", e)
                }
            }
            11 -> {
                val query = p1 as String
                val receiver = receiver as SearchViewModel
                receiver.query.value = query
            }
            else -> {
                // Reached for every caseIndex not matched above, including negative values and
                // values above 11.
                val focused = p1 as Boolean
                val receiver = receiver as E_2
                // When focused is true, only d1 is called; everything below runs only when focused
                // is false.
                if (focused) {
                    receiver.d1()
                } else {
                    val player = receiver.C
                    val lastPositionStore = receiver.O
                    if (player != null) {
                        val lastKnownPositions = lastPositionStore.c
                        val keys = lastPositionStore.a
                        // keys holds one Long per group of eight control bytes; with keys.size 3,
                        // lastGroup is 1, so groups 0 and 1 are scanned, and a size below 2 skips
                        // the scan entirely.
                        val lastGroup = keys.size - 2
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var word = keys[group]
                                // Skip groups of eight control bytes that hold no full slot
                                if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                    // slots is 8 for every group before lastGroup and 7 for
                                    // lastGroup itself: group 0 with lastGroup 1 gives (-1).inv()
                                    // ushr 31 = 0, while group 1 gives 0.inv() ushr 31 = 1.
                                    val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until slots) {
                                        // A control byte below 0x80 marks a full slot
                                        if ((word and 0xffL) < 128L) {
                                            // The slot index is group * 8 + slot, so group 1, slot
                                            // 3 reads lastKnownPositions[11]; each full slot gets
                                            // its own launched coroutine.
                                            val entry = lastKnownPositions[(group shl 3) + slot] as n_2
                                            receiver.J0().launch(block = i(receiver, entry, null))
                                        }
                                        // Shifting by 8 moves the next slot's control byte into
                                        // the low byte tested above.
                                        word = word shr 8
                                    }
                                    // A 7-slot pass happens only on lastGroup, so this ends the
                                    // scan there.
                                    if (slots != 8) {
                                        break
                                    }
                                }
                                if (group == lastGroup) {
                                    break
                                }
                                group++
                            }
                        }
                        // Q is read into movie before it is set to null below, so the launched
                        // block keeps the value.
                        val movie = receiver.Q
                        if (movie != null) {
                            receiver.J0().launch(block = j_2(receiver, movie, null))
                        }
                    }
                    // These two steps run whether or not player was null, so Q is cleared even
                    // when nothing was launched.
                    lastPositionStore.a()
                    receiver.Q = null
                }
            }
        }
        return Unit
    }
}
