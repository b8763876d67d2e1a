/*
 * Bundles many unrelated actions behind one zero-argument function: kind picks a branch in invoke,
 * and prev and st carry that branch's two inputs, cast there to the types it needs. Branches keep
 * nothing inside this class; any shared state lives in the objects passed in or, for kind 24, in
 * l4.i's static fields. Most branches return Unit, while some return a computed value such as a
 * map, a file, a packed offset, a message or a flag. The three secondary constructors fix kinds 2,
 * 13 and 15 so callers need not pass the number.
 */
package app.wrappers

import B3.B_2
import B8.p_2
import B8.r_2
import D3.k_2
import D3.n_2
import E.E_2
import E3.s_2
import F.g_2
import G.e0_2
import R7.i
import V.k0_2
import V.n0_2
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import androidx.lifecycle.W
import androidx.lifecycle.o_2
import androidx.lifecycle.v_2
import c1.N_2
import channels.AddFavoriteTask
import channels.ChannelItem
import channels.ChannelsUiState
import channels.ChannelsViewModel
import channels.RemoveFavoriteTask
import com.evvonia.data.remote.stalker.StalkerPortalClient
import com.evvonia.domain.model.Movie
import d0.F_2
import d0.Y
import d0.t0_2
import f8.d_2
import java.io.File
import l8.y_2
import l8.z
import livetv.EntryCallback
import livetv.LiveTvEntry
import M7.D_2
import M7.w_2
import navigation.NavigateOptions
import navigation.NavigationTarget
import o0.e_2
import o1.j_2
import app.playback2.X
import app.playback2.h0_2
import r.J_2
import setup.SetupUiState
import setup.SetupViewModel
import x8.f_2
import x8.h_2

/**
 * A wrong prev or st for the chosen kind is not caught here; it fails its cast only when invoke
 * runs.
 */
class TaskRunner(val kind: Int, val prev: Any?, val st: Any?) : (() -> Any?) {

    /**
     * Maps to kind 2, with navigatorState as prev and entry as st.
     */
    constructor(navigatorState: n_2, entry: k_2, saveState: Boolean) : this(2, navigatorState, entry)

    /**
     * Maps to kind 13 with the scope as prev and the block as st; the block must also be an i or
     * the cast here throws.
     */
    constructor(block: (Any?) -> Any?, scope: y_2) : this(13, scope, block as i)

