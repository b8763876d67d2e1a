package app.support

import android.content.Context
import android.content.Intent
import android.graphics.Color as AndroidColor
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import android.window.BackEvent
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcelable
import app.live.liveClockMillis
import app.navigation.AppNavHost
import app.navigation.PlayerRequest
import app.navigation.appNavGraph
import app.playback.isWatched
import app.player.PlaybackSource
import app.player.PlayerViewModel
import app.player.reportPlaybackFailure
import app.player.retryActionFor
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppMotion
import app.ui.ChannelLogo
import app.ui.MetadataLine
import app.ui.PosterImage
import app.ui.RemoteImage
import app.ui.Tag
import app.ui.channelBadges
import app.ui.rememberPosterRequest
import app.ui.rememberUiFeedback
import app.ui.remoteClickable
import com.evvonia.app.MainActivity
import com.evvonia.app.service.DownloadForegroundService
import com.evvonia.domain.model.AppLandingDestination
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Series
import com.evvonia.domain.model.StreamInfo
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import java.util.Locale
import kotlinx.coroutines.launch

internal abstract class AppHelpers {

    /**
     * Every instance of the same subclass hashes alike, because the hash comes from the simple
     * class name.
     */
    override fun hashCode(): Int = toString().hashCode()

    /**
     * simpleName is null for anonymous classes, so toString, and therefore hashCode, throws for
     * anonymous subclasses.
     */
    override fun toString(): String = this::class.simpleName!!

    companion object {
        @JvmField
        var DEFAULT_SHARED: E0.f_2? = null

        /**
         * min/max make a reversed selection give the same text. A collapsed selection gives an
         * empty string.
         */
        fun selectedText(value: TextFieldValue): AnnotatedString {
            val start = value.selection.min
            val end = value.selection.max
            return value.annotatedString.subSequence(start, end)
        }

        /**
         * Example: "hello world" with the cursor at 6 and maxChars 100 gives "world".
         */
        fun textAfterSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
            val start = value.selection.max
            val end = start + maxChars
            val length = value.annotatedString.text.length
            // Falls back to the text length when the addition overflows.
            val safeEnd = if (((maxChars xor end) and (start xor end)) < 0) length else end
            return value.annotatedString.subSequence(start, minOf(safeEnd, length))
        }

