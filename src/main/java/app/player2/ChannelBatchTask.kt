/*
 * Groups ten small UI actions behind one no-argument callable. One of two constructors fills four
 * untyped slots, and invoke casts them according to caseIndex, so a slot's type depends on the
 * case. The cases cover choosing and validating a folder, resetting dialog callbacks, switching
 * category, checking a live TV filter against its history, and starting a channel. They also cover
 * moving a work item to the foreground, confirming a channel, retargeting an animation and adding
 * an EPG source. Every index above 8 runs the EPG branch, and only case 6 returns null instead of
 * Unit.
 */
package app.player2

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.WorkSpec
import app.playback2.ClickLambda
import app.guide.SuccessCallback
import app.livetv.ChannelTarget
import app.livetv.FilterUpdateTask
import app.livetv.LiveTvUiState
import app.livetv.LiveTvViewModel
import app.download.StorageVolumes
import app.sync5.AddEpgSourceJob
import app.sync5.MainViewModel
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.launch
import java.io.File
import java.util.UUID

class ChannelBatchTask : Function0<Any?> {
    val caseIndex: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(first: Any?, third: Any?, fourth: Any?, second: MutableState<*>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    override fun invoke(): Any? {
        // Cleared only by case 4, when the trimmed filter matches no history entry.
        var matched = true
        when (caseIndex) {
            // Clears second and third, then stores first as the chosen directory in fourth.
            0 -> {
                (second as MutableState<Any?>).value = null
                (third as MutableState<Boolean>).value = false
                (fourth as MutableState<File?>).value = first as File
                return Unit
            }
            // A null file is ignored. A directory that fails isWritableDir sets the error text
            // from fourth instead of calling third.
            1 -> {
                val file = first as File?
                if (file != null) {
                    if (StorageVolumes.isWritableDir(file)) {
                        (third as (File) -> Any?).invoke(file)
                    } else {
                        (second as MutableState<String?>).value = fourth as String?
                    }
                }
                return Unit
            }
            2 -> {
                (first as (Boolean) -> Any?).invoke(false)
                (second as (Any?) -> Any?).invoke(null)
                (third as (Any?) -> Any?).invoke(null)
                (fourth as (Any?) -> Any?).invoke(null)
                return Unit
            }
            // prepareCategorySwitch runs before the category is applied through second, and fourth
            // is told true last.
            3 -> {
                (first as LiveTvViewModel).prepareCategorySwitch()
                (second as (Category) -> Any?).invoke(third as Category)
                (fourth as (Boolean) -> Any?).invoke(true)
                return Unit
            }
            4 -> {
                val filterState = second as MutableState<String>
                // With a history holding News, a filter of " news " trims to news and matches, so
                // fourth is not called; sport does not match, so fourth receives false.
                val trimmed = filterState.value.trim()
                val history = (first as LiveTvUiState).filterHistory
                // A filter counts as known when it matches an entry of the history, ignoring case.
                if (!history.any { it.equals(trimmed, ignoreCase = true) }) {
                    matched = false
                }
                val value = filterState.value
                val viewModel = third as LiveTvViewModel
                // The update is launched with the untrimmed text in every case, even when the
                // filter is blank.
                viewModel.viewModelScope.launch(block = FilterUpdateTask(null, value, viewModel))
                // A blank filter never triggers the callback, whatever the history holds.
                if (!trimmed.isBlank() && !matched) {
                    (fourth as (Boolean) -> Any?).invoke(false)
                }
                return Unit
            }
            5 -> {
                // Hands a channel to first in the same way as case 2 of ChannelActionTask, but the
                // channel comes from a ChannelTarget and no player session is touched.
                val target = third as ChannelTarget
                val ch = target.channel
                val uiState = second as MutableState<LiveTvUiState>
                val category = uiState.value.selectedCategory
                val mapped = (fourth as (Channel) -> Any?).invoke(target.channel)
                val active = uiState.value.activeSource
                // profileId comes only from a CombinedM3uSource; otherwise null is passed.
                val combined: ActiveLiveSource.CombinedM3uSource? = active as? ActiveLiveSource.CombinedM3uSource
                val profileId: Long? = if (combined != null) combined.profileId else null
                val sourceId = uiState.value.selectedSourceId
                (first as (Channel, Category?, Any?, Long?, Long?) -> Any?).invoke(ch, category, mapped, profileId, sourceId)
                return Unit
            }
            6 -> {
                val updater = first as q4.o_2
                val workId = second as UUID
                val info = third as h4.p_2
                val context = fourth as Context
                val id = workId.toString()
                val spec: WorkSpec? = updater.c.c(id)
                // Throws IllegalStateException when no spec is found for the id or spec.b.a() is
                // true, before anything else is changed.
                if (spec == null || spec.b.a()) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                val processor = updater.b as i4.d_2
                // Under the processor's k lock, the wrapper for the id is moved from g to f, and
                // if g has none no service start is issued. processor.a is created and acquired
                // only while still null, so repeated moves hold one instance.
                synchronized(processor.k) {
                    h4.y_2.e().f(i4.d_2.l, "Moving WorkSpec ($id) to the foreground")
                    val wrapper = processor.g.remove(id) as worker.I_2?
                    if (wrapper != null) {
                        if (processor.a == null) {
                            val lock = q4.k_2.a(processor.b)
                            processor.a = lock
                            lock.acquire()
                        }
                        processor.f.put(id, wrapper)
                        val startIntent = o4.b_2.a(processor.b, T6.c_2.B(wrapper.a), info)
                        processor.b.startForegroundService(startIntent)
                    }
                }
                val generationalId = T6.c_2.B(spec)
                // The notify intent is sent whether or not a wrapper was moved. It carries the
                // notification fields of info plus the id and generation taken from the spec.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                intent.putExtra("KEY_NOTIFICATION_ID", info.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.b)
                intent.putExtra("KEY_NOTIFICATION", info.c)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a)
                intent.putExtra("KEY_GENERATION", generationalId.b)
                context.startService(intent)
                // Returns null, not Unit, unlike the other branches.
                return null
            }
            7 -> {
                (second as MutableState<Any?>).value = null
                (first as (Channel) -> Any?).invoke(third as Channel)
                (fourth as () -> Any?).invoke()
                return Unit
            }
            8 -> {
                val animationState = second as ui.D_2
                val current = animationState.m
                val initial = first as Number
                // Number values compare with equals, so an Int 1 and a Float 1.0 count as
                // different and restart the animation.
                val equals = initial == current
                val targetValue = third as Number
                // Nothing changes when both initial and target equal the stored m and n. Otherwise
                // both are stored, q is rebuilt from the spec, and the flags are set.
                if (!equals || targetValue != animationState.n) {
                    animationState.m = initial
                    animationState.n = targetValue
                    val spec = fourth as ui.C_2
                    animationState.q = u.k0_2(spec, animationState.o, initial, targetValue, null)
                    val transition = animationState.u
                    transition.b.value = true
                    animationState.r = false
                    animationState.s = true
                }
                return Unit
            }
            else -> {
                val busy = second as MutableState<Boolean>
                // busy is set before the job starts and is also passed to both callbacks, so
                // further calls while it is true do nothing.
                if (!busy.value) {
                    val nameState = third as MutableState<String>
                    // Both fields must be non-blank, and the trimmed values are sent, so a name of
                    // " Guide " is added as Guide.
                    if (!nameState.value.isBlank()) {
                        val urlState = fourth as MutableState<String>
                        if (!urlState.value.isBlank()) {
                            val name = nameState.value.trim()
                            val url = urlState.value.trim()
                            busy.value = true
                            val successCallback = SuccessCallback(nameState, urlState, busy, 2)
                            val clickLambda = ClickLambda(busy, 21)
                            val viewModel = first as MainViewModel
                            val scope = viewModel.viewModelScope
                            val repository = viewModel.repository
                            scope.launch(block = AddEpgSourceJob(repository, name, url, clickLambda, successCallback, null))
                        }
                    }
                }
                return Unit
            }
        }
    }
}