    /**
     * Maps to kind 15: on invoke the action runs only while the owner's state is at least RESUMED.
     */
    constructor(owner: v_2, action: () -> Any?) : this(15, owner, action) {
        val destroyed = o_2.DESTROYED
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Launches with a null input; when no activity can handle it, the function stored
                // in the state held by st runs instead of the exception escaping.
                val launcher = prev as e.k_2
                try {
                    launcher.E(null)
                } catch (e: ActivityNotFoundException) {
                    ((st as Y<Any?>).value as () -> Any?)()
                }
                Unit
            }
            1 -> {
                // Maps every alternative element name to its index, rejecting duplicates.
                val map = LinkedHashMap<String, Int>()
                val json = st as A8.c_2
                val configuration = json.a
                val descriptor = prev as f_2
                p_2.l(descriptor, json)
                val count = descriptor.e()
                // Each element index contributes the names of the A8.v_2 item that M7.o_2.F0 picks
                // from descriptor.j(index); an index with none adds nothing.
                for (index in 0 until count) {
                    val list = ArrayList<Any?>()
                    for (item in descriptor.j(index)) {
                        if (item is A8.v_2) {
                            list.add(item)
                        }
                    }
                    val jsonNames = M7.o_2.F0(list) as A8.v_2?
                    if (jsonNames != null) {
                        val names = jsonNames.names()
                        if (names != null) {
                            for (name in names) {
                                val elementKind = if (descriptor.c() == h_2.d) "enum value" else "property"
                                // A name already in the map throws B8.o_2 naming both elements: if
                                // index 0 claimed 'id' and index 2 offers 'id', D_2.U looks up 0
                                // to name the first element; the same name twice at one index also
                                // throws.
                                if (map.containsKey(name)) {
                                    val message = "The suggested name '" + name + "' for " + elementKind + " " + descriptor.f(index) +
                                        " is already one of the names for " + elementKind + " " +
                                        descriptor.f((D_2.U(name, map) as Number).toInt()) + " in " + descriptor
                                    throw B8.o_2(message)
                                }
                                map[name] = index
                            }
                        }
                    }
                }
                // An empty result returns w_2.m instead of the empty LinkedHashMap.
                if (map.isEmpty()) w_2.m else map
            }
            2 -> {
                val navigatorState = prev as n_2
                val entry = st as k_2
                // Under navigatorState.a's lock, keeps only the entries before the first one equal
                // to entry and publishes them through backStack.j; e.g. [A, B, C] with entry B
                // leaves [A], and an entry not in the stack keeps every item.
                synchronized(navigatorState.a) {
                    val backStack = navigatorState.b
                    val list = ArrayList<Any?>()
                    for (item in backStack.value as Iterable<*>) {
                        if (item as k_2 == entry) {
                            break
                        }
                        list.add(item)
                    }
                    backStack.j(null, list)
                }
                Unit
            }
            3 -> {
                (prev as s_2).e(st as k_2, false)
                Unit
            }
            4 -> {
                val value = (prev as F_2).value as g_2
                val owner = st as F.v_2
                // Pairs the current owner.d.f value with prev's value and hands both to F.h_2,
                // whose result is this branch's return value.
                val pair = r_2(owner.d.f.value as d_2, value)
                F.h_2(owner, value, pair)
            }
            5 -> {
                e0_2(prev as e_2, w_2.m, st as o0.c_2)
            }
            6 -> {
                val newValue = prev as h1.w_2
                val state = st as Y<Any?>
                // If N_2.b finds the b fields equivalent, the state is replaced only when c
                // differs; otherwise it is always replaced, so an equivalent value leaves the
                // state untouched.
                val selection = (state.value as h1.w_2).b
                if (N_2.b(newValue.b, selection)) {
                    val composition = (state.value as h1.w_2).c
                    if (newValue.c != composition) {
                        state.value = newValue
                    }
                } else {
                    state.value = newValue
                }
                Unit
            }
            7 -> {
                val context = prev as Context
                // Only builds the path filesDir/datastore/user_preferences.preferences_pb under
                // the application context; nothing is created or read here.
                val fileName = "user_preferences" + ".preferences_pb"
                val filesDir = context.applicationContext.filesDir
                File(filesDir, "datastore/" + fileName)
            }
            8 -> {
                // Evaluates st and stores its result in prev's field m, returning Unit rather than
                // the value.
                val result = (st as () -> Any?)()
                (prev as kotlin.jvm.internal.w_2).m = result
                Unit
            }
            9 -> {
                // Coordinates are read from st at each invoke, so every call uses the current ones
                // before X.D and j_2 convert prev.N's result.
                val coordinates = (st as () -> Any?)() as P0.v_2
                val size = X.D((prev as R.e_2).N(coordinates))
                j_2(size)
            }
            10 -> {
                (prev as N.d_2).d.invoke(st as N.g_2)
                Unit
            }
            11 -> {
                val classification = st as TextClassification
                val text = classification.text
                // The request code comes from the classified text's hash, so different texts
                // usually get different PendingIntents; a null text uses 0.
                val requestCode = text?.hashCode() ?: 0
                val intent = classification.intent
                val activity = PendingIntent.getActivity(prev as Context, requestCode, intent, 201326592)
                // From SDK 34 the send carries an options bundle from
                // B_2.f(ActivityOptions.makeBasic()) and a cancelled PendingIntent is only logged;
                // below 34 it is sent without options.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.send(B_2.f(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: " + activity + " error: " + e)
                    }
                } else {
                    activity.send()
                }
                Unit
            }
            12 -> {
                val route = (prev as NavigationTarget).route
                val navController = st as D3.C_2
                // A non-null route for which i8.k_2.C0 returns false is first tried on the back
                // stack with p(route, false, false); if that and b() both return true, the branch
                // returns without navigating.
                if (route != null && !i8.k_2.C0(route)) {
                    val backStack = navController.b
                    if (backStack.p(route, false, false) && backStack.b()) {
                        return Unit
                    }
                }
                // Otherwise such a route is opened with NavigateOptions(6); with no usable route,
                // home is opened with NavigateOptions(8), but only when navController.c() returns
                // false.
                if (route != null && !i8.k_2.C0(route)) {
                    navController.a(route, NavigateOptions(6))
                } else if (!navController.c()) {
                    navController.a("home", NavigateOptions(8))
                }
                Unit
            }
            13 -> {
                val block = st as i
                // The block is wrapped in n0_2 and passed to l8.A_2.y with the scope prev and
                // z.UNDISPATCHED as the start mode.
                val job = n0_2(null, block as (Any?) -> Any?)
                l8.A_2.y(prev as y_2, null, z.UNDISPATCHED, job, 1)
                Unit
            }
            14 -> {
                // Position of the dragged selection handle, or an unspecified offset.
                val maxSize = ((st as Y<Any?>).value as o1.l).a
                val manager = prev as V.i0_2
                val position = manager.i()
                // Starts at a fixed constant that is returned unchanged whenever any check below
                // fails.
                var result = 9205357640488583168L
                if (position != null) {
                    val text = manager.m()
                    if (text != null && text.n.length != 0) {
                        val handle = manager.r.value as K.N_2?
                        val handleIndex = if (handle == null) -1 else k0_2.`$SwitchMap$K$N_2`[handle.ordinal]
                        if (handleIndex != -1) {
                            val offset: Long
                            // Table values 1 and 2 take the high 32 bits of manager.n().b, 3 takes
                            // the low 32 bits, and any other value throws D4.h_2(0).
                            if (handleIndex != 1 && handleIndex != 2) {
                                if (handleIndex != 3) {
                                    throw D4.h_2(0)
                                }
                                offset = manager.n().b and 0xffffffffL
                            } else {
                                offset = manager.n().b shr 32
                            }
                            val rawOffset = offset.toInt()
                            val fieldState = manager.d
                            if (fieldState != null) {
                                val layoutResult = fieldState.d()
                                if (layoutResult != null) {
                                    val currentState = manager.d
                                    if (currentState != null) {
                                        val annotatedText = currentState.a.a
                                        if (annotatedText != null) {
                                            // The offset goes through manager.b.q and h0_2.l
                                            // clamps it to between 0 and the text length, so an
                                            // offset past the end still finds a line.
                                            val transformed = h0_2.l(manager.b.q(rawOffset), 0, annotatedText.n.length)
                                            // x is the float stored in the high 32 bits of
                                            // layoutResult.d(position.a).
                                            val x = java.lang.Float.intBitsToFloat((layoutResult.d(position.a) shr 32).toInt())
                                            val layout = layoutResult.a
                                            val paragraph = layout.b
                                            val line = paragraph.d(transformed)
                                            val left = layout.d(line)
                                            val right = layout.e(line)
                                            // x is held between the line's two edges, ordered with
                                            // min and max so either order works.
                                            val clamped = h0_2.k(x, Math.min(left, right), Math.max(left, right))
                                            // The point is kept when o1.l.a finds maxSize equal to
                                            // 0, or when x moved at most half the Int in maxSize's
                                            // high 32 bits; e.g. 41 gives 20 by integer division,
                                            // so a clamp of 25 keeps the initial constant.
                                            if (o1.l.a(maxSize, 0L) || !(Math.abs(x - clamped) > (maxSize shr 32).toInt() / 2)) {
                                                val top = paragraph.f(line)
                                                // y is midway between paragraph.f(line) and
                                                // paragraph.b(line); e.g. 10 and 30 give 20.
                                                val centerY = (paragraph.b(line) - top) / 2 + top
                                                // Packs the raw float bits of clamped x into the
                                                // high 32 bits and centerY into the low 32 bits.
                                                result = (java.lang.Float.floatToRawIntBits(clamped).toLong() shl 32) or
                                                    (java.lang.Float.floatToRawIntBits(centerY).toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                x0.b_2(result)
            }
            15 -> {
                // Runs the action only when prev.i().d compares at or after o_2.RESUMED; in any
                // earlier state the call is dropped, not deferred.
                if ((prev as v_2).i().d.compareTo(o_2.RESUMED) >= 0) {
                    (st as () -> Any?)()
                }
                Unit
            }
            16 -> {
                "Portal EPG payload exceeded 67108864 bytes" + StalkerPortalClient.describeSource(st as String) + "."
            }
            17 -> {
                // st.b() runs only when get() reads exactly 0.
                if (((prev as android.support.v4.media.session.o_2).n as l0.a_2).get() == 0) {
                    (st as t0_2).b()
                }
                Unit
            }
            18 -> {
                // Walks the occupied slots of the set's metadata groups.
                val set = prev as J_2
                val elements = set.b
                val metadata = set.a
                // Each long in metadata covers eight slots, one byte each from the low byte up;
                // lastGroup is size - 2, so with fewer than two longs nothing is visited.
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // A group whose bits all fail this mask test is skipped without reading
                        // its slots; any other group is scanned byte by byte.
                        if ((slots.inv() shl 7 and slots and -9187201950435737472L) != -9187201950435737472L) {
                            // count is 8 for each group before lastGroup and 7 at it: group 0 with
                            // lastGroup 2 gives (-2).inv() = 1, ushr 31 = 0; at group 2, 0.inv() =
                            // -1, ushr 31 = 1.
                            val count = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A low byte below 128 marks an element at index group * 8 + slot,
                                // which goes to st's A; e.g. group 1, slot 3 reads elements[11].
                                if ((0xffL and slots) < 128L) {
                                    val element = elements[(group shl 3) + slot]
                                    (st as d0.y_2).A(element)
                                }
                                slots = slots shr 8
                            }
                            // Only the last group has count 7, so the walk ends there; a skipped
                            // last group ends at the group == lastGroup check instead.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
                Unit
            }
            19 -> {
                (prev as e.e_2).c = st as () -> Any?
                Unit
            }
            20 -> {
                (prev as e.h_2).d = st as a8.e_2
                Unit
            }
            21 -> {
                (prev as i8.i).b(st as String)
            }
            22 -> {
                val viewModel = prev as SetupViewModel
                val message = st as String
                while (true) {
                    val flow = viewModel.uiState
                    val value = flow.value
                    // Retries until flow.h accepts the swap from the value just read to a copy
                    // with the new message, so a concurrent change is re-read rather than
                    // overwritten.
                    if (flow.h(value, (value as SetupUiState).copy(message = message))) {
                        break
                    }
                }
                Unit
            }
            23 -> {
                val entry = st as LiveTvEntry
                // The entry is wrapped as EntryCallback kind 3 and handed to the function held in
                // prev.o.
                val callback = EntryCallback(entry, 3)
                ((prev as A3.x_2).o as (Any?) -> Any?)(callback)
                Unit
            }
            24 -> {
                val callback = prev as i5.n_2
                val connectivityManager = st as ConnectivityManager
                // Removal and teardown share the l4.i.b lock, so two removals cannot both see the
                // set empty and unregister twice.
                synchronized(l4.i.b) {
                    val callbacks = l4.i.c
                    callbacks.remove(callback)
                    // Only when the last callback leaves is l4.i.a unregistered and f, d and e
                    // reset to false, null and false.
                    if (callbacks.isEmpty()) {
                        h4.y_2.e().a(l4.k_2.a, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(l4.i.a)
                        l4.i.f = false
                        l4.i.d = null
                        l4.i.e = false
                    }
                }
                Unit
            }
            25 -> {
                val controller = prev as m4.c_2
                val listener = st as m4.a_2
                val tracker = controller.a
                synchronized(tracker.c) {
                    // tracker.f() runs only if this listener was in the set and its removal
                    // emptied it; removing an absent listener never calls it.
                    if ((tracker.d as LinkedHashSet<Any?>).remove(listener) && (tracker.d as LinkedHashSet<Any?>).isEmpty()) {
                        tracker.f()
                    }
                }
                Unit
            }
            26 -> {
                val item = prev as ChannelItem
                // isFavorite is read at each invoke, so the toggle launches RemoveFavoriteTask for
                // a favourite and AddFavoriteTask otherwise, both in W.h(viewModel).
                val favorite = item.channel.isFavorite
                val viewModel = st as ChannelsViewModel
                val channel = item.channel
                if (favorite) {
                    l8.A_2.y(W.h(viewModel), null, null, RemoveFavoriteTask(viewModel, channel, null), 3)
                } else {
                    l8.A_2.y(W.h(viewModel), null, null, AddFavoriteTask(viewModel, channel, null), 3)
                }
                Unit
            }
            27 -> {
                val channel = (prev as ChannelItem).channel
                (st as Y<Any?>).value = channel
                Unit
            }
            28 -> {
                // True when more items may load and the last visible item is within five of the end.
                val layoutInfo = (prev as E_2).g()
                val lastVisible = M7.o_2.y0(layoutInfo.k as List<*>) as E.v_2?
                var lastIndex = -1
                if (lastVisible != null) {
                    lastIndex = lastVisible.a
                }
                var nearEnd = true
                if (((st as Y<Any?>).value as ChannelsUiState).canLoadMore) {
                    var total = layoutInfo.n
                    if (total > 0) {
                        // e.g. 20 items give threshold 15: last visible index 15 yields true and
                        // 14 yields false; zero items or canLoadMore false yield false.
                        total -= 5
                        if (lastIndex < total) {
                            nearEnd = false
                        }
                    } else {
                        nearEnd = false
                    }
                } else {
                    nearEnd = false
                }
                nearEnd
            }
            else -> {
                (prev as (Movie) -> Any?)(st as Movie)
                Unit
            }
        }
    }
}
