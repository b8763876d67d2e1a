/*
 * Adapts one-argument callbacks by switching on a fixed kind code and casting the stored first and
 * second values plus the incoming argument to that branch's expected types. Each branch does one
 * job: it launches a coroutine, runs a list or database update, changes view-model or transition
 * state, or forwards to another callback. Most branches return Unit. Kinds 6, 8, 13, 16 and 22 to
 * 26 return the value they build or call. The instance holds only its three constructor values, so
 * it can be invoked repeatedly with no order requirement.
 */
package app.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.Preference
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkTag
import app.channels.ChannelPickerState
import app.channels.ChannelViewModel
import app.downloads.DownloadOpener
import app.downloads.ui.DownloadsUiState
import app.downloads.ui.ItemContentLambdas
import app.fields.FieldDescriptor
import app.focus.RevealOnFocusCoroutine
import app.keys.KeyLambdas
import app.lists.ListLambdas
import app.main.MainEffectHost
import app.main.MainLambdas
import app.observers.LifecycleObservers
import app.recordings.RecordingsComposables
import app.recordings.RecordingsUiState
import app.recordings.RecordingsViewModel
import app.series.PlayEpisodeCoroutine
import app.series.SeriesDetailViewModel
import app.settings.SaveDownloadFolderCoroutine
import app.settings.SettingsOption
import app.settings.StorageSettingsViewModel
import app.sources.SourceEntry
import app.sources.SourceRef
import com.evvonia.app.MainActivity
import com.evvonia.domain.model.CastMember
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.DownloadItem
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.RecordingItem

/**
 * Single-argument callback whose behaviour is chosen by [kind]; [first] and [second]
 * hold the values the callback was created with.
 */
