// Library copies that the first commit's AppHelpers.kt held beside the app's helpers (moved here;
// GUIDE decision 4): Parcel and SafeParcel readers, versioned-parcel and back-event conversions,
// Compose text-selection and scope-map helpers, an MPEG-TS PCR reader, ExoPlayer's load-error
// fallback options, class-of helpers and the shared drawable. The libraries' own code is built
// instead; this file is not compiled (compile.list leaves it out).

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
    companion object {
        @JvmField
        var DEFAULT_SHARED: E0.f_2? = null

        /**
         * Uses selection.min and max rather than start and end, so a backwards selection (start 7,
         * end 2) still yields the forward range 2..7. An empty selection yields an empty string.
         */
        fun selectedText(value: TextFieldValue): AnnotatedString {
            val start = value.selection.min
            val end = value.selection.max
            return value.annotatedString.subSequence(start, end)
        }

        /**
         * Takes up to maxChars characters after the selection's far edge, clamped to the text's
         * end. With the selection ending at 3, maxChars 10 and a text of 8 characters, end is 13
         * and the result is the range 3..8.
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
         * Takes up to maxChars characters before the selection's near edge, clamped at 0. With the
         * selection starting at 4 and maxChars 10, start is -6, maxOf turns it into 0, and the
         * result is the range 0..4.
         */
        fun textBeforeSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
            val end = value.selection.min
            val start = end - maxChars
            // Falls back to 0 when the subtraction overflows.
            val safeStart = if (((end xor start) and (maxChars xor end)) < 0) 0 else start
            return value.annotatedString.subSequence(maxOf(0, safeStart), end)
        }

        fun walkToRootView(connection: InputConnection?, info: EditorInfo, view: TextView) {
            var currentView: View? = view
            if (connection == null) return
            if (info.hintText == null) while (currentView?.parent is View) currentView = currentView.parent as View
        }

        /**
         * Requires the field's size to be exactly 4, then reads one int; any nonzero value is
         * true. A different size makes enforceSize throw SafeParcelReader.ParseException before
         * anything is read.
         */
        fun readBoolean(parcel: Parcel, kotlinVersionCurrentValue: Int): Boolean {
            enforceSize(parcel, kotlinVersionCurrentValue, 4)
            return parcel.readInt() != 0
        }

        /**
         * A field header carries its size in its high 16 bits, unless those bits are all ones, in
         * which case the size is the next int in the parcel. Header 0x00080003 gives 8 without
         * moving, while 0xFFFF0003 reads the following int. Each reader here that takes a header
         * starts with this, so the parcel must sit just after the header.
         */
        fun readSize(parcel: Parcel, kotlinVersionCurrentValue: Int): Int =
            if ((kotlinVersionCurrentValue and 0xFFFF0000.toInt()) != 0xFFFF0000.toInt()) {
                (kotlinVersionCurrentValue shr 16).toUShort().toInt()
            } else {
                // In this extended form four more bytes are consumed, which is why the readers
                // save their start position only after this call.
                parcel.readInt()
            }

        /**
         * Unlike readBoolean, a size of 0 means the field is absent and gives null without
         * reading. Any other size must be exactly 4, or checkReadSize throws.
         */
        fun readNullableBoolean(parcel: Parcel, kotlinVersionCurrentValue: Int): Boolean? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            return when (size) {
                0 -> null
                else -> {
                    checkReadSize(parcel, size, 4)
                    parcel.readInt() != 0
                }
            }
        }

        /**
         * Same pattern as readInt, but the field must be 8 bytes and is read as a double.
         */
        fun readDouble(parcel: Parcel, kotlinVersionCurrentValue: Int): Double {
            enforceSize(parcel, kotlinVersionCurrentValue, 8)
            return parcel.readDouble()
        }

        /**
         * Checks a size the caller has already read, whereas enforceSize reads it from the header
         * itself. Both throw with the same message text.
         */
        fun checkReadSize(parcel: Parcel, size: Int, expected: Int) {
            if (size != expected) {
                throw SafeParcelReader.ParseException(
                    "Expected size $expected got $size (0x${Integer.toHexString(size)})",
                    parcel,
                )
            }
        }

        /**
         * Saves the position after the size, lets the parcel build the list, then jumps to start
         * plus size. That way the next field begins exactly where this one ends, however many
         * bytes the creator consumed. Size 0 gives null and moves nothing further.
         */
        fun <T> readTypedList(
            parcel: Parcel,
            kotlinVersionCurrentValue: Int,
            creator: Parcelable.Creator<T>,
        ): ArrayList<T>? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            val currentPosition = parcel.dataPosition()
            return when (size) {
                0 -> null
                else -> parcel.createTypedArrayList(creator).also {
                    parcel.setDataPosition(currentPosition + size)
                }
            }
        }

        // Reads the PCR of a transport stream packet, or returns C.TIME_UNSET when it has none.
        fun parsePcrFromTsPacket(data: ParsableByteArray, offsetCallback: Int, pcrPid: Int): Long {
            // Reading starts at offsetCallback. The five-byte check covers the four-byte header
            // and the adaptation-field length byte read next.
            data.setPosition(offsetCallback)
            if (data.bytesLeft() < 5) return -9223372036854775807
            val packetHeader = data.readInt()
            if ((packetHeader and 8388608) != 0) return -9223372036854775807
            // The PID comes from the header's masked middle bits shifted down by 8; only packets
            // whose PID matches pcrPid go on.
            val pid = (packetHeader and 2096896) shr 8
            if (pid != pcrPid) return -9223372036854775807
            val containsAdaptationField = (packetHeader and 32) != 0
            if (!containsAdaptationField) return -9223372036854775807
            val afLength = data.readUnsignedByte()
            // A length under 7 cannot hold the flags byte and the six PCR bytes read below. The
            // next check makes sure that many bytes are actually left in the buffer.
            if (afLength < 7) return -9223372036854775807
            if (data.bytesLeft() < 7) return -9223372036854775807
            val afFlags = data.readUnsignedByte()
            val pcrFlag = (afFlags and 16) == 16
            if (!pcrFlag) return -9223372036854775807
            val pcrBytes = ByteArray(6)
            data.readBytes(pcrBytes, 0, 6)
            // Builds a 33-bit value from the first four bytes and the top bit of the fifth, each
            // shift placing a byte just below the one before it. The rest of the fifth byte and
            // all of the sixth are read but not used. Example: bytes 00 00 00 01 80 give (1 shl 1)
            // or 1 = 3.
            val pcr32_1 = (pcrBytes[0].toLong() and 0xFF) shl 25
            val pcr16_1 = (pcrBytes[1].toLong() and 0xFF) shl 17
            val pcr8_1 = (pcrBytes[2].toLong() and 0xFF) shl 9
            val pcr9_0 = (pcrBytes[3].toLong() and 0xFF) shl 1
            val pcr32_0 = (pcrBytes[4].toLong() and 0xFF) shr 7
            return (pcr32_1 or pcr16_1 or pcr8_1 or pcr9_0 or pcr32_0)
        }

        /**
         * Moves past a field by its size without reading it, so an unwanted field can be passed
         * over. An extended header's extra size int is consumed as well.
         */
        fun skipField(parcel: Parcel, kotlinVersionCurrentValue: Int) {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        /**
         * Same save, read and reposition pattern as readTypedList, for a single object built by
         * creator; size 0 gives null.
         */
        fun <T : Parcelable> readParcelable(parcel: Parcel, kotlinVersionCurrentValue: Int, creator: Parcelable.Creator<T>): T? {
            val size = readSize(parcel, kotlinVersionCurrentValue)
            val currentPosition = parcel.dataPosition()
            return if (size == 0) {
                null
            } else {
                creator.createFromParcel(parcel).also { parcel.setDataPosition(currentPosition + size) }
            }
        }

        /**
         * Reads the bundle with the parcel's own readBundle, then sets the position to the field's
         * end, not wherever readBundle stopped.
         */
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
         * Values in a scope map are either one scope or a MutableScatterSet of scopes. Returns
         * true only when something was removed. Removing the last scope of a set also removes the
         * key, so no empty set stays in the map.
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
                // A single value is removed only when it equals scope, since this when branch
                // compares with equals.
                scope -> {
                    scopeMap.remove(key)
                    true
                }
                else -> false
            }
        }

        /**
         * Strips scope from every key. Sets lose it, and their key goes once the set is empty;
         * single values go only when they are that very object (===). A set reduced to one element
         * stays a set.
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
         * A key's value grows in steps: nothing, then the scope itself, then a set once a second,
         * different object arrives. Example: key k holds a, and adding b makes {a, b}. Removing a
         * then leaves {b} as a set, and removing b deletes k. Adding the same object twice keeps
         * it single.
         */
        fun addToScopeMap(scopeMap: MutableScatterMap<Any, Any>, key: Any, scope: Any) {
            scopeMap.compute(key) { _, value ->
                when (value) {
                    null -> scope
                    is MutableScatterSet<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        (value as MutableScatterSet<Any>).add(scope)
                        // The set was changed in place, so returning it keeps the same instance in
                        // the map.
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

        /**
         * An empty map in the shape the scope-map functions above read and write.
         */
        fun createScopeMap(): MutableScatterMap<Any, Any> = MutableScatterMap()

        /**
         * Expects a nested Bundle under SESSION_TOKEN_PARCEL_KEY with a ParcelImpl under "a"
         * inside it. A missing outer entry gives null at once.
         */
        fun sessionTokenFromBundle(bundle: Bundle): VersionedParcelable? {
            try {
                val tokenBundle = bundle.getParcelable<Bundle>(SESSION_TOKEN_PARCEL_KEY) ?: return null
                // The inner bundle gets this class's loader before its Parcelable is read, so the
                // unparcelling can resolve the ParcelImpl class.
                tokenBundle.classLoader = AppHelpers::class.java.classLoader
                val impl = tokenBundle.getParcelable<Parcelable>("a")
                if (impl !is ParcelImpl) {
                    // Thrown only to be caught below. Any RuntimeException, this one or one raised
                    // while unparcelling, ends in null rather than reaching the caller.
                    throw IllegalArgumentException("Invalid parcel")
                }
                return impl.versionedParcel
            } catch (_: RuntimeException) {
                return null
            }
        }

        /**
         * String-list form of the sized reader. It returns null for size 0, otherwise the list,
         * followed by a jump to the field's end.
         */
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

        /**
         * Array form of readTypedList. Its elements are typed as nullable, and the position is
         * reset to the field's end after the array is built.
         */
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
         * Opens a whole object: it reads the header and size, checks the header's low 16 bits
         * against the fixed value 20293, and returns the offset where the object ends. That end is
         * what checkOverread compares the position against once the fields have been read.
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
            // end < currentPosition catches a size so large that the addition wrapped negative,
            // and end past dataSize catches a size that overruns the parcel. Example: position 100
            // with size 50 in a 120-byte parcel gives end 150 and throws.
            if (end < currentPosition || end > parcel.dataSize()) {
                throw SafeParcelReader.ParseException("Size read is invalid start=$currentPosition end=$end", parcel)
            }
            return end
        }

        /**
         * Int-array form: null for size 0, otherwise the array with the position moved to the
         * field's end.
         */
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

        /**
         * Gives the Java class Kotlin maps kc to, which for Int::class is the primitive int.
         */
        fun javaClassOf(kc: kotlin.reflect.KClass<*>): Class<*> = kc.java

        /**
         * Swaps a primitive class for its boxed one by the primitive's name, so Int::class gives
         * java.lang.Integer instead of int and void gives java.lang.Void. Non-primitive classes
         * come back unchanged.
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

        /**
         * Long-array form: null for size 0, otherwise the array with the position moved to the
         * field's end.
         */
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
         * Throws unless the position is exactly at size, the end offset that readObjectHeader
         * returned. Both reading past the object and stopping short of it fail.
         */
        fun checkOverread(parcel: Parcel, size: Int) {
            if (parcel.dataPosition() != size) {
                throw SafeParcelReader.ParseException("Overread allowed size end=$size", parcel)
            }
        }

        /**
         * Reads the size itself, consuming the extended size int when there is one. readBoolean,
         * readInt, readLong and readDouble rely on it to demand 4 or 8 bytes before reading.
         */
        fun enforceSize(parcel: Parcel, header: Int, expected: Int) {
            val size = readSize(parcel, header)
            if (size != expected) {
                throw SafeParcelReader.ParseException(
                    "Expected size $expected got $size (0x${Integer.toHexString(size)})",
                    parcel,
                )
            }
        }

        /**
         * Fixed 4-byte field: the size must be 4, then one int is read.
         */
        fun readInt(parcel: Parcel, kotlinVersionCurrentValue: Int): Int {
            enforceSize(parcel, kotlinVersionCurrentValue, 4)
            return parcel.readInt()
        }

        /**
         * Fixed 8-byte field: the size must be 8, then one long is read.
         */
        fun readLong(parcel: Parcel, kotlinVersionCurrentValue: Int): Long {
            enforceSize(parcel, kotlinVersionCurrentValue, 8)
            return parcel.readLong()
        }

        /**
         * Reads a strong binder reference and moves to the field's end; size 0 gives null.
         */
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

        /**
         * Copies the platform BackEvent's touch point, progress and swipe edge into a new H3.b_2.
         * The arguments go in the order swipe edge, progress, x, y, frame time.
         */
        fun toBackEventCompat(event: BackEvent): H3.b_2 {
            val touchX = event.touchX
            val touchY = event.touchY
            val progress = event.progress
            val swipeEdge = event.swipeEdge
            // frameTimeMillis is read only from API 36 on, where BackEvent has it; older systems
            // pass 0.
            val frameTimeMillis = if (Build.VERSION.SDK_INT >= 36) event.frameTimeMillis else 0L
            return H3.b_2(swipeEdge, progress, touchX, touchY, frameTimeMillis)
        }

        /**
         * Size 0 gives null. Otherwise the string is read and the position is set to the field's
         * end.
         */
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
         * Counts how many of the selection's tracks are excluded right now and reports them with a
         * single location, none of it excluded. For example, 4 tracks with 1 excluded give
         * FallbackOptions(1, 0, 4, 1).
         */
        fun createFallbackOptions(trackSelection: ExoTrackSelection): LoadErrorHandlingPolicy.FallbackOptions {
            // One clock reading is shared by every track, so all of them are judged at the same
            // instant.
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
    }
}
