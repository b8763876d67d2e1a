/*
 * Wraps one value picked by an integer kind and serves many unrelated callback interfaces by
 * casting that value to the type the called member expects. A secondary constructor either passes
 * its argument in or asks createValue to build a default value for the kind. Calling a member
 * whose cast does not match the held value throws ClassCastException. Cast session callbacks move
 * a CastManager's connection state, and a connect or resume also runs and clears its pending
 * action. Pointer production keeps a per-id map between calls so that each change carries its
 * previous time, position and press state.
 */
package app.core

import android.net.Uri
import android.os.Parcel
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.V_2
import androidx.profileinstaller.ProfileInstallReceiver
import api.ConnectionHelper
import api.ListenerToken
import bridge.CallbackBridge
import cast.CastSessionImpl
import cast.SessionListener
import casting.CastManager
import casting.CastState
import checks.Preconditions
import collections.LongObjectMap
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.domain.model.ContentType
import datasource.Resolver
import datastore.FlowSource
import fragment.DialogScreen
import fragment.FragmentHost
import geometry.velocityOf
import repository.PlaybackHistoryRepository
import holder.CommandHolder
import input.PointerChange
import input.PointerEventData
import input.PreviousPointerData
import iteration.IteratorProvider
import layout.PositionCalculator
import manifest.XmlParser
import manifest.XmlResult
import node.DepthComparator
import node.LayoutNode
import node.NodeSet
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import parsing.XmlParseException
import pointer.PointerEventBatch
import remote.ServiceClient
import remote.ServiceStub
import requests.RequestParcel
import result.ResultCallback
import runtime.RuntimeChecks
import sequence.PeekableSource
import sequence.SourceIterator
import service.ServiceCallback
import session.SessionCore
import state.mutableStateOf
import store.ValueStore
import store.ValueStoreImpl
import app.sync2.DataResult
import app.sync2.EmptyValidOutcome
import app.sync2.Failure
import app.sync2.FailureOutcome
import app.sync2.ItemState
import app.sync2.PartialSyncResult
import app.sync2.SuccessOutcome
import tasks.TaskCompletionSource
import text.ViewTextWatcher
import unit.Velocity
import app.cache.memory.VelocityTracker
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

/**
 * Holds one value whose meaning depends on [kind]; each member works on the value of its own kind.
 */
