/*
 * Maps an integer kind to one of many no-argument actions and runs it when invoked as a Function0,
 * casting the stored receiver to the type that action expects. The actions cover shutting down a
 * holder of a coroutine scope, invalidation tracker and connection manager; dashboard and
 * downloads view-model events; and live-TV guide navigation that moves a browse timestamp measured
 * in epoch milliseconds. The only state involved is what each receiver owns: flags and state
 * values are read and written here, sometimes just before a coroutine is launched in the
 * receiver's viewModelScope. Callers must pair each kind with a receiver of the matching type.
 */
package app.room.support

import android.content.Context
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.lifecycle.viewModelScope
import app.blocking.runBlockingTask
import app.contentcapture.ContentCaptureApi
import app.contentcapture.ContentCaptureSessionWrapper
import app.dashboard.DashboardViewModel
import app.dashboard.DownloadPlaybackLauncher
import app.dashboard.LoadDashboardCoroutine
import app.dashboard.ProfileProviderLoader
import app.download.ui.DeleteDownloadJob
import app.download.ui.DownloadsViewModel
import app.guide.EpgOverrideLoadAction
import app.guide.EpgOverrideUiState
import app.guide.FlagUpdateCoroutine
import app.guide.LiveTvViewModel
import app.guide.RefreshFlagCoroutine
import app.guide.addDaysMillis
import app.state.ViewModelState
import app.sync2.CardComposable
import app.viewapi.ViewCaptureApi
import java.time.Instant
import java.time.ZoneId
import kotlin.concurrent.withLock
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Each kind casts receiver to one fixed type, so a mismatched receiver throws ClassCastException
 * when invoked; any kind outside 0 to 28 takes the else branch.
 */
class ActionDispatcher(private val kind: Int, private val receiver: Any?) : Function0<Any?> {
    /**
     * Returns the branch's value: Unit for most kinds, the created object for kind 2, and a
     * session wrapper or null for kind 3.
     */
    override fun invoke(): Any? = invokeAction()

