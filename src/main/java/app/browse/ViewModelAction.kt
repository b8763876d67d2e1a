/*
 * Runs one zero-argument action chosen by caseIndex, reading its inputs from captured and extra,
 * which each case casts to the types it expects. Most cases do one of three things: forward a
 * value to a captured callback, launch a coroutine in a view model's scope, or replace a state
 * value inside a compare-and-set retry loop. Every case returns Unit except case 4, which returns
 * the value of q0.a_2, and case 17, which returns a map. Any caseIndex not matched by 0 to 28,
 * including negative ones, takes the else branch.
 */
package app.browse

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.channel.ChannelSelectionCallbacks
import app.plugin.SeasonEvent
import app.plugin.InstallPluginAction
import app.plugin.PluginViewModel
import app.series.ChannelListUiState
import app.series.SeriesFavoriteCoroutine
import app.series.SeriesUnfavoriteCoroutine
import app.series.SeriesViewModel
import app.sync.HydrationRepository
import app.sync4.PlaylistViewModel
import app.sync5.DownloadViewModel
import com.evvonia.domain.model.GroupedChannelLabelMode
import com.evvonia.domain.model.LiveVariantPreferenceMode
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.ProviderEpgSyncMode
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode
import com.evvonia.domain.model.Season
import com.evvonia.domain.model.Series
import com.evvonia.domain.model.StalkerAuthMode
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * The roles of captured and extra change from case to case, and nothing checks them before they
 * are cast.
 */