        /**
         * Example: "hello world" with the cursor at 6 and maxChars 3 gives "lo ".
         */
        fun textBeforeSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
            val end = value.selection.min
            val start = end - maxChars
            // Falls back to 0 when the subtraction overflows.
            val safeStart = if (((end xor start) and (maxChars xor end)) < 0) 0 else start
            return value.annotatedString.subSequence(maxOf(0, safeStart), end)
        }

        /**
         * Looks the stream up as LIVE content and keeps everything except the URL, which always
         * becomes selectedUrl. A null lookup returns null.
         */
        suspend fun resolveStreamInfo(
            channelId: String,
            selectedUrl: String,
            expiryHintMs: Long,
            creationEpochMs: Long,
            resolve: suspend (String, Long, Long, ContentType) -> StreamInfo?,
        ): StreamInfo? {
            val base = resolve(channelId, expiryHintMs, creationEpochMs, ContentType.LIVE) ?: return null
            return base.copy(url = selectedUrl)
        }

        fun walkToRootView(connection: InputConnection?, info: EditorInfo, view: TextView) {
            var currentView: View? = view
            if (connection == null) return
            if (info.hintText == null) while (currentView?.parent is View) currentView = currentView.parent as View
        }

        /**
         * Unlike readNullableBoolean, a size-0 field throws here. Any nonzero int reads as true.
         */
        fun readBoolean(parcel: Parcel, kotlinVersionCurrentValue: Int): Boolean {
            enforceSize(parcel, kotlinVersionCurrentValue, 4)
            return parcel.readInt() != 0
        }

        /**
         * A field header keeps its size in the high 16 bits, read without sign extension
         * (0..65535). When those bits are all ones, the size follows as a separate int. Example:
         * header (8 shl 16) or 3 gives size 8 with nothing more read.
         */
        fun readSize(parcel: Parcel, kotlinVersionCurrentValue: Int): Int =
            if ((kotlinVersionCurrentValue and 0xFFFF0000.toInt()) != 0xFFFF0000.toInt()) {
                (kotlinVersionCurrentValue shr 16).toUShort().toInt()
            } else {
                // In this long form the parcel advances 4 bytes, so a position taken after
                // readSize already points past the size.
                parcel.readInt()
            }

        fun readNullableBoolean(parcel: Parcel, kotlinVersionCurrentValue: Int): Boolean? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            // Size 0 means null. Any size other than 4 throws ParseException.
            return when (size) {
                0 -> null
                else -> {
                    checkReadSize(parcel, size, 4)
                    parcel.readInt() != 0
                }
            }
        }

        fun readDouble(parcel: Parcel, kotlinVersionCurrentValue: Int): Double {
            enforceSize(parcel, kotlinVersionCurrentValue, 8)
            return parcel.readDouble()
        }

        /**
         * Same check as enforceSize, for callers that have already read the size.
         */
        fun checkReadSize(parcel: Parcel, size: Int, expected: Int) {
            if (size != expected) {
                throw SafeParcelReader.ParseException(
                    "Expected size $expected got $size (0x${Integer.toHexString(size)})",
                    parcel,
                )
            }
        }

        fun <T> readTypedList(
            parcel: Parcel,
            kotlinVersionCurrentValue: Int,
            creator: Parcelable.Creator<T>,
        ): ArrayList<T>? {
            // Size 0 encodes null, and nothing further is read.
            val size = readSize(parcel, kotlinVersionCurrentValue)
            val currentPosition = parcel.dataPosition()
            return when (size) {
                0 -> null
                else -> parcel.createTypedArrayList(creator).also {
                    // Seeks to the declared end rather than where createTypedArrayList stopped, so
                    // the next field always starts at the offset the header gave. The other
                    // variable-size readers below do the same.
                    parcel.setDataPosition(currentPosition + size)
                }
            }
        }

        // Reads the PCR of a transport stream packet, or returns C.TIME_UNSET when it has none.
        fun parsePcrFromTsPacket(data: ParsableByteArray, offsetCallback: Int, pcrPid: Int): Long {
            // The offset is absolute. Every early return below yields C.TIME_UNSET, so a wrong
            // PID, a missing PCR and a truncated packet all look the same to the caller.
            data.setPosition(offsetCallback)
            // Five bytes cover the 4-byte packet header plus the adaptation field length byte.
            if (data.bytesLeft() < 5) return -9223372036854775807
            val packetHeader = data.readInt()
            // A set transport error indicator marks the packet as corrupt, so its PCR is ignored.
            if ((packetHeader and 8388608) != 0) return -9223372036854775807
            // The 13-bit PID is the low 5 bits of header byte 1 plus all of byte 2.
            val pid = (packetHeader and 2096896) shr 8
            if (pid != pcrPid) return -9223372036854775807
            // Only the "adaptation field present" bit is tested, so packets with or without
            // payload both qualify.
            val containsAdaptationField = (packetHeader and 32) != 0
            if (!containsAdaptationField) return -9223372036854775807
            val afLength = data.readUnsignedByte()
            // The adaptation field must hold at least the flags byte and the 6 PCR bytes.
            if (afLength < 7) return -9223372036854775807
            // afLength alone is not enough; the buffer must also really hold the 7 bytes read
            // next.
            if (data.bytesLeft() < 7) return -9223372036854775807
            val afFlags = data.readUnsignedByte()
            val pcrFlag = (afFlags and 16) == 16
            if (!pcrFlag) return -9223372036854775807
            val pcrBytes = ByteArray(6)
            data.readBytes(pcrBytes, 0, 6)
            // Builds the 33-bit PCR base from the top 33 bits of the 6 bytes. The 9-bit extension
            // is dropped, so the value is in 90 kHz units. Example: bytes FF FF FF FF 80 give 2^33
            // - 1.
            val pcr32_1 = (pcrBytes[0].toLong() and 0xFF) shl 25
            val pcr16_1 = (pcrBytes[1].toLong() and 0xFF) shl 17
            val pcr8_1 = (pcrBytes[2].toLong() and 0xFF) shl 9
            val pcr9_0 = (pcrBytes[3].toLong() and 0xFF) shl 1
            val pcr32_0 = (pcrBytes[4].toLong() and 0xFF) shr 7
            return (pcr32_1 or pcr16_1 or pcr8_1 or pcr9_0 or pcr32_0)
        }

        /**
         * readSize has already consumed a long-form size int, so the jump is measured from the
         * payload start.
         */
        fun skipField(parcel: Parcel, kotlinVersionCurrentValue: Int) {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        fun <T : Parcelable> readParcelable(parcel: Parcel, kotlinVersionCurrentValue: Int, creator: Parcelable.Creator<T>): T? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            val currentPosition = parcel.dataPosition()
            return if (size == 0) {
                null
            } else {
                creator.createFromParcel(parcel).also { parcel.setDataPosition(currentPosition + size) }
            }
        }

        fun readBundle(parcel: Parcel, kotlinVersionCurrentValue: Int): Bundle? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            val currentPosition = parcel.dataPosition()
            return if (size == 0) {
                null
            } else {
                parcel.readBundle().also { parcel.setDataPosition(currentPosition + size) }
            }
        }

        /**
         * startForegroundService requires the service to call startForeground shortly after it
         * starts, or the system treats it as an error.
         */
        fun startDownloadService(context: Context, id: String) {
            val intent = Intent(context, DownloadForegroundService::class.java)
                .putExtra("download_id", id)
            context.startForegroundService(intent)
        }

        /**
         * Returns null for negatives, non-digits and values above 4294967295.
         */
        fun parseUIntOrNull(value: String): UInt? {
            return value.toUIntOrNull()
        }

        /**
         * Returns at once. The work runs in viewModelScope and is cancelled when the ViewModel is
         * cleared.
         */
        fun playProgram(player: PlayerViewModel, program: Program) {
            player.viewModelScope.launch { player.openProgram(program) }
        }

        /**
         * Tries each candidate in order until one starts, and stops as soon as isCatchUpActive
         * reports this request is no longer current.
         */
        suspend fun runCatchUp(
            pds: PlayerViewModel,
            candidates: List<String>,
            streamUrl: String,
            detail: String,
            fallbackPosition: Long?,
        ) {
            // When given, fallbackPosition replaces the player's current position as the value
            // passed to isCatchUpActive and startPlayback.
            val currentUris = fallbackPosition ?: pds.currentPosition
            // Candidates are trimmed, blanks dropped and duplicates removed in first-occurrence
            // order. For example, [" a", "a", "", "b"] becomes ["a", "b"].
            val catchUpCandidates = candidates.asSequence()
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinct()
                .toList()
            // With no usable candidate, the player state is left untouched and no error is shown.
            if (catchUpCandidates.isEmpty()) return
            pds.streamUrl = streamUrl
            pds.candidates = catchUpCandidates
            // The queue lists only the candidates tried in this run.
            pds.catchUpQueue.clear()
            pds.logCatchUp("Catch-up")
            pds.log(detail)
            var anyResolved = false
            var lastCandidateFailed = false
            for ((index, candidate) in catchUpCandidates.withIndex()) {
                // Rechecked before each attempt, so a newer request ends this loop between
                // candidates without showing an error.
                if (!pds.isCatchUpActive(null, currentUris)) return
                pds.setActiveCandidate(candidate)
                pds.catchUpQueue.add(candidate)
                pds.log("Trying catch-up candidate ${index + 1}/${catchUpCandidates.size}")
                Log.i("PlayerVM", "catch-up candidate selected index=${index + 1}/${catchUpCandidates.size}")
                val info = resolveStreamInfo(
                    candidate,
                    pds.streamUrl,
                    pds.catchUpStartMs,
                    pds.catchUpEndMs,
                    pds::resolvePlaybackStreamInfo,
                )
                // An unresolved candidate never sets lastCandidateFailed. An unresolved final
                // candidate therefore still reaches the error below.
                if (info == null) {
                    Log.w("PlayerVM", "catch-up candidate unresolved index=${index + 1}/${catchUpCandidates.size}")
                    continue
                }
                anyResolved = true
                val isLast = index == catchUpCandidates.lastIndex
                if (pds.startPlayback(info, currentUris, isLastCandidate = isLast)) {
                    pds.log("Started catch-up candidate ${index + 1}/${catchUpCandidates.size}")
                    Log.i("PlayerVM", "catch-up candidate prepared index=${index + 1}/${catchUpCandidates.size}")
                    pds.player.play()
                    return
                }
                // When the last candidate resolved but failed to start, no error is shown here.
                if (isLast) lastCandidateFailed = true
                Log.w("PlayerVM", "catch-up candidate failed index=${index + 1}/${catchUpCandidates.size}")
            }
            // The state's error message is reused only if some candidate resolved. Otherwise, or
            // when that message is null, the generic text is shown.
            if (pds.isCatchUpActive(null, currentUris) && !lastCandidateFailed) {
                val message = (if (anyResolved) pds.uiState.value.errorMessage else null)
                    ?: "Replay is unavailable for the selected program right now."
                pds.showError(message)
                val source = PlaybackSource.CATCH_UP
                pds.reportPlaybackFailure(message, source, pds.retryActionFor(source))
            }
        }

        /**
         * A map value is either one scope or a MutableScatterSet of scopes. Removing the last
         * scope of a set drops the key, so no empty set is kept. Returns whether anything was
         * removed.
         */
        fun removeValueFromScatterSet(scopeMap: MutableScatterMap<Any, Any>, key: Any, scope: Any): Boolean {
            val element = scopeMap[key] ?: return false
            return when (element) {
                is MutableScatterSet<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val removed = (element as MutableScatterSet<Any>).remove(scope)
                    if (removed && element.isEmpty()) {
                        scopeMap.remove(key)
                    }
                    removed
                }
                // Here a single stored value is matched with equals. addToScopeMap and
                // removeScopeFromAll compare by identity.
                scope -> {
                    scopeMap.remove(key)
                    true
                }
                else -> false
            }
        }

        /**
         * One pass over all entries. An entry is dropped when its set ends up empty or when it
         * held exactly this scope instance.
         */
        fun removeScopeFromAll(scopeMap: MutableScatterMap<Any, Any>, scope: Any) {
            scopeMap.removeIf { _, value ->
                if (value is MutableScatterSet<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val set = value as MutableScatterSet<Any>
                    set.remove(scope)
                    set.isEmpty()
                } else {
                    value === scope
                }
            }
        }

        /**
         * Keeps the single-or-set shape. The first scope is stored bare, a second distinct
         * instance promotes the value to a set, and re-adding the same instance changes nothing.
         */
        fun addToScopeMap(scopeMap: MutableScatterMap<Any, Any>, key: Any, scope: Any) {
            scopeMap.compute(key) { _, value ->
                when (value) {
                    null -> scope
                    is MutableScatterSet<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        (value as MutableScatterSet<Any>).add(scope)
                        value
                    }
                    else -> if (value !== scope) {
                        val set = MutableScatterSet<Any>()
                        set.add(value)
                        set.add(scope)
                        set
                    } else {
                        value
                    }
                }
            }
        }

        fun createScopeMap(): MutableScatterMap<Any, Any> = MutableScatterMap()

        /**
         * Navigates only while the current entry is RESUMED. Requests made during a transition or
         * with an empty back stack are dropped, not queued, and the result says which happened.
         */
        fun postIfResumed(
            navController: NavHostController,
            key: String,
            action: NavOptionsBuilder.() -> Unit,
        ): Boolean {
            val backStackEntry = navController.currentBackStackEntry
            val resumed = backStackEntry != null && backStackEntry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            if (resumed) {
                navController.navigate(key, action)
                return true
            }
            return false
        }

        fun postIfResumedSimple(navController: NavHostController, key: String) {
            postIfResumed(navController, key) { launchSingleTop = true }
        }

        /**
         * The request is stored on the entry being left. It must be written before navigate, which
         * makes the player entry current. When not resumed, nothing is stored or navigated.
         */
        fun publishPlayerRequest(navController: NavHostController, request: PlayerRequest) {
            val backStackEntry = navController.currentBackStackEntry
            val resumed = backStackEntry != null && backStackEntry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            if (resumed) {
                navController.currentBackStackEntry?.savedStateHandle?.set("player_request", request)
                navController.navigate("player") { launchSingleTop = true }
            }
        }

        /**
         * A route that is already current is ignored, including when it carries query arguments
         * ("route?...").
         */
        fun navigateIfNotCurrent(navController: NavHostController, route: String) {
            val backStackEntry = navController.currentBackStackEntry ?: return
            if (!backStackEntry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
            val currentRoute = backStackEntry.destination.route
            val notCurrent = currentRoute != route &&
                (currentRoute == null || !currentRoute.startsWith("$route?"))
            if (notCurrent) {
                navController.navigate(route) {
                    // Popping to the start destination with saveState/restoreState keeps one copy
                    // of each top-level route on the stack and restores its saved state when it is
                    // reselected.
                    popUpTo(navController.graph.startDestinationId) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }

        private val SESSION_TOKEN_PARCEL_KEY = "android.support.v4.media.session.SESSION_TOKEN2"

        /**
         * Returns null instead of throwing for a missing key, a value that isn't a ParcelImpl, or
         * any RuntimeException from unparcelling.
         */
        fun sessionTokenFromBundle(bundle: Bundle): VersionedParcelable? {
            try {
                val tokenBundle = bundle.getParcelable<Bundle>(SESSION_TOKEN_PARCEL_KEY) ?: return null
                // The inner bundle unparcels lazily, so the class loader must be set before the
                // first get for ParcelImpl to be found.
                tokenBundle.classLoader = AppHelpers::class.java.classLoader
                val impl = tokenBundle.getParcelable<Parcelable>("a")
                if (impl !is ParcelImpl) {
                    throw IllegalArgumentException("Invalid parcel")
                }
                return impl.versionedParcel
            } catch (_: RuntimeException) {
                return null
            }
        }

        fun mimeTypeForUrl(url: String): String {
            val normalized = url.trim()
                .substringBefore("?")
                .substringBefore("#")
                .lowercase(Locale.ROOT)
            return when {
                normalized.endsWith(".m3u8") -> "application/x-mpegURL"
                normalized.endsWith(".ts") -> "video/mp2t"
                else -> "video/*"
            }
        }

        fun readStringList(parcel: Parcel, kotlinVersionCurrentValue: Int): ArrayList<String>? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            val currentPosition = parcel.dataPosition()
            return when (size) {
                0 -> null
                else -> parcel.createStringArrayList().also {
                    parcel.setDataPosition(currentPosition + size)
                }
            }
        }

        fun <T : Any> readTypedArray(parcel: Parcel, kotlinVersionCurrentValue: Int, creator: Parcelable.Creator<T>): Array<T?>? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            val currentPosition = parcel.dataPosition()
            return when (size) {
                0 -> null
                else -> parcel.createTypedArray(creator).also {
                    parcel.setDataPosition(currentPosition + size)
                }
            }
        }

        /**
         * Returns the absolute end offset of the object's payload for checkOverread. The header's
         * low 16 bits must equal 20293. The size is read first, so a bad header throws only after
         * that read.
         */
        fun readObjectHeader(parcel: Parcel): Int {
            val header = parcel.readInt()
            val size = readSize(parcel, header)
            val currentPosition = parcel.dataPosition()
            val headerValue = header.toUShort().toInt()
            if (headerValue != 20293) {
                throw SafeParcelReader.ParseException(
                    "Expected object header. Got 0x${Integer.toHexString(header)}",
                    parcel,
                )
            }
            val end = currentPosition + size
            // end < currentPosition catches a negative size or an overflowing sum. end > dataSize
            // catches a size larger than the parcel.
            if (end < currentPosition || end > parcel.dataSize()) {
                throw SafeParcelReader.ParseException("Size read is invalid start=$currentPosition end=$end", parcel)
            }
            return end
        }

        fun readIntArray(parcel: Parcel, kotlinVersionCurrentValue: Int): IntArray? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            val currentPosition = parcel.dataPosition()
            return when (size) {
                0 -> null
                else -> parcel.createIntArray().also {
                    parcel.setDataPosition(currentPosition + size)
                }
            }
        }

        fun javaClassOf(kc: kotlin.reflect.KClass<*>): Class<*> = kc.java

        /**
         * Primitive classes map to their boxed types and void maps to Void. For example,
         * Int::class gives java.lang.Integer here, while javaClassOf gives int.
         */
        fun javaObjectClassOf(kc: kotlin.reflect.KClass<*>): Class<*> {
            val cls = kc.java
            return if (cls.isPrimitive) {
                when (cls.name) {
                    "boolean" -> Boolean::class.javaObjectType
                    "byte"    -> Byte::class.javaObjectType
                    "char"    -> Char::class.javaObjectType
                    "short"   -> Short::class.javaObjectType
                    "int"     -> Int::class.javaObjectType
                    "long"    -> Long::class.javaObjectType
                    "float"   -> Float::class.javaObjectType
                    "double"  -> Double::class.javaObjectType
                    "void"    -> Void::class.java
                    else      -> cls
                }
            } else cls
        }

        fun readLongArray(parcel: Parcel, kotlinVersionCurrentValue: Int): LongArray? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            val currentPosition = parcel.dataPosition()
            return when (size) {
                0 -> null
                else -> parcel.createLongArray().also {
                    parcel.setDataPosition(currentPosition + size)
                }
            }
        }

        /**
         * Locale.US keeps "." as the decimal separator. Alpha is scaled to 0..1 with three
         * decimals. Example: 0x80FF0000 gives "rgba(255,0,0,0.502)".
         */
        fun colorToRgba(color: Int): String {
            return String.format(
                Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                AndroidColor.red(color),
                AndroidColor.green(color),
                AndroidColor.blue(color),
                AndroidColor.alpha(color) / 255.0,
            )
        }

        /**
         * Under-reading fails as well as over-reading: the position must land exactly on the end
         * from readObjectHeader.
         */
        fun checkOverread(parcel: Parcel, size: Int) {
            if (parcel.dataPosition() != size) {
                throw SafeParcelReader.ParseException("Overread allowed size end=$size", parcel)
            }
        }

        fun enforceSize(parcel: Parcel, header: Int, expected: Int) {
            val size = readSize(parcel, header)
            if (size != expected) {
                throw SafeParcelReader.ParseException(
                    "Expected size $expected got $size (0x${Integer.toHexString(size)})",
                    parcel,
                )
            }
        }

        fun readInt(parcel: Parcel, kotlinVersionCurrentValue: Int): Int {
            enforceSize(parcel, kotlinVersionCurrentValue, 4)
            return parcel.readInt()
        }

        fun readLong(parcel: Parcel, kotlinVersionCurrentValue: Int): Long {
            enforceSize(parcel, kotlinVersionCurrentValue, 8)
            return parcel.readLong()
        }

        fun readBinder(parcel: Parcel, kotlinVersionCurrentValue: Int): IBinder? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            val currentPosition = parcel.dataPosition()
            return when (size) {
                0 -> null
                else -> parcel.readStrongBinder().also {
                    parcel.setDataPosition(currentPosition + size)
                }
            }
        }

        fun toBackEventCompat(event: BackEvent): H3.b_2 {
            val touchX = event.touchX
            val touchY = event.touchY
            val progress = event.progress
            val swipeEdge = event.swipeEdge
            // frameTimeMillis exists only from API 36. Earlier platforms report 0.
            val frameTimeMillis = if (Build.VERSION.SDK_INT >= 36) event.frameTimeMillis else 0L
            return H3.b_2(swipeEdge, progress, touchX, touchY, frameTimeMillis)
        }

        fun readString(parcel: Parcel, kotlinVersionCurrentValue: Int): String? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            val currentPosition = parcel.dataPosition()
            return when (size) {
                0 -> null
                else -> parcel.readString().also {
                    parcel.setDataPosition(currentPosition + size)
                }
            }
        }

        /**
         * Reports one location with none excluded, so only track fallback is possible.
         * elapsedRealtime is the clock track exclusion is measured against.
         */
        fun createFallbackOptions(trackSelection: ExoTrackSelection): LoadErrorHandlingPolicy.FallbackOptions {
            val nowMs = SystemClock.elapsedRealtime()
            val numberOfTracks = trackSelection.length()
            var numberOfExcludedTracks = 0
            for (i in 0 until numberOfTracks) {
                if (trackSelection.isTrackExcluded(i, nowMs)) {
                    numberOfExcludedTracks++
                }
            }
            return LoadErrorHandlingPolicy.FallbackOptions(1, 0, numberOfTracks, numberOfExcludedTracks)
        }

        /**
         * updateData applies the transform atomically to a mutable copy. If the transform throws,
         * nothing is written. Returns the stored snapshot.
         */
        suspend fun editPreferences(
            dataStore: DataStore<Preferences>,
            transform: suspend (MutablePreferences) -> Unit,
        ): Preferences = dataStore.updateData { it.toMutablePreferences().apply { transform(this) } }

        @Composable
        fun AppRoot(activity: MainActivity) {
            val navController = rememberNavController()
            val currentEntry = navController.currentBackStackEntryAsState().value
            val navigationRequest = activity.navigationRequests.collectAsStateWithLifecycle().value
            val landingDestination = activity.preferencesRepository.landingDestination
                .collectAsStateWithLifecycle(AppLandingDestination.HOME).value
            // The when is exhaustive, so a new landing destination fails to compile until it gets
            // a route.
            val startRoute = when (landingDestination) {
                AppLandingDestination.HOME -> "home"
                AppLandingDestination.LIVE_TV -> "live_tv"
                AppLandingDestination.MOVIES -> "movies"
                AppLandingDestination.SERIES -> "series"
                AppLandingDestination.GUIDE -> "epg"
                AppLandingDestination.DOWNLOADS -> "downloads"
                AppLandingDestination.PLUGINS -> "plugins"
                AppLandingDestination.SETTINGS -> "settings"
            }
            // Reruns whenever the request or the current entry changes, so a request is handled
            // again after the back stack moves.
            LaunchedEffect(navigationRequest, currentEntry) {
                activity.handleNavigationRequest(navigationRequest, currentEntry, navController)
            }
            AppNavHost(navController = navController, builder = { appNavGraph(navController, startRoute) })
        }

        @Composable
        fun EpisodeCard(episode: Episode, modifier: Modifier) {
            // Screens narrower than 700 dp get the smaller thumbnail.
            val compact = LocalConfiguration.current.screenWidthDp.dp < 700.dp
            val thumbnailWidth = if (compact) 124.dp else 164.dp
            val durationMs = episode.durationSeconds * 1000L
            // The bar shows only after more than 5 s watched, with a known duration and the
            // episode not yet counted as watched. Example: 600,000 ms into a 2,400 s episode gives
            // 0.25.
            val showProgress = episode.watchProgress > 5000L && durationMs > 0L &&
                !isWatched(episode.watchProgress, durationMs)
            val typography = MaterialTheme.typography
            Box(
                modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp))
                    .background(AppColors.surface, RectangleShape)
                    .padding(16.dp),
            ) {
                Column {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            Modifier.width(thumbnailWidth)
                                .aspectRatio(1.7777778f)
                                .clip(RoundedCornerShape(12.dp))
                                .background(AppColors.surfaceVariant, RectangleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Drawn before the cover so the episode number is what shows when
                            // coverUrl is null or blank.
                            Text(
                                stringResource(2131821191, episode.episodeNumber),
                                color = AppColors.textSecondary,
                                style = typography.titleMedium,
                            )
                            val coverUrl = episode.coverUrl
                            if (coverUrl != null && !coverUrl.isBlank()) {
                                RemoteImage(coverUrl, episode.title, Modifier.fillMaxSize())
                            }
                        }
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            Text(
                                episode.title,
                                color = AppColors.textPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = typography.titleMedium,
                            )
                            val episodeLabel = stringResource(2131821192, episode.episodeNumber)
                            // A null duration becomes an empty string in the list.
                            MetadataLine(listOf(episodeLabel, episode.duration ?: ""))
                            val plot = episode.plot?.takeUnless { it.isBlank() }
                            if (plot != null) {
                                Text(
                                    plot,
                                    color = AppColors.textSecondary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = typography.bodySmall,
                                )
                            }
                        }
                    }
                    if (showProgress) {
                        LinearProgressIndicator(
                            progress = { (episode.watchProgress.toFloat() / durationMs).coerceIn(0f, 1f) },
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(3.dp),
                            color = AppColors.accent,
                            trackColor = AppColors.surfaceVariant,
                        )
                    }
                }
            }
        }

        @Composable
        fun LazyList(
            modifier: Modifier,
            state: F.v_2,
            itemLayout: F.c_2,
            contentPadding: PaddingValues,
            flingBehavior: y.k_2,
            userScrollEnabled: Boolean,
            overscrollEffect: w.q_2?,
            mainAxisArrangement: C.i,
            crossAxisArrangement: C.g_2,
            content: (Any?) -> Unit,
        ) {
            // Keeps the newest content lambda without rebuilding the item provider, which is
            // remembered per state only.
            val latestContent = rememberUpdatedState(content)
            val itemProviderLambda = remember(state) {
                val intervalContent = derivedStateOf(d0.f_2.q, E.n_2(latestContent, 2))
                val itemProvider = derivedStateOf(d0.f_2.q, B5.c_2(4, intervalContent, state))
                itemProvider::value
            }
            val semanticState = remember(state, false) { F.y_2(state) }
            val coroutineScope = rememberCoroutineScope()
            val graphicsContext = S0.q0_2.g.current
            val prefetchStrategy = if (!S0.q0_2.v.current) G.l0_2.a else null
            val measurePolicy = remember(
                state, itemLayout, contentPadding, false, true, crossAxisArrangement, mainAxisArrangement, graphicsContext,
            ) {
                F.l(
                    state, contentPadding, itemProviderLambda, itemLayout, mainAxisArrangement,
                    crossAxisArrangement, coroutineScope, graphicsContext, prefetchStrategy,
                )
            }
            // Orientation is always vertical.
            val orientation = y.u0_2.Vertical
            // Beyond-bounds layout is attached only when the user can scroll.
            val beyondBoundsModifier = if (userScrollEnabled) {
                val beyondBoundsState = remember(state) { F.d_2(state) }
                G.n_2.m(beyondBoundsState, state.n, orientation)
            } else {
                Modifier
            }
            val layoutModifier = G.n_2.n(
                modifier.then(state.k).then(state.l),
                itemProviderLambda,
                semanticState,
                orientation,
                userScrollEnabled,
            ).then(beyondBoundsModifier).then(state.m.i)
            G.n_2.a(
                itemProviderLambda,
                w.v_2.t(layoutModifier, state, orientation, overscrollEffect, userScrollEnabled, flingBehavior, state.f),
                state.o,
                measurePolicy,
            )
        }

        @Composable
        fun LiveChannelRowContent(channel: Channel, groupLabel: String?, modifier: Modifier, rowHeight: Dp) {
            // The thresholds nest: 56 dp or less is both compact and veryCompact. veryCompact
            // hides the badge row and the progress bar.
            val compact = rowHeight <= 60.dp
            val veryCompact = rowHeight <= 56.dp
            val verticalPadding = if (compact) 5.dp else 6.dp
            val horizontalPadding = if (compact) 8.dp else 10.dp
            val logoWidth = if (veryCompact) 42.dp else if (compact) 46.dp else 52.dp
            val logoPadding = if (veryCompact) 5.dp else if (compact) 6.dp else 8.dp
            val itemSpacing = if (compact) 8.dp else 10.dp
            val badgeSpacing = if (compact) 3.dp else 4.dp
            // Collected as state so the progress bar advances as the clock ticks.
            val now = liveClockMillis.collectAsStateWithLifecycle()
            val badges = channelBadges(channel)
            val typography = MaterialTheme.typography
            Box(
                modifier.clip(RoundedCornerShape(18.dp))
                    .background(AppColors.surface, RectangleShape)
                    .fillMaxWidth()
                    .height(rowHeight),
            ) {
                Row(
                    Modifier.fillMaxSize().padding(horizontal = horizontalPadding, vertical = verticalPadding),
                    horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(Modifier.width(logoWidth).fillMaxHeight().clip(RoundedCornerShape(12.dp))) {
                        ChannelLogo(
                            name = channel.name,
                            logoUrl = channel.logoUrl,
                            modifier = Modifier.fillMaxSize(),
                            backgroundColor = AppColors.surfaceVariant,
                            contentPadding = PaddingValues(logoPadding),
                            textStyle = typography.titleLarge,
                            textColor = AppColors.textSecondary,
                        )
                    }
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        if (!veryCompact) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(badgeSpacing),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Tag(stringResource(2131820625), containerColor = AppColors.live)
                                val label = groupLabel?.takeUnless { it.isBlank() }
                                if (label != null) {
                                    Tag(label, containerColor = AppColors.surfaceVariant, contentColor = AppColors.textPrimary)
                                }
                                if (channel.isFavorite) {
                                    Tag(stringResource(2131820615), containerColor = AppColors.highlight, contentColor = Color.Black)
                                }
                                if (badges.hasCatchUp) {
                                    Tag(stringResource(2131820609), containerColor = AppColors.accent)
                                }
                            }
                        }
                        // Positive numbers are padded to two characters, so 7 gives " 7  News" and
                        // 0 gives "--  News". Negative numbers show only the name.
                        val numberLabel = channel.number.takeIf { it > 0 }?.toString()?.padStart(2)
                        val title = buildString {
                            if (numberLabel != null) {
                                append(numberLabel)
                                append("  ")
                            } else if (channel.number == 0) {
                                append("--  ")
                            }
                            append(channel.name)
                        }
                        Text(
                            title,
                            color = AppColors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = if (veryCompact) typography.bodyLarge else typography.titleSmall,
                        )
                        val program = channel.currentProgram
                        if (program != null) {
                            Text(
                                program.title,
                                color = AppColors.textSecondary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = if (veryCompact) typography.labelMedium else typography.bodySmall,
                            )
                            // Duration is at least 1 ms to avoid dividing by zero, and elapsed is
                            // 0 before the start. Example: a 3,600,000 ms program 900,000 ms in
                            // gives 0.25.
                            val duration = (program.endTime - program.startTime).coerceAtLeast(1L)
                            val elapsed = (now.value - program.startTime).coerceAtLeast(0L)
                            if (!veryCompact) {
                                LinearProgressIndicator(
                                    progress = { (elapsed.toFloat() / duration).coerceIn(0f, 1f) },
                                    modifier = Modifier.fillMaxWidth().height(2.dp).clip(RoundedCornerShape(999.dp)),
                                    color = AppColors.progress,
                                    trackColor = AppColors.surfaceVariant,
                                )
                            }
                        } else {
                            Text(
                                stringResource(2131821193),
                                color = AppColors.textMuted,
                                style = if (veryCompact) typography.labelMedium else typography.bodySmall,
                            )
                        }
                    }
                }
            }
        }

        @Composable
        fun LiveChannelRow(
            channel: Channel,
            onClick: () -> Unit,
            groupLabel: String?,
            modifier: Modifier,
            onLongClick: (() -> Unit)?,
            isPlaying: Boolean,
            isSelected: Boolean,
            isHighlighted: Boolean,
            rowHeight: Dp,
        ) {
            val focused = remember { mutableStateOf(false) }
            val feedback = rememberUiFeedback()
            val focusRequester = remember { FocusRequester() }
            val favoriteLabel = stringResource(2131820546)
            val catchUpLabel = stringResource(2131820544)
            val playingLabel = stringResource(2131820547)
            val badges = channelBadges(channel)
            // The spoken summary is joined with ". ". The number is included only when positive.
            val description = buildString {
                val number = channel.number.takeIf { it > 0 }
                val numberedName = if (number == null) null else stringResource(2131820545, number, channel.name)
                append(numberedName ?: channel.name)
                val programTitle = channel.currentProgram?.title?.takeUnless { it.isBlank() }
                if (programTitle != null) {
                    append(". ")
                    append(stringResource(2131820548, programTitle))
                }
                if (channel.isFavorite) {
                    append(". ")
                    append(favoriteLabel)
                }
                if (badges.hasCatchUp) {
                    append(". ")
                    append(catchUpLabel)
                }
            }
            // The highlight scale goes through graphicsLayer. focusedScale 1.0 on the Surface
            // keeps focus from adding a second scale on top.
            val scale = animateFloatAsState(
                if (isHighlighted) 1.06f else 1.0f,
                AppMotion.focusSpec,
                label = "liveRowScale",
            )
            val rowModifier = modifier.focusRequester(focusRequester)
                .fillMaxWidth()
                .remoteClickable(
                    focusRequester = focusRequester,
                    onLongClick = onLongClick,
                    onClick = {
                        feedback.onClick()
                        onClick()
                    },
                )
                .graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                }
                .semantics(mergeDescendants = true) {
                    // mergeDescendants makes accessibility services read the row as one node with
                    // this description instead of its child texts.
                    contentDescription = description
                    if (isPlaying) stateDescription = playingLabel
                }
                .onFocusChanged {
                    focused.value = it.isFocused
                    if (it.isFocused) feedback.onFocus()
                }
            val cornerShape = RoundedCornerShape(16.dp)
            Surface(
                onClick = {
                    feedback.onClick()
                    onClick()
                },
                modifier = rowModifier,
                onLongClick = onLongClick,
                shape = ClickableSurfaceDefaults.shape(shape = cornerShape),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = AppColors.surface,
                    focusedContainerColor = AppColors.surfaceVariant,
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
                border = ClickableSurfaceDefaults.border(
                    focusedBorder = Border(
                        border = BorderStroke(
                            if (isHighlighted) 4.dp else AppDimens.borderWidth,
                            if (isHighlighted) AppColors.highlight else AppColors.outline,
                        ),
                        shape = cornerShape,
                    ),
                ),
            ) {
                LiveChannelRowContent(channel, groupLabel, Modifier, rowHeight)
            }
        }

        @Composable
        fun MovieCard(movie: Movie, modifier: Modifier) {
            PosterCard(movie.posterUrl, movie.name, movie.year, modifier)
        }

        @Composable
        fun PosterCard(posterUrl: String?, title: String, subtitle: String?, modifier: Modifier) {
            val shape = RoundedCornerShape(12.dp)
            // Keyed on posterUrl, so a new URL starts out neither loaded nor failed.
            val loaded = remember(posterUrl) { mutableStateOf(false) }
            val failed = remember(posterUrl) { mutableStateOf(false) }
            // The initial-letter placeholder stays until the image succeeds, and stays for good on
            // failure. An empty title shows no letter.
            val showPlaceholder = posterUrl == null || posterUrl.isBlank() || failed.value || !loaded.value
            val typography = MaterialTheme.typography
            Box(modifier.clip(shape).background(AppColors.surfaceVariant, RectangleShape)) {
                if (showPlaceholder) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            title.take(1).uppercase(Locale.ROOT),
                            color = AppColors.textSecondary,
                            style = typography.titleLarge,
                        )
                    }
                }
                if (posterUrl != null && !posterUrl.isBlank()) {
                    val request = rememberPosterRequest(posterUrl)
                    PosterImage(
                        request,
                        contentDescription = title,
                        modifier = Modifier.fillMaxSize().clip(shape),
                        onSuccess = { loaded.value = true },
                        onError = { failed.value = true },
                    )
                }
                // The scrim over the bottom 52% keeps the title readable over bright posters.
                Box(
                    Modifier.fillMaxWidth()
                        .fillMaxHeight(0.52f)
                        .align(Alignment.BottomCenter)
                        .background(Brush.verticalGradient(listOf(Color.Transparent, AppColors.scrim))),
                )
                Column(
                    Modifier.align(Alignment.BottomStart).padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Text(
                        title,
                        color = AppColors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = typography.labelSmall,
                    )
                    val secondary = subtitle?.takeUnless { it.isBlank() }
                    if (secondary != null) {
                        Text(
                            secondary,
                            color = AppColors.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = typography.labelSmall,
                        )
                    }
                }
            }
        }

        @Composable
        fun SeriesCard(series: Series, modifier: Modifier) {
            val releaseDate = series.releaseDate
            // Genre is used only when releaseDate is null. A blank releaseDate shows no subtitle,
            // because PosterCard drops blank subtitles.
            PosterCard(series.posterUrl, series.name, releaseDate ?: series.genre, modifier)
        }
    }
}
