// Library copies that the first commit's PlaybackUtils.kt held beside the player's helpers (moved
// here; GUIDE decision 4): an okio-style socket source and sink, HTTP cache headers, SQLite argument
// binding, index checks, packed-offset maths, the window inset call, the Material "Close" icon, a
// ripple source, a play-services client builder and Compose dialog and web-view layouts. The
// libraries' own classes are built instead; this file is not compiled (compile.list leaves it out).

package app.playback2

import android.content.Context
import android.media.AudioFocusRequest
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.Window
import browse.ActionChipLabel
import browse.BrowseAction
import browse.RailContentScope
import browse.RailLayoutRestarter
import browse.SyncCategoryRows
import chips.ActionChipRestarter
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Series
import com.evvonia.domain.model.StreamInfo
import repository.FavoriteRepositoryImpl
import repository.FavoriteRepository
import favorites.FavoriteResult
import live.LiveStatus
import player.CatchupRestartTask
import player.DecoderError
import player.DrmError
import player.NetworkError
import app.playback.PlaybackEngine
import player.PlayerError
import player.SourceError
import player.UnknownError
import rails.RailFocusHandler
import theme.AppColors
import theme.AppDimens
import ui.CategoryRowLambda
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.Socket
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

abstract class PlaybackUtils {

    /**
     * Forwards to buildClient with sessionProvider and type unchanged, but castOpts and impl are
     * both cast to J6.q_2 first, so an argument of another runtime type fails here with
     * ClassCastException before buildClient runs.
     */
    open fun buildClientWithCasts(
        context: Context,
        looper: Looper,
        sessionProvider: t7.p_2,
        type: Any?,
        castOpts: I6.j_2,
        impl: I6.k_2
    ): I6.c_2 = buildClient(context, looper, sessionProvider, type, castOpts as J6.q_2, impl as J6.q_2)

    open fun buildClient(
        context: Context,
        looper: Looper,
        sessionProviderCast: t7.p_2,
        receiverCastOpts: Any?,
        session: J6.q_2,
        sessionCallback: J6.q_2
    ): I6.c_2 {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun write(data: ByteArray, offset: Int, length: Int)

    companion object {
        // Filled by getCloseIcon; once it holds a value, including one set from outside,
        // getCloseIcon returns that value and builds nothing.
        @JvmField
        var closeIcon: E0.f_2? = null

        // Accepts 0 up to size - 1, so with size 0 every index throws, e.g. "index: 0, size: 0".
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: ${index}, size: ${size}")
            }
        }