@Suppress("UNCHECKED_CAST")
class CategoryStore(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * A mismatch between kind and the stored values only surfaces here, as a ClassCastException on
     * the branch's first failing cast, never at construction.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val message = arg as String
            val snackbarHost = second as a0.s1_2
            // The snackbar host from second and the message from arg are captured in the coroutine
            // object that is launched in scope first.
            l8.A_2.y(first as l8.y_2, null, null, ShowMessageCoroutine(snackbarHost, message, null), 3)
            Unit
        }
        1 -> {
            val download = arg as DownloadItem
            val opener = first as DownloadOpener
            var intent: Intent? = null
            val outputUri = download.outputUri
            if (outputUri != null) {
                // The player is paused before the resolve check, so playback stops even when no
                // app can open the file and no activity starts.
                opener.player.pause()
                val viewIntent = Intent("android.intent.action.VIEW")
                viewIntent.setDataAndType(Uri.parse(outputUri), "video/*")
                viewIntent.flags = 1
                // Only open the file when some app can handle it.
                if (opener.context.packageManager.resolveActivity(viewIntent, 65536) != null) {
                    intent = viewIntent
                }
            }
            // The intent stays null when outputUri is null or nothing resolves, so the click does
            // nothing in those cases.
            if (intent != null) {
                (second as Context).startActivity(intent)
            }
            Unit
        }
        2 -> {
            val scope = arg as E.j_2
            val uiState = first as DownloadsUiState
            val downloads = uiState.downloads
            val key = h4.i(12)
            val size = downloads.size
            // The item key, content type and content are all built over the same downloads list,
            // so an index passed to them refers to the same entry counted by size.
            val itemKey = K.K_2(11, key, downloads)
            val contentType = ListLambdas(7, downloads)
            val onItemClick = second as (Any?) -> Any?
            val content = ItemContentLambdas(downloads, uiState, onItemClick, 0)
            scope.q(size, itemKey, contentType, l0.g_2(802480018, content, true))
            Unit
        }
        3 -> {
            val constraintsState = arg as l4.c_2
            (first as l8.t0_2).h(null)
            (second as n8.t_2).j(constraintsState)
            Unit
        }
        4 -> {
            (first as m8.d_2).o.removeCallbacks(second as B2.d_2)
            Unit
        }
        5 -> {
            val member = arg as CastMember
            (first as (Movie, CastMember) -> Any?).invoke(second as Movie, member)
            Unit
        }
        6 -> {
            val viewModel = second as ChannelViewModel
            val observer = LifecycleObservers(2, viewModel)
            val owner = first as androidx.lifecycle.v_2
            owner.i().a(observer)
            // Returns the result built from the same owner and observer instances that were just
            // registered, instead of Unit.
            C.L0_2(13, owner, observer)
        }
        7 -> {
            val channel = arg as Channel
            val viewModel = first as ChannelViewModel
            // The slot is read from the current state before assignment; the order is assign,
            // persist, clear the flag, then refresh.
            val slot = viewModel.uiState.value.slot
            viewModel.channelSlots.assign(slot, channel)
            viewModel.persist()
            (second as d0.Y).setValue(false)
            viewModel.refresh()
            Unit
        }
        8 -> {
            val current = arg as ChannelPickerState
            val sourceId = (first as SourceRef).id
            // Returns a new state rather than Unit: loading is forced on and any earlier error
            // flag is cleared, so a state with hasError true comes back false.
            current.copy(
                selectedSource = second as SourceEntry,
                isLoading = true,
                sourceId = sourceId,
                hasError = false,
            )
        }
        9 -> {
            val connection = arg as W3.a_2
            (first as p4.a_2).b.t(connection, second as Dependency)
            Unit
        }
        10 -> {
            val connection = arg as W3.a_2
            (first as p4.b_2).b.t(connection, second as Preference)
            Unit
        }
        11 -> {
            val connection = arg as W3.a_2
            (first as p4.e_2).b.t(connection, second as SystemIdInfo)
            Unit
        }
        12 -> {
            val connection = arg as W3.a_2
            (first as p4.g_2).b.t(connection, second as WorkName)
            Unit
        }
        13 -> {
            val state = first as h4.J_2
            val id = second as String
            val connection = arg as W3.a_2
            val statement = connection.p0("UPDATE workspec SET state=? WHERE id=?")
            try {
                // Parameters are 1-based: index 1 takes the converted state and index 2 the id.
                statement.f(1, a.a_2.M(state))
                statement.o(id, 2)
                statement.e0()
                R3.q_2.j(connection)
            } finally {
                // The statement is closed even if binding or execution throws; the branch's value
                // is the result of the R3.q_2.j call.
                statement.close()
            }
        }
        14 -> {
            val output = first as h4.j_2
            val id = second as String
            val connection = arg as W3.a_2
            // Same update pattern as kind 13 but for the output column; it returns Unit and makes
            // no follow-up call after execution.
            val statement = connection.p0("UPDATE workspec SET output=? WHERE id=?")
            try {
                h4.j_2.b
                statement.j(1, i4.v_2.E(output))
                statement.o(id, 2)
                statement.e0()
            } finally {
                statement.close()
            }
            Unit
        }
        15 -> {
            val connection = arg as W3.a_2
            (first as p4.l).b.t(connection, second as WorkTag)
            Unit
        }
        16 -> {
            val host = second as MainEffectHost
            val activity = first as MainActivity
            // Returns the result built from the activity and host rather than Unit.
            C.L0_2(14, activity, host)
        }
        17 -> {
            val properties = arg as w0.r_2
            // h takes first's value before f takes second's.
            properties.h(first as w0.y_2)
            properties.f(second as w0.y_2)
            Unit
        }
        18 -> {
            val value = arg as String
            val key = (second as FieldDescriptor).key
            (first as (String, String) -> Any?).invoke(key, value)
            Unit
        }
        19 -> {
            val scope = arg as E.j_2
            val state = first as d0.Y
            // The empty placeholder appears only when there are no items and loading has finished.
            // For example, zero items while loading gives an empty list with no placeholder, and
            // the footer is still added.
            if ((state.getValue() as RecordingsUiState).items.isEmpty() &&
                !(state.getValue() as RecordingsUiState).isLoading
            ) {
                E.j_2.p(scope, null, RecordingsComposables.empty, 3)
            }
            val items = (state.getValue() as RecordingsUiState).items
            val key = MainLambdas(26)
            val size = items.size
            val itemKey = KeyLambdas(3, key, items)
            val contentType = ListLambdas(26, items)
            val viewModel = second as RecordingsViewModel
            val content = ItemContentLambdas(items, viewModel, state, 1)
            scope.q(size, itemKey, contentType, l0.g_2(802480018, content, true))
            E.j_2.p(scope, null, RecordingsComposables.footer, 3)
            Unit
        }
        20 -> {
            val focusState = arg as w0.C_2
            // The reveal coroutine is launched only when a() on the focus state is true; losing
            // focus does nothing.
            if ((focusState as w0.D_2).a()) {
                val requester = second as H.c_2
                l8.A_2.y(first as l8.y_2, null, null, RevealOnFocusCoroutine(requester, null), 3)
            }
            Unit
        }
        21 -> {
            val episode = arg as Episode
            val viewModel = first as SeriesDetailViewModel
            val context = second as Context
            val series = viewModel.uiState.value.series
            // With no series loaded, the episode is dropped and nothing is launched.
            if (series != null) {
                l8.A_2.y(
                    androidx.lifecycle.W.h(viewModel),
                    null,
                    null,
                    PlayEpisodeCoroutine(viewModel, episode, series, context, null),
                    3,
                )
            }
            Unit
        }
        22 -> {
            val transition = first as ui.G_2
            val animation = second as ui.D_2
            transition.a.c(animation)
            // The animation is registered before the flag is set, and the returned value carries
            // both objects.
            transition.b.setValue(true)
            C.L0_2(15, transition, animation)
        }
        23 -> {
            val transition = second as u.t0_2
            // Unlike the other launches here, this passes l8.z.UNDISPATCHED and a final 1 instead
            // of null and 3.
            l8.A_2.y(first as l8.y_2, null, l8.z.UNDISPATCHED, u.s0_2(transition, null), 1)
            d5.j_2(1)
        }
        24 -> {
            val transition = first as u.t0_2
            val animation = second as u.q0_2
            // Kinds 24 and 25 append to the transition's i and j lists respectively and return
            // results tagged 18 and 16.
            transition.i.add(animation)
            C.L0_2(18, transition, animation)
        }
        25 -> {
            val transition = first as u.t0_2
            val child = second as u.t0_2
            transition.j.add(child)
            C.L0_2(16, transition, child)
        }
        26 -> {
            C.L0_2(17, first as u.t0_2, second as u.n0_2)
        }
        27 -> {
            arg as Boolean
            (first as (SettingsOption) -> Any?).invoke(second as SettingsOption)
            Unit
        }
        28 -> {
            val checked = arg as Boolean
            (first as (RecordingItem, Boolean) -> Any?).invoke(second as RecordingItem, checked)
            Unit
        }
        else -> {
            // Covers every kind outside 0 to 28, including negatives.
            val context = second as Context
            val uri = arg as Uri
            // Keep access to the picked folder across restarts; failures are ignored.
            runCatching {
                context.contentResolver.takePersistableUriPermission(uri, 3)
            }
            // If the name lookup throws, folderName is null and the save still runs with the URI
            // string.
            val folderName = runCatching { z6.i.n(context, uri).r() }.getOrNull() as String?
            val uriString = uri.toString()
            val viewModel = first as StorageSettingsViewModel
            val scope = androidx.lifecycle.W.h(viewModel)
            val repository = viewModel.settingsRepository
            l8.A_2.y(scope, null, null, SaveDownloadFolderCoroutine(repository, uriString, folderName, null), 3)
            Unit
        }
    }
}