class TypedHolder(val kind: Int, val value: Any?) : ResultCallback, ServiceCallback, CallbackBridge,
    SessionListener<CastSessionImpl>, ConnectionHelper, FlowSource, ValueStore,
    Observer<LifecycleOwner?>, IteratorProvider {

    /**
     * Stores the repository as the value under kind 28.
     */
    constructor(playbackHistoryRepository: PlaybackHistoryRepository) : this(28, playbackHistoryRepository)

    /**
     * Only the session core is kept, under kind 5. The listener token is not stored.
     */
    constructor(d8Value: SessionCore, p: ListenerToken) : this(5, d8Value)

    /**
     * Only kind 19 forwards to the held set's own text. Every other kind uses the default object
     * text.
     */
    override fun toString(): String = when (kind) {
        19 -> (value as NodeSet<*>).toString()
        else -> super.toString()
    }

    /**
     * Kinds that createValue does not list fall through to its else branch, which creates an
     * XmlPullParserFactory.
     */
    constructor(kind: Int) : this(kind, createValue(kind))

    constructor(useViewLifecycle: Boolean) : this(
        15,
        AtomicBoolean(useViewLifecycle),
    )

    constructor(view: TextView) : this(
        23,
        ViewTextWatcher(view),
    )

    constructor(text: EditText) : this(22, CommandHolder(text))

    /**
     * The value must be a (Throwable) -> Boolean predicate. Any one of three conditions is enough:
     * a success rate of at least 75%, enough attempts, or enough predicate matches among the first
     * four results. For example, 3 successes out of 4 items gives 0.75, which returns true. With
     * 10 items, 3 attempts also meet min(3, 10). A single item always returns false.
     */
    fun isErrorThresholdReached(totalItems: Int, successCount: Int, totalAttempts: Int, exceptions: ArrayList<ItemState>): Boolean {
        if (totalItems > 1) {
            val successRate = successCount.toFloat() / totalItems
            // Only the first few results are examined
            val recent = exceptions.take(min(4, exceptions.size))
            @Suppress("UNCHECKED_CAST")
            val rateLimitFailures = recent.count { it is Failure && (value as (Throwable) -> Boolean)(it.error) }

            // The match bound is capped by the number of results examined, so with only 2 recent
            // results, 2 matches are enough.
            if (successRate >= 0.75f || totalAttempts >= min(3, totalItems) || rateLimitFailures >= min(3, recent.size)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns false when there is one item or none, or when nothing succeeded. Otherwise it
     * returns true for a critical call, for any predicate match, or for a low success count. For
     * example, 2 successes out of 10 returns true, but 5 out of 10 with no matches and no critical
     * flag returns false.
     */
    fun isFailureThresholdReached(totalItems: Int, successCount: Int, isCritical: Boolean, exceptions: ArrayList<ItemState>): Boolean {
        if (totalItems > 1 && successCount != 0) {
            // Count the failures the held predicate matches
            @Suppress("UNCHECKED_CAST")
            val rateLimitFailures = exceptions.count { it is Failure && (value as (Throwable) -> Boolean)(it.error) }
            if (isCritical || rateLimitFailures > 0 || successCount <= min(2, totalItems)) {
                return true
            }
        }
        return false
    }

    /**
     * The client must wrap a ServiceStub and the task source must be a TaskCompletionSource. The
     * held value is the optional request.
     */
    override fun sendRequest(client: Any?, taskSource: Any?) {
        val service = (client as ServiceClient).r() as ServiceStub
        @Suppress("UNCHECKED_CAST")
        val task = taskSource as TaskCompletionSource<Any?>
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        val request = value as RequestParcel?
        if (request == null) {
            // A leading 0 or 1 tells the reader whether a request body follows.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        try {
            // Transaction code 1 is sent with flags 1 and no reply parcel. The parcel is recycled
            // even if this throws.
            service.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        // The task completes only after transact returns normally, so a failed send leaves it
        // pending and rethrows.
        task.setResult(null)
    }

    override fun onSessionSuspended(session: CastSessionImpl, reason: Int) {
        (value as CastManager).connectionState.value = CastState.DISCONNECTED
    }

    /**
     * Accepts any Number. Fractional parts are dropped by toLong.
     */
    override fun toLong(target: Any?): Long = (target as Number).toLong()

    @Throws(XmlParseException::class)
    override fun parse(uri: Uri, k: Resolver): Any = parseManifest(uri, k)

    override fun onSessionStarting(session: CastSessionImpl) {
        (value as CastManager).connectionState.value = CastState.CONNECTING
    }

    override fun onSessionResumeFailed(session: CastSessionImpl, reason: Int) {
        (value as CastManager).connectionState.value = CastState.DISCONNECTED
    }

    /**
     * Codes 6, 7 and 8 are logged as errors with the attached throwable. All other codes are
     * logged at debug level. A code not in the table logs an empty message, and every code is
     * passed to the receiver's result.
     */
    override fun onInstallResult(i: Int, throwable: Serializable?) {
        val msg = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", msg)
        } else {
            Log.e("ProfileInstaller", msg, throwable as Throwable?)
        }
        (value as ProfileInstallReceiver).setResultCode(i)
    }

    override fun onSessionEnding(session: CastSessionImpl) {
        (value as CastManager).connectionState.value = CastState.DISCONNECTED
    }

    override suspend fun collect(transform: suspend (Any?) -> Any?): Any? {
        return (value as FlowSource).collect { transform(it) }
    }

    override fun onSessionStartFailed(session: CastSessionImpl, reason: Int) {
        (value as CastManager).connectionState.value = CastState.DISCONNECTED
        // The failure reason is logged on top of the state change that the other disconnect
        // callbacks also make.
        Log.w("CastManager", "Cast session failed to start: $reason")
    }

    /**
     * The state becomes CONNECTED before any queued action runs. The action is applied once and
     * then cleared, so a later connect does not run it again. With no action queued, the method
     * returns right after the state change.
     */
    override fun onSessionConnected(session: CastSessionImpl, wasSuspended: Boolean) {
        val manager = value as CastManager
        manager.connectionState.value = CastState.CONNECTED
        val pending = manager.pendingAction ?: return
        CastManager.applyPendingAction(session, pending)
        manager.pendingAction = null
    }

    /**
     * Same steps as onSessionConnected. A resumed session also runs and clears the queued action.
     */
    override fun onSessionResumed(session: CastSessionImpl, sessionId: String) {
        val manager = value as CastManager
        manager.connectionState.value = CastState.CONNECTED
        val pending = manager.pendingAction ?: return
        CastManager.applyPendingAction(session, pending)
        manager.pendingAction = null
    }

    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onSessionSuspending(session: CastSessionImpl, reason: Int) {
        (value as CastManager).connectionState.value = CastState.CONNECTING
    }

    override fun getState() = (value as FlowSource).getState()

    override fun iterator() = SourceIterator(value as PeekableSource)

    /**
     * A null owner is ignored. The check applies only when the value is a DialogScreen.
     */
    override fun onChanged(owner: LifecycleOwner?) {
        if (owner != null) {
            val fragment = value as DialogScreen
            // This only throws when the owner is non-null while the fragment is set to show a
            // dialog and has no view.
            if (fragment.showsDialog && fragment.view == null) {
                throw IllegalStateException(
                    "Fragment $fragment did not return a View from onCreateView() or this was called before onCreateView()."
                )
            }
        }
    }

    override fun onSessionResuming(session: CastSessionImpl, sessionId: String) {
        (value as CastManager).connectionState.value = CastState.CONNECTING
    }

    /**
     * Attached nodes only. Ordering inside the set comes from the DepthComparator that createValue
     * gives kind 19.
     */
    fun add(node: LayoutNode) {
        if (!node.isAttached) {
            Preconditions.fail("DepthSortedSet.add called on an unattached node")
        }
        @Suppress("UNCHECKED_CAST")
        (value as NodeSet<LayoutNode>).add(node)
    }

    /**
     * Both components must be strictly above zero. Because the check is negated, a NaN component
     * also fails it. Each axis tracker is capped by its own component.
     */
    fun calculateVelocity(maximumVelocity: Velocity): Velocity {
        val tracker = value as VelocityTracker
        if (!(maximumVelocity.x > 0f) || !(maximumVelocity.y > 0f)) {
            Preconditions.fail("maximumVelocity should be a positive value. You specified=$maximumVelocity")
        }
        return velocityOf(
            tracker.xTracker.calculateVelocity(maximumVelocity.x),
            tracker.yTracker.calculateVelocity(maximumVelocity.y),
        )
    }

    /** Reads the first 8 bytes of the digest of [input] as a non-negative long. */
    fun hash(input: String): Long {
        // Converted with the platform default charset, so the same string always gives the same
        // bytes.
        val bytes = input.toByteArray()
        val digest = (value as MessageDigest).digest(bytes)
        var result = 0L
        // The first eight digest bytes are folded big-endian. Each byte is masked to 0..255 so
        // that sign extension does not spread into higher bits. The digest must be at least eight
        // bytes long, and the SHA-256 value from kind 17 gives 32.
        for (i in 0 until 8) {
            result = (result shl 8) or (digest[i].toLong() and 0xffL)
        }
        // Clearing the top bit keeps the result non-negative even when the first byte is 0x80 or
        // higher.
        return result and 0x7fffffffffffffffL
    }

    fun flushPending() {
        (value as FragmentHost).fragments.executePending()
    }

    /**
     * The value must be an XmlPullParserFactory. The URI text is handed to the XmlParser.
     */
    @Throws(XmlParseException::class)
    fun parseManifest(uri: Uri, stream: InputStream): XmlResult {
        try {
            val parser = (value as XmlPullParserFactory).newPullParser()
            parser.setInput(stream, null)
            return XmlParser(uri.toString()).parse(parser) as XmlResult
        } catch (e: XmlPullParserException) {
            // An I/O failure wrapped by the pull parser is rethrown as the original IOException
            // instead of being reported as malformed XML.
            if (e.detail is IOException) {
                throw e.detail as IOException
            }
            throw XmlParseException.malformedManifest(null, e)
        }
    }

    /**
     * The value is the map of pointers still down after the previous call, so calls must come in
     * event order. The event's own value must be its list of PointerEventData.
     */
    fun produce(event: CommandHolder, positionCalculator: PositionCalculator): PointerEventBatch {
        val pointers = event.value as ArrayList<*>
        val changes = LongObjectMap<PointerChange>(pointers.size)
        for (i in 0 until pointers.size) {
            val data = pointers[i] as PointerEventData
            @Suppress("UNCHECKED_CAST")
            val previousPointers = value as LongObjectMap<PreviousPointerData>
            val previous = previousPointers.get(data.id)
            val previousTime: Long
            val previousDown: Boolean
            val previousPosition: Long
            // A pointer id not seen before gets its current time and position as its previous
            // values, with previous down set to false. Its first event therefore reads as a new
            // press that has not moved.
            if (previous == null) {
                previousTime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                // Positions are remembered in screen coordinates and converted to local ones here,
                // so a moved layout still yields correct deltas.
                previousPosition = positionCalculator.screenToLocal(previous.positionOnScreen)
                previousTime = previous.uptime
                previousDown = previous.down
            }
            changes.put(
                data.id,
                PointerChange(
                    data.id, data.uptime, data.position, data.down, data.pressure,
                    previousTime, previousPosition, previousDown, data.type,
                    data.historical, data.scrollDelta, data.originalEventPosition,
                ),
            )
            // Only pointers that are still down are remembered for the next event
            if (data.down) {
                previousPointers.put(data.id, PreviousPointerData(data.uptime, data.positionOnScreen, data.down))
            } else {
                // Dropping released ids means a later press with the same id starts fresh.
                previousPointers.remove(data.id)
            }
        }
        return PointerEventBatch(changes, event)
    }

    /**
     * Same attached-node precondition as add. Returns whatever the set reports.
     */
    fun remove(node: LayoutNode): Boolean {
        if (!node.isAttached) {
            Preconditions.fail("DepthSortedSet.remove called on an unattached node")
        }
        @Suppress("UNCHECKED_CAST")
        return (value as NodeSet<LayoutNode>).remove(node)
    }

    companion object {

        /**
         * Kinds 15, 22, 23, 28 and 5 are set by their own constructors instead.
         */
        private fun createValue(value: Int): Any = when (value) {
            7 -> V_2(20)
            8 -> LongObjectMap<PreviousPointerData>()
            10 -> VelocityTracker()
            11 -> AtomicInteger(0)
            12 -> CopyOnWriteArrayList<Any>()
            17 -> MessageDigest.getInstance("SHA-256")
            19 -> NodeSet<LayoutNode>(DepthComparator)
            20 -> {
                val store = ValueStoreImpl()
                // A disposed store is returned as is. Otherwise it starts tracking and is marked
                // as in composition, and the check before that rejects a second entry.
                if (!store.disposed) {
                    if (store.inComposition) {
                        RuntimeChecks.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.startTracking()
                    store.inComposition = true
                }
                store
            }
            29 -> mutableStateOf(false)
            else -> try {
                XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
        }

        @JvmStatic
        fun liveContents(identifier: Long): List<Any?> {
            val type = ContentType.LIVE
            val map = LinkedHashMap<Any?, Any?>()
            return map.values.toList()
        }

        /**
         * One branch per DataResult subtype with no else, so every subtype must be listed. Each
         * branch returns that outcome's errors list.
         */
        @JvmStatic
        fun extractList(result: DataResult): List<*> {
            return when (result) {
                is SuccessOutcome -> result.errors
                is PartialSyncResult -> result.errors
                is FailureOutcome -> result.errors
                is EmptyValidOutcome -> result.errors
            }
        }

        @JvmStatic
        fun mergeCategories(remote: List<CategoryEntity>?, local: List<CategoryEntity>?): List<CategoryEntity>? {
            if (remote.isNullOrEmpty()) return local?.takeIf { it.isNotEmpty() }
            if (local.isNullOrEmpty()) return remote

            // Categories are keyed by id and type
            val localMap = LinkedHashMap<Pair<Long?, ContentType?>, CategoryEntity>()
            // Remote entries go in first, so the result keeps remote order, and local-only keys
            // are added after them. When two remote entries share a key, the later one wins.
            for (entity in remote) {
                localMap[Pair(entity.categoryId, entity.type)] = entity
            }

            // On a match the flags are combined and a blank name is taken from the second list
            for (entity in local) {
                val key = Pair(entity.categoryId, entity.type)
                val existing = localMap[key]
                var merged = entity
                // For example, remote (1, LIVE, "", not adult) and local (1, LIVE, "News", adult)
                // merge into the remote copy with name "News" and adult set. Fields other than
                // name and the two flags always come from the remote entry.
                if (existing != null) {
                    val isAdult = existing.isAdult || entity.isAdult
                    val isUserProtected = existing.isUserProtected || entity.isUserProtected
                    var name = existing.name
                    if (name.isBlank()) {
                        name = entity.name
                    }
                    merged = existing.copy(name = name, isAdult = isAdult, isUserProtected = isUserProtected)
                }
                // A second local entry with the same key merges into the entry already merged
                // here.
                localMap[key] = merged
            }

            return localMap.values.toList()
        }
    }
}