    private fun invokeAction(): Any? = when (kind) {
        0 -> { // shutdown: cancel the scope, stop multi-instance invalidation, close connections
            val sh = receiver as ScopeHolder
            sh.coroutineScope.cancel(null)
            val client = sh.invalidationTracker.multiInstanceClient
            // The compareAndSet from false to true lets only the first caller detach this client,
            // so a repeated shutdown skips the whole teardown.
            if (client != null && client.stopped.compareAndSet(false, true)) {
                val tracker = client.tracker
                // The observer is removed under observerLock so concurrent add and remove calls on
                // observerMap do not interleave; a null result means it was already gone.
                val wrapper = tracker.observerLock.withLock {
                    tracker.observerMap.remove(client.observer)
                }
                if (wrapper != null) {
                    // A blocking tracker sync runs only when onRemoved reports a change in the
                    // table counts for the removed observer's table ids.
                    if (tracker.tableTracker.tableCounts.onRemoved(wrapper.tableIds)) {
                        runBlockingTask(TrackerSyncJob(tracker, null))
                    }
                }
                // A RemoteException from the remote service is logged and swallowed so the service
                // is still unbound below.
                try {
                    client.service?.unregisterCallback(client.callback, client.clientId)
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot unregister multi-instance invalidation callback", e)
                }
                client.context.unbindService(client.serviceConnection)
            }
            val manager = sh.connectionManager
            // Connections are closed only after the scope is cancelled and invalidation is
            // detached; openHelper is closed only if present.
            manager.connectionPool.close()
            manager.openHelper?.close()
            Unit
        }
        1 -> {
            (receiver as ViewModelState).clear()
        }
        2 -> {
            CardComposable.create(receiver as Context)
        }
        3 -> { // content capture session of the view, if any
            val view = receiver as View
            // On API 30 and above the view is marked before the session lookup; below API 29 this
            // branch returns null.
            if (Build.VERSION.SDK_INT >= 30) {
                ViewCaptureApi.markImportantForCapture(view)
            }
            if (Build.VERSION.SDK_INT >= 29) {
                val session: ContentCaptureSession? = ContentCaptureApi.sessionFor(view)
                if (session != null) {
                    ContentCaptureSessionWrapper(session, view)
                } else null
            } else null
        }
        4 -> { // load the dashboard
            val helper = receiver as DashboardViewModel
            helper.viewModelScope.launch(block = LoadDashboardCoroutine(helper, null))
            Unit
        }
        5 -> { // DownloadPlaybackLauncher, launched once, guarded by initialized
            val helper = receiver as DashboardViewModel
            // The flag is set before launching, so later invocations on the same view model never
            // start a second launcher.
            if (!helper.initialized) {
                helper.initialized = true
                helper.viewModelScope.launch(block = DownloadPlaybackLauncher(helper, null))
            }
            Unit
        }
        6 -> { // load the current provider unless a load is already running
            val helper = receiver as DashboardViewModel
            // The loading flag is set to true before the launch, so repeated invocations while it
            // stays true start no second load; with no provider nothing happens.
            val loading = helper.providerLoading.value as Boolean
            if (!loading) {
                val state = helper.uiState.value
                val provider = state.provider
                if (provider != null) {
                    val uid = provider.id
                    helper.providerLoading.value = true
                    helper.viewModelScope.launch(block = ProfileProviderLoader(state, uid, helper, null))
                }
            }
            Unit
        }
        7 -> { // clear the message
            val fv = (receiver as DownloadsViewModel).uiState
            // Retries until compareAndSet succeeds against the value just read, so a concurrent
            // write between the read and the set is not overwritten.
            while (true) {
                val c = fv.value
                if (fv.compareAndSet(c, c.copy(message = null))) break
            }
            Unit
        }
        8 -> { // confirm delete: close the confirmation and delete the item
            val helper = receiver as DownloadsViewModel
            val fv = helper.uiState
            // The item is read once here; the delete job receives this item even if the state
            // changes while the confirmation is being cleared.
            val item = fv.value.deleteConfirmItem
            if (item != null) {
                while (true) {
                    val c = fv.value
                    val d = c.copy(deleteConfirmItem = null)
                    if (fv.compareAndSet(c, d)) break
                }
                helper.viewModelScope.launch(block = DeleteDownloadJob(helper, item, null))
            }
            Unit
        }
        9 -> { // dismiss the delete confirmation
            val fv = (receiver as DownloadsViewModel).uiState
            while (true) {
                val c = fv.value
                if (fv.compareAndSet(c, c.copy(deleteConfirmItem = null))) break
            }
            Unit
        }
        10 -> {
            (receiver as LiveTvViewModel).clearSearchQuery()
        }
        11 -> { // one day back, not before 0
            val helper = receiver as LiveTvViewModel
            // The result of moving back one day is clamped, so the browse time never goes below 0.
            var prev = addDaysMillis((helper.browseTimeFlow.value as Number).toLong(), -1L)
            if (prev < 0) prev = 0L
            helper.setBrowseTime(prev)
        }
        12 -> { // 7 hours back, not before 0
            val helper = receiver as LiveTvViewModel
            // 25200000 ms is 7 hours; for example a browse time of 18000000 gives -7200000, which
            // is clamped to 0.
            var prev = (helper.browseTimeFlow.value as Number).toLong() - 25200000L
            if (prev < 0L) prev = 0L
            helper.setBrowseTime(prev)
        }
        13 -> { // 30 minutes back, not before 0
            val helper = receiver as LiveTvViewModel
            // 1800000 ms is 30 minutes; a browse time of 1000000 would become -800000 and is
            // clamped to 0.
            var prev = (helper.browseTimeFlow.value as Number).toLong() - 1800000L
            if (prev < 0L) prev = 0L
            helper.setBrowseTime(prev)
        }
        14 -> { // 3 hours back, not before 0
            val helper = receiver as LiveTvViewModel
            var prev = (helper.browseTimeFlow.value as Number).toLong() - 10800000L
            if (prev < 0L) prev = 0L
            helper.setBrowseTime(prev)
        }
        15 -> { // resetToPresent
            val helper = receiver as LiveTvViewModel
            // Uses the current wall clock and ignores the previous browse time.
            helper.setBrowseTime(System.currentTimeMillis())
        }
        16 -> { // 30 minutes ahead
            val helper = receiver as LiveTvViewModel
            val prev = (helper.browseTimeFlow.value as Number).toLong()
            // Forward steps have no upper clamp; the values match the backward steps, 30 minutes
            // here.
            helper.setBrowseTime(prev + 1800000L)
        }
        17 -> { // 3 hours ahead
            val helper = receiver as LiveTvViewModel
            val prev = (helper.browseTimeFlow.value as Number).toLong()
            helper.setBrowseTime(prev + 10800000L)
        }
        18 -> { // 7 hours ahead
            val helper = receiver as LiveTvViewModel
            val prev = (helper.browseTimeFlow.value as Number).toLong()
            helper.setBrowseTime(prev + 25200000L)
        }
        19 -> { // jumpToPrimeTime 20:00
            val helper = receiver as LiveTvViewModel
            val prev = (helper.browseTimeFlow.value as Number).toLong()
            val zone = ZoneId.systemDefault()
            // Keeps the local date of the current browse time in the system zone and sets 20:00 on
            // it, so a browse time of 21:30 moves back to 20:00 the same day and 09:00 moves
            // forward.
            val localDate = Instant.ofEpochMilli(prev).atZone(zone).toLocalDate()
            val next = localDate.atTime(20, 0).atZone(zone).toInstant().toEpochMilli()
            helper.setBrowseTime(next)
        }
        20 -> { // jumpToTomorrowSameTime
            val helper = receiver as LiveTvViewModel
            val now = System.currentTimeMillis()
            // Based on the current time, not the browse time, unlike the forward-one-day action
            // below.
            helper.setBrowseTime(addDaysMillis(now, 1L))
        }
        21 -> { // jumpForwardOneDay
            val helper = receiver as LiveTvViewModel
            val prev = (helper.browseTimeFlow.value as Number).toLong()
            helper.setBrowseTime(addDaysMillis(prev, 1L))
        }
        22 -> { // toggleScheduledOnly
            val helper = receiver as LiveTvViewModel
            // The flag is written first and the coroutine is passed the new value, so it sees the
            // toggled state without reading the flag again.
            val flagV = helper.isRefreshing
            val current = flagV.value as Boolean
            val toggled = !current
            flagV.value = toggled
            helper.viewModelScope.launch(block = RefreshFlagCoroutine(helper, toggled, null))
            Unit
        }
        23 -> { // toggleFavoritesOnly
            val helper = receiver as LiveTvViewModel
            val flagV = helper.showFavoritesOnly
            val current = flagV.value as Boolean
            val toggled = !current
            flagV.value = toggled
            // As above, showFavoritesOnly is flipped before the coroutine launches with the new
            // value.
            helper.viewModelScope.launch(block = FlagUpdateCoroutine(helper, toggled, null))
            Unit
        }
        24 -> {
            (receiver as LiveTvViewModel).refresh()
        }
        25 -> {
            (receiver as LiveTvViewModel).dismissEpgOverride()
        }
        26 -> { // clearEpgOverride
            val helper = receiver as LiveTvViewModel
            // A load for the overlay's channel is launched only when the overlay state holds a
            // channel; otherwise nothing runs.
            val channel = (helper.overlayState.value as EpgOverrideUiState).channel
            if (channel != null) {
                helper.viewModelScope.launch(block = EpgOverrideLoadAction(helper, channel, null))
            }
            Unit
        }
        27 -> {
            (receiver as LiveTvViewModel).loadNextPage()
        }
        28 -> {
            (receiver as LiveTvViewModel).refresh()
        }
        else -> {
            (receiver as LiveTvViewModel).clearSearchQuery()
        }
    }
}