        // Unlike checkElementIndex, index == size passes here: for size 3 the values 0 to 3 are
        // accepted, and only negatives or 4 and above throw.
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: ${index}, size: ${size}")
            }
        }

        // Bounds are checked before order: fromIndex -1 with toIndex 2 throws
        // IndexOutOfBoundsException, while fromIndex 3, toIndex 2 and size 5 pass the bounds and
        // throw IllegalArgumentException. An empty range such as 2 to 2 passes both.
        @JvmStatic
        fun checkRangeIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: ${fromIndex}, toIndex: ${toIndex}, size: ${size}")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: ${fromIndex} > toIndex: ${toIndex}")
            }
        }

        // Rounds both packed float coordinates to ints and packs them again.
        @JvmStatic
        fun roundOffset(packed: Long): Long {
            // The high 32 bits hold x's float bits and the low 32 bits y's; Math.round on a Float
            // gives an Int with halves rounded upward, so 1.6f becomes 2 and -2.5f becomes -2.
            val x = Math.round(java.lang.Float.intBitsToFloat((packed shr 32).toInt()))
            val y = Math.round(java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt()))
            // The result packs plain integers, not float bits; y is masked so its sign extension
            // does not overwrite x, so x 2 and y -2 give 0x00000002FFFFFFFE.
            return (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        @JvmStatic
        fun createSocketWriter(socket: Socket): R8.c_2 {
            // The same S8.h_2 value built from the socket goes to both R8.c_2 layers: the inner
            // one wraps the socket's output stream, and the outer one, which is returned, wraps
            // the inner.
            val v2toliftxcode = S8.h_2(socket)
            val outputStream = socket.getOutputStream()
            val sink = R8.c_2(1, outputStream, v2toliftxcode)
            return R8.c_2(0, v2toliftxcode, sink)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openSocketSource(socket: Socket): R8.d_2 {
            // Built like createSocketWriter but on the input side; getInputStream raises the
            // declared IOException when the socket is closed or not connected.
            val v2toliftxcode = S8.h_2(socket)
            val inputStream = socket.getInputStream()
            val source = R8.d_2(inputStream, v2toliftxcode)
            return R8.d_2(v2toliftxcode, source)
        }

        // Despite the names, modifier is the object every step calls into, and modifier2 and
        // modifier3 are bit flags: modifier2 supplies per-argument bits that are OR-ed into dirty,
        // and bit 2 of modifier3 replaces detailViewModel1.
        @JvmStatic
        fun WebViewContainer(
            detailViewModel: a8.a_2,
            detailViewModel1: s1.u_2?,
            state: l0.g_2,
            modifier: d0.r_2,
            modifier2: Int,
            modifier3: Int
        ) {
            modifier.d0(826668973)
            // When modifier2 has no bit under mask 6, modifier.h(detailViewModel) decides between
            // 4 and 2; the same scheme uses mask 0x30 with 32 or 16 for detailViewModel1 and mask
            // 0x180 with 256 or 128 for state.
            var dirty = if ((modifier2 and 6) == 0) {
                (if (modifier.h(detailViewModel)) 4 else 2) or modifier2
            } else {
                modifier2
            }
            // With bit 2 of modifier3 set, dirty gets 0x30 without looking at detailViewModel1,
            // and inside the main branch properties becomes a new s1.u_2(7); otherwise properties
            // stays detailViewModel1.
            val defaultProperties = modifier3 and 2
            var properties: s1.u_2? = detailViewModel1
            if (defaultProperties != 0) {
                dirty = dirty or 0x30
            } else if ((modifier2 and 0x30) == 0) {
                dirty = dirty or if (modifier.f(detailViewModel1)) 32 else 16
            }
            val dirty2 = if ((modifier2 and 0x180) == 0) dirty or (if (modifier.h(state)) 256 else 128) else dirty
            // 0x93 is 147 and 146 is 2 | 16 | 128, so the second argument is false only when the
            // low bit of dirty2 is clear and all three arguments took their 2, 16 or 128 branch;
            // the else branch calls modifier.V() and builds nothing.
            if (modifier.S(dirty2 and 1, (dirty2 and 0x93) != 146)) {
                if (defaultProperties != 0) {
                    properties = s1.u_2(7)
                }
                val view = modifier.j(S0.O_2.f) as View
                val density = modifier.j(S0.q0_2.h) as o1.c_2
                val layoutDirection = modifier.j(S0.q0_2.n) as o1.m_2
                val parentContext = d0.s_2.E(modifier)
                val currentContent = d0.s_2.F(state, modifier)
                val inputs = arrayOfNulls<Any>(0)
                // Values here follow one pattern: a read with modifier.P(), and only when it
                // returns the d0.m_2.a marker (or a listed input reports a change) a new value is
                // built and passed to modifier.m0; s1.d_2.n is stored this way and then yields the
                // UUID dialogId.
                var idFactory: Any? = modifier.P()
                val empty = d0.m_2.a
                if (idFactory == empty) {
                    idFactory = s1.d_2.n
                    modifier.m0(idFactory)
                }
                val dialogId = o0.j_2.e(inputs, idFactory as a8.a_2, modifier, 48) as UUID
                val changedHost = modifier.f(view) or modifier.f(density)
                var remembered: Any? = modifier.P()
                // The s1.v_2 wrapper is rebuilt when modifier.f answers true for view or density,
                // or on the marker; its layout gets the parent context and an l0.g_2 around the
                // current content before d() is called.
                if (changedHost || remembered == empty) {
                    val wrapper = s1.v_2(detailViewModel, properties, view, layoutDirection, density, dialogId)
                    val wrappedContent = P0.A_2(4, currentContent)
                    val composable = l0.g_2(346960332, wrappedContent, true)
                    val layout = wrapper.t
                    layout.setParentCompositionContext(parentContext)
                    layout.v.setValue(composable)
                    layout.z = true
                    // This check comes before layout.d(): a layout whose p is null and that is not
                    // attached to a window stops here with IllegalStateException, so that wrapper
                    // is never passed to m0.
                    if (layout.p == null && !layout.isAttachedToWindow) {
                        throw IllegalStateException("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.")
                    }
                    layout.d()
                    modifier.m0(wrapper)
                    remembered = wrapper
                }
                val dialog = remembered as s1.v_2
                val changedDialog = modifier.h(dialog)
                var disposeEffect: Any? = modifier.P()
                if (changedDialog || disposeEffect == empty) {
                    disposeEffect = s1.a_2(dialog, 0)
                    modifier.m0(disposeEffect)
                }
                d0.s_2.c(dialog, disposeEffect as a8.c_2, modifier)
                // The update effect is rebuilt if modifier.h answers true for the dialog, if the
                // caller flagged detailViewModel as 4 or detailViewModel1 as 32 in dirty2, or if
                // modifier.d answers true for the layout direction's ordinal.
                val changedUpdate = modifier.h(dialog) or ((dirty2 and 0xe) == 4) or ((dirty2 and 0x70) == 32) or
                        modifier.d(layoutDirection.ordinal)
                var updateEffect: Any? = modifier.P()
                if (changedUpdate || updateEffect == empty) {
                    updateEffect = s1.b_2(dialog, detailViewModel, properties, layoutDirection)
                    modifier.m0(updateEffect)
                }
                d0.s_2.i(updateEffect as a8.a_2, modifier)
            } else {
                modifier.V()
            }
            // Whether or not the body ran, a non-null result of modifier.t() gets in d an a0.m1_2
            // holding the arguments, with properties in place of detailViewModel1.
            val j = modifier.t()
            if (j != null) {
                j.d = a0.m1_2(detailViewModel, properties, state, modifier2, modifier3, 1)
            }
        }

        // Same flag scheme as WebViewContainer with two arguments: mask 6 with 4 or 2 for
        // modifier, mask 0x30 with 32 or 16 for content.
        @JvmStatic
        fun DialogLayout(modifier: r0.p_2?, content: a8.e_2, composer: d0.r_2, changed: Int) {
            composer.d0(1090521195)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(content)) 32 else 16
            }
            // 0x13 is 19 and 18 is 2 | 16, so the body is skipped only when the low bit is clear
            // and both arguments took their 2 and 16 branches.
            if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
                var remembered: Any? = composer.P()
                if (remembered == d0.m_2.a) {
                    remembered = s1.e_2.b
                    composer.m0(remembered)
                }
                val measurePolicy = remembered as P0.Q_2
                val hash = composer.T.hashCode()
                val locals = composer.l()
                val materialized = r0.a_2.c(composer, modifier)
                val nodeFactory = R0.g_2.b
                // Most of this is masked away: after shl 6, the bits from dirty shl 3 and the
                // 0x180 fall outside 0x380, so only ((dirty shr 3) and 0xe) shl 6 survives, plus
                // 6. The shift back before content.h leaves (dirty shr 3) and 0xe, so 32 in dirty
                // passes 4 and 16 passes 2.
                val contentFlags = (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
                composer.f0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.p0()
                }
                d0.s_2.H(R0.g_2.f, composer, measurePolicy)
                d0.s_2.H(R0.g_2.e, composer, locals)
                d0.s_2.y(composer, hash, R0.g_2.g)
                d0.s_2.D(composer, R0.g_2.h)
                d0.s_2.H(R0.g_2.d, composer, materialized)
                content.h(composer, (contentFlags shr 6) and 0xe)
                composer.p(true)
            } else {
                composer.V()
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = P0.m0_2(modifier, content, changed, 1)
            }
        }

        // SQLite argument indexes are 1-based.
        @JvmStatic
        fun bindArgs(statement: X3.e_2, args: Array<Any?>?) {
            // A null array binds nothing, and an empty one runs no iterations.
            if (args != null) {
                val length = args.size
                var index = 0
                while (index < length) {
                    val arg = args[index]
                    // index is raised before binding, so the first argument goes to index 1, and
                    // the error message reports that same 1-based index.
                    index++
                    when (arg) {
                        // Float is widened to Double, Int, Short and Byte to Long, and Boolean to
                        // 1L or 0L; b takes the value before the index, while f and j take the
                        // index first. For [null, 5, "x"] the calls are c(1), f(2, 5L), b0("x",
                        // 3).
                        null -> statement.c(index)
                        is ByteArray -> statement.j(index, arg)
                        is Float -> statement.b(arg.toDouble(), index)
                        is Double -> statement.b(arg, index)
                        is Long -> statement.f(index, arg)
                        is Int -> statement.f(index, arg.toLong())
                        is Short -> statement.f(index, arg.toLong())
                        is Byte -> statement.f(index, arg.toLong())
                        is String -> statement.b0(arg, index)
                        is Boolean -> statement.f(index, if (arg) 1L else 0L)
                        else -> throw IllegalArgumentException(
                            "Cannot bind " + arg + " at index " + index +
                                    " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                        )
                    }
                }
            }
        }

        // Two values are chained: a u.u_2 from k.D_2 of the value read under S0.q0_2.h is rebuilt
        // when c(pixelHeight.c()) answers true or on the marker, and a y.k_2 around it is rebuilt
        // when f answers true for that u.u_2 or on the marker; the y.k_2 is returned.
        @JvmStatic
        fun rememberRippleSource(interactionSource: d0.r_2): y.k_2 {
            val pixelHeight = interactionSource.j(S0.q0_2.h) as o1.c_2
            val c = interactionSource.c(pixelHeight.c())
            var empty: Any? = interactionSource.P()
            val cVar = d0.m_2.a
            if (c || empty == cVar) {
                val bubbleTop = k.D_2(pixelHeight)
                empty = u.u_2(bubbleTop)
                interactionSource.m0(empty)
            }
            val `package` = empty as u.u_2
            val c2 = interactionSource.f(`package`)
            var empty2: Any? = interactionSource.P()
            if (c2 || empty2 == cVar) {
                empty2 = y.k_2(`package`)
                interactionSource.m0(empty2)
            }
            return empty2 as y.k_2
        }

        // Adds an integer offset to a packed float offset.
        @JvmStatic
        fun addFloatPairs(offset: Long, intOffset: Long): Long {
            // offset holds two float bit patterns and intOffset two plain 32-bit integers; each
            // integer half keeps its sign through toInt and is added as a float, so (1.5f, 2.0f)
            // plus (3, -1) gives (4.5f, 1.0f).
            val high = java.lang.Float.intBitsToFloat((offset shr 32).toInt()) + (intOffset shr 32).toInt()
            val mutableSharedFlow = java.lang.Float.intBitsToFloat((offset and 0xffffffffL).toInt()) +
                    (intOffset and 0xffffffffL).toInt()
            // Unlike roundOffset, the result is packed as float bits again, with the low half
            // masked so its sign does not spill into the high half.
            val unColumn = (java.lang.Float.floatToRawIntBits(high).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(mutableSharedFlow).toLong() and 0xffffffffL)
            return unColumn
        }

        // Reads in a fixed order: three numbers, a count, then that many entries, each from
        // source.Y(Long.MAX_VALUE); a non-numeric value among the first four makes toInt or toLong
        // throw NumberFormatException.
        @JvmStatic
        fun readHeaders(source: R8.z): D4.u_2 {
            val optionalInt = source.Y(Long.MAX_VALUE).toInt()
            val optionalLong = source.Y(Long.MAX_VALUE).toLong()
            val optionalLong2 = source.Y(Long.MAX_VALUE).toLong()

            val headers = LinkedHashMap<String, MutableList<String>>()
            val h0 = source.Y(Long.MAX_VALUE).toInt()
            // A count of 0 or below runs no iteration and leaves the map empty.
            repeat(h0) {
                val y = source.Y(Long.MAX_VALUE)
                val z02 = y.indexOf(':')
                // An entry without a colon fails require with IllegalArgumentException; the split
                // is at the first colon, so a value may itself contain colons.
                require(z02 != -1) { "Unexpected header: $y" }
                val private2 = y.substring(0, z02)
                val private3 = private2.trim()
                val cancel = y.substring(z02 + 1)
                // Only the name is trimmed and lowercased, and the value keeps its leading space,
                // so "Content-Type: text/html" gives key "content-type" with value " text/html".
                // Repeated names add to one list, kept in the order each name first appeared.
                val lng = private3.lowercase()
                headers.getOrPut(lng) { ArrayList() }.add(cancel)
            }

            return D4.u_2(optionalInt, optionalLong, optionalLong2, D4.s_2(M7.D_2.h0(headers)), null, null)
        }

        // Writes the layout readHeaders reads: a, b and c, each followed by byte 10 (a newline),
        // then a count and one name:value entry per value.
        @JvmStatic
        fun writeHeaders(headers: D4.u_2, sink: R8.y_2) {
            sink.i0(headers.a.toLong())
            sink.E(10)
            sink.i0(headers.b)
            sink.E(10)
            sink.i0(headers.c)
            sink.E(10)

            // The count is the total number of values, not of names: {"a": [" 1", " 2"], "b":
            // [""]} writes 3, then "a: 1", "a: 2" and "b:".
            val entries = headers.d.a.entries
            var size = 0
            for (entry in entries) {
                size += (entry.value as List<*>).size
            }

            sink.i0(size.toLong())
            sink.E(10)

            for (entry in entries) {
                val protoKey = entry.key as String
                for (forceRequireSubCharacter in entry.value as List<String>) {
                    // No space is added after the colon, so a value read by readHeaders with its
                    // leading space is written back unchanged.
                    sink.f0(protoKey)
                    sink.f0(":")
                    sink.f0(forceRequireSubCharacter)
                    sink.E(10)
                }
            }
        }

        @JvmStatic
        fun openStreamSource(`in`: InputStream): R8.d_2 {
            return R8.d_2(`in`, R8.G_2())
        }

        @JvmStatic
        fun openFileSource(file: File): R8.d_2 {
            // Unlike openStreamSource, which builds a new R8.G_2 on each call, this passes the
            // shared R8.G_2.d; FileInputStream throws FileNotFoundException for a missing or
            // unreadable file before any R8.d_2 exists.
            return R8.d_2(FileInputStream(file), R8.G_2.d)
        }

        @JvmStatic
        fun bufferedSource(forceHide: R8.E_2): R8.z = R8.z(forceHide)

        @JvmStatic
        fun bufferedSink(lastItem: R8.D_2): R8.y_2 {
            return R8.y_2(lastItem)
        }

        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
            // API 35 and above goes to B1.b_2.f, 30 to 34 goes to B1.b_2.e, and older levels edit
            // the decor view's systemUiVisibility directly.
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 35) {
                B1.b_2.f(window, decorFitsSystemWindows)
                return
            }
            if (sdkInt >= 30) {
                B1.b_2.e(window, decorFitsSystemWindows)
                return
            }
            val decorView = window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            // Only the bits in 0x700 change: true clears them and false sets them, and every other
            // visibility bit stays as it was.
            decorView.systemUiVisibility = if (decorFitsSystemWindows) {
                systemUiVisibility and 0x700.inv()
            } else {
                systemUiVisibility or 0x700
            }
        }

        // Converts an unsigned 64-bit value to a double.
        @JvmStatic
        fun unsignedToDouble(value: Long): Double {
            // ushr takes the top 53 bits with the sign bit counted as value, and 53 bits fit a
            // double exactly; the low 11 bits are then added back. For -1 this is (2^53 - 1) *
            // 2048 + 2047 = 2^64 - 1, which rounds to 1.8446744073709552E19.
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        // Formats the value as an unsigned 64-bit number in the given radix.
        @JvmStatic
        fun toRadixString(radix: Int, value: Long): String {
            if (value >= 0L) {
                return value.toString(radix)
            }
            val divisor = radix.toLong()
            // Halving with ushr makes the dividend non-negative, and the doubled quotient is at
            // most one short. For radix 10 and value -1 (2^64 - 1) it gives quotient
            // 1844674407370955160 and remainder 15, which the next step turns into
            // 1844674407370955161 and 5, i.e. "18446744073709551615".
            var quotient = ((value ushr 1) / divisor) shl 1
            var remainder = value - quotient * divisor
            if (remainder >= divisor) {
                remainder -= divisor
                quotient += 1L
            }
            // The remainder is below radix, so it adds exactly one digit after the quotient's
            // digits.
            return quotient.toString(radix) + remainder.toString(radix)
        }

        // When input.a.n is empty, value.g(progress) is returned at once.
        @JvmStatic
        fun resolveCursorOffset(value: c1.L_2, progress: Int): n1.j_2 {
            val input = value.a
            if (input.a.n.length != 0) {
                val v = value.b
                val queryPlaylistsWithMembers = v.d(progress)
                // The progress != 0 and progress != length guards keep the neighbour reads inside
                // 0 to length: at 0 only the right neighbour is compared, and at length only the
                // left. A match with either neighbour returns value.a(progress), otherwise
                // value.g(progress).
                if ((progress != 0 && queryPlaylistsWithMembers == v.d(progress - 1)) ||
                    (progress != input.a.n.length && queryPlaylistsWithMembers == v.d(progress + 1))
                ) {
                    return value.a(progress)
                }
            }
            return value.g(progress)
        }

        @JvmStatic
        fun getCloseIcon(): E0.f_2 {
            // The first call builds the icon and stores it in closeIcon; later calls return the
            // stored one.
            val existing = closeIcon
            if (existing != null) {
                return existing
            }

            // A 24 by 24 viewport. The path starts at (19, 6.41), runs through eleven more points
            // that are symmetric around (12, 12), is closed with k() and is added to the builder
            // with exitAnimCycleMax.
            val builder = E0.e_2("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val exitAnimCycleMax = y0.O_2(y0.q_2.b)

            val geLeftTopOffenst = C3.x_2(2)
            geLeftTopOffenst.t(19.0f, 6.41f)
            geLeftTopOffenst.r(17.59f, 5.0f)
            geLeftTopOffenst.r(12.0f, 10.59f)
            geLeftTopOffenst.r(6.41f, 5.0f)
            geLeftTopOffenst.r(5.0f, 6.41f)
            geLeftTopOffenst.r(10.59f, 12.0f)
            geLeftTopOffenst.r(5.0f, 17.59f)
            geLeftTopOffenst.r(6.41f, 19.0f)
            geLeftTopOffenst.r(12.0f, 13.41f)
            geLeftTopOffenst.r(17.59f, 19.0f)
            geLeftTopOffenst.r(19.0f, 17.59f)
            geLeftTopOffenst.r(13.41f, 12.0f)
            geLeftTopOffenst.k()

            E0.e_2.a(builder, geLeftTopOffenst.a_3, exitAnimCycleMax)

            val icon = builder.b()
            closeIcon = icon
            return icon
        }

        @JvmStatic
        fun advanceToIndex(setting: d0.O0_2, immersiveMode: d0.c_2, urlFragment: Int) {
            // Loops until urlFragment lies strictly between setting.v and setting.u, or until v
            // and urlFragment are both 0. Each pass calls M(), then r() when y answers true for
            // the current v, then j(); the loop ends only if those calls change v or u.
            while (true) {
                val current = setting.v
                if (urlFragment > current && urlFragment < setting.u || current == 0 && urlFragment == 0) {
                    return
                }
                setting.M()
                if (setting.y(setting.v)) {
                    immersiveMode.r()
                }
                setting.j()
            }
        }
    }
}