class ViewModelAction(val caseIndex: Int, val captured: Any?, val extra: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val viewModel = captured as DetailViewModel
                val context = extra as Context
                val movie = viewModel.uiState.value.movie
                // With no movie in the current state, nothing is launched and the case still
                // returns Unit.
                if (movie != null) {
                    viewModel.viewModelScope.launch(block = DownloadMovieAction(viewModel, movie, context))
                }
                Unit
            }

            1 -> {
                // The query is read from the state object when the action runs, not when the
                // action was created.
                val query = (extra as CatalogState).query
                (captured as (String) -> Unit).invoke(query)
                Unit
            }

            2 -> {
                val movie = captured as Movie
                val favorite = movie.isFavorite()
                val viewModel = extra as LibraryViewModel
                // isFavorite is read once before launching, so the choice of coroutine follows the
                // movie object as captured, not any later state.
                if (favorite) {
                    viewModel.viewModelScope.launch(block = MovieUnfavoriteAction(movie, viewModel))
                } else {
                    viewModel.viewModelScope.launch(block = RefreshMovieContinuation(movie, viewModel))
                }
                Unit
            }

            3 -> {
                val repository = captured as HydrationRepository
                // Order here is release first, then reset the slots, then clear the pending
                // channel and overlay, and run the extra callback last, after all of them.
                repository.release()
                val slots = repository.slotStore.slots
                do {
                    val current = slots.value
                } while (!slots.compareAndSet(current, List(4) { null }))
                repository.pendingChannel = null
                val selection = repository.selection
                selection.value = selection.value.copy(overlay = null)
                (extra as () -> Unit).invoke()
                Unit
            }

            4 -> {
                val composition = (captured as q0.d_2).m
                val table = composition.c
                val target = extra
                val reader = table.g()
                var location: q0.i? = null
                try {
                    var group = 0
                    // Groups are scanned from 0 up to table.n. The labelled break stops at the
                    // first match, whether found on a node or on a slot, so later groups are never
                    // read.
                    search@ while (group < table.n) {
                        // The group's node is checked first, then each of its slots.
                        if (reader.l(group)) {
                            val node = reader.n(group)
                            // A match is by identity, either the value itself or the a field of a
                            // d0.E0_2 wrapper; equal but distinct objects do not match.
                            if (node === target || (node as? d0.E0_2)?.a === target) {
                                location = q0.i(group, null)
                                break@search
                            }
                        }
                        val groups = reader.b
                        val slotStart = d0.N0.c(groups, group)
                        val next = group + 1
                        // The slot range ends where the next group's slots begin, read from the
                        // groups array. For the last group, reader.e is used instead.
                        val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - slotStart
                        for (slot in 0 until slotCount) {
                            val value = reader.h(group, slot)
                            if (value === target || (value as? d0.E0_2)?.a === target) {
                                location = q0.i(group, slot)
                                break@search
                            }
                        }
                        group = next
                    }
                } finally {
                    // The reader is closed even when the search throws.
                    reader.c()
                }
                // A separate reader is opened only for a found location and is closed in its own
                // finally. With no match, q0.a_2 gets an empty list.
                val trace = if (location != null) {
                    val traceReader = table.g()
                    val groupTrace = try {
                        com.google.android.gms.internal.auth.e_2.z(traceReader, location.a, location.b)
                    } finally {
                        traceReader.c()
                    }
                    groupTrace + composition.I()
                } else {
                    emptyList()
                }
                q0.a_2(trace)
            }

            5 -> {
                val name = captured as String
                val workManager = extra as i4.t_2
                val database = workManager.f
                // The action is built from the name and workManager, handed to database.o, and
                // then i4.i.b is called with three of workManager's fields.
                val cancelAction = B3.F_2(database, name, workManager, 11)
                database.o(D3.j_2(12, cancelAction))
                i4.i.b(workManager.e, workManager.f, workManager.h)
                Unit
            }

            6 -> {
                val workManager = captured as i4.t_2
                val database = workManager.f
                // This follows the same sequence as case 5, but the action is built from the UUID
                // in extra instead of a name.
                val cancelAction = B2.d_2(28, workManager, extra as UUID)
                database.o(D3.j_2(12, cancelAction))
                i4.i.b(workManager.e, workManager.f, workManager.h)
                Unit
            }

            7 -> {
                (captured as (Any?) -> Unit).invoke(null)
                (extra as () -> Unit).invoke()
                Unit
            }

            8 -> {
                val label = (extra as ChannelSelectionCallbacks).label
                (captured as (String) -> Unit).invoke(label)
                Unit
            }

            9 -> {
                val viewModel = captured as PluginViewModel
                val message = extra as String
                // state.value is read again on each retry, so the message replaces whatever the
                // latest state holds.
                do {
                    val state = viewModel.uiState
                    val current = state.value
                } while (!state.compareAndSet(current, current.copy(message = message)))
                Unit
            }

            10 -> {
                (extra as MutableState<Boolean>).value = false
                val viewModel = captured as PluginViewModel
                val state = viewModel.uiState
                val url = state.value.apkUrl.trim().toString()
                // The URL is trimmed first, so a value of only spaces counts as blank and produces
                // the message instead of an install.
                if (url.isBlank()) {
                    do {
                        val current = state.value
                    } while (!state.compareAndSet(current, current.copy(message = "Enter a plugin APK URL first")))
                } else {
                    viewModel.viewModelScope.launch(block = InstallPluginAction(viewModel, url))
                }
                Unit
            }

            11 -> {
                (captured as (SeasonEvent) -> Unit).invoke(extra as SeasonEvent)
                Unit
            }

            12 -> {
                (captured as (ProviderXtreamLiveSyncMode) -> Unit).invoke(extra as ProviderXtreamLiveSyncMode)
                Unit
            }

            13 -> {
                (captured as (ProviderEpgSyncMode) -> Unit).invoke(extra as ProviderEpgSyncMode)
                Unit
            }

            14 -> {
                (captured as (StalkerAuthMode) -> Unit).invoke(extra as StalkerAuthMode)
                Unit
            }

            15 -> {
                (extra as MutableState<String>).value = captured as String
                Unit
            }

            16 -> {
                val viewModel = captured as PlaylistViewModel
                val message = extra as String
                do {
                    val state = viewModel.uiState
                    val current = state.value
                } while (!state.compareAndSet(current, current.copy(message = message)))
                Unit
            }

            17 -> {
                // This builds a single-entry map from captured to extra; a null key or value is
                // kept as given.
                mapOf(Pair(captured, extra))
            }

            18 -> {
                val visibleCount = extra as MutableState<Int>
                // This shows 100 more episodes but never more than the season has. For example,
                // 200 visible with 250 episodes gives next 300, which is capped to 250; 0 visible
                // gives 100.
                val next = visibleCount.value + 100
                val size = (captured as Season).episodes.size
                visibleCount.value = if (next > size) size else next
                Unit
            }

            19 -> {
                val query = (extra as ChannelListUiState).query
                (captured as (String) -> Unit).invoke(query)
                Unit
            }

            20 -> {
                val series = captured as Series
                val favorite = series.isFavorite()
                val viewModel = extra as SeriesViewModel
                if (favorite) {
                    viewModel.viewModelScope.launch(block = SeriesUnfavoriteCoroutine(series, viewModel))
                } else {
                    viewModel.viewModelScope.launch(block = SeriesFavoriteCoroutine(series, viewModel))
                }
                Unit
            }

            21 -> {
                (captured as n8.l).j(extra)
                Unit
            }

            22 -> {
                val supportUrl = (extra as DownloadViewModel).settings.supportUrl
                // A null supportUrl is passed on as an empty string instead of skipping the
                // callback.
                val url = supportUrl ?: ""
                (captured as (String) -> Unit).invoke(url)
                Unit
            }

            23 -> {
                // The resource string is prefixed with the mailto scheme before being passed to
                // the callback.
                val url = "mailto:" + (extra as Context).getString(2131821902)
                (captured as (String) -> Unit).invoke(url)
                Unit
            }

            24 -> {
                // isBusy is checked when the action runs, so a tap while busy does nothing.
                if (!(captured as DownloadViewModel).isBusy) {
                    (extra as () -> Unit).invoke()
                }
                Unit
            }

            25 -> {
                (captured as (Any?) -> Unit).invoke(extra)
                Unit
            }

            26 -> {
                (captured as (Any?) -> Unit).invoke(extra)
                Unit
            }

            27 -> {
                (captured as (GroupedChannelLabelMode) -> Unit).invoke(extra as GroupedChannelLabelMode)
                Unit
            }

            28 -> {
                (captured as (Any?) -> Unit).invoke(extra)
                Unit
            }

            else -> {
                (captured as (LiveVariantPreferenceMode) -> Unit).invoke(extra as LiveVariantPreferenceMode)
                Unit
            }
        }
    }
}
