/*
 * Bundles many small one-argument functions into one class, and m picks which body invoke runs.
 * The bodies convert between packed and float sizes and between rectangles and four-component
 * vectors. Others build keys and strings, test favorites and events, detach a player, build enter
 * and exit transitions, and read values through d0.s_2.C. Each branch casts its argument first, so
 * an argument of the wrong type throws ClassCastException.
 */
package u

import android.content.Context
import androidx.media3.ui.PlayerView
import com.evvonia.domain.model.EpgSource
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.RecordingItem
import w.I0_2
import w.R0_2

class A0_2(@JvmField val m: Int) : a8.c_2 {

    override fun invoke(obj: Any?): Any? {
        when (m) {
            0 -> {
                // The high 32 bits hold the width and the low 32 the height, so packed
                // 0x0000006400000032 gives w 100 and h 50.
                val packed = (obj as o1.l).a
                val w = (packed shr 32).toInt()
                val h = (packed and 0xFFFFFFFFL).toInt()
                return o_2(w.toFloat(), h.toFloat())
            }
            1 -> {
                val sz = obj as o_2
                // Each side is rounded to the nearest Int and negatives are clamped to 0, so 12.6
                // by -3.7 becomes 13 by 0 before repacking.
                var w1 = Math.round(sz.a)
                if (w1 < 0) w1 = 0
                var h1 = Math.round(sz.b)
                if (h1 < 0) h1 = 0
                // The mask keeps the height inside the low half, mirroring the unpacking in case
                // 0.
                val packed2 = (w1.toLong() shl 32) or (h1.toLong() and 0xFFFFFFFFL)
                return o1.l(packed2)
            }
            2 -> {
                // Cases 2 and 3 copy the four components in the same order, so each undoes the
                // other.
                val rect = obj as x0.c_2
                return q_2(rect.a, rect.b, rect.c, rect.d)
            }
            3 -> {
                val vector = obj as q_2
                return x0.c_2(vector.a, vector.b, vector.c, vector.d)
            }
            4 -> {
                val entry = obj as n_2
                return entry.a
            }
            5 -> {
                val tab = obj as u4.g_2
                return tab
            }
            6 -> {
                val source = obj as EpgSource
                // Cases 6 to 8 use different prefixes, so a source and a provider with the same id
                // still give different keys.
                return "epg-source-" + source.id
            }
            7 -> {
                val provider = obj as Provider
                return "epg-provider-" + provider.id
            }
            8 -> {
                val provider2 = obj as Provider
                return "epg-shift-" + provider2.id
            }
            9 -> {
                val context = obj as Context
                return context.getString(2131822259)
            }
            10 -> {
                val context2 = obj as Context
                return context2.getString(2131822256)
            }
            11 -> {
                val context3 = obj as Context
                return context3.getString(2131822258)
            }
            12 -> {
                val context4 = obj as Context
                return context4.getString(2131822257)
            }
            13 -> {
                val provider3 = obj as Provider
                return provider3.id
            }
            14 -> {
                val item = obj as RecordingItem
                return item.id
            }
            15 -> {
                val type = obj as v5.a_2
                return type.e
            }
            16 -> {
                (obj as R0.J_2).a()
                return Unit
            }
            17 -> {
                // Cases 17 and 18 only check the argument's type and return Unit.
                obj as P0.e0_2
                return Unit
            }
            18 -> {
                obj as Long
                return Unit
            }
            19 -> {
                val interactionData = obj as d0.n0_2
                w.s_2.a
                // All three values come from the same scope. Without a configuration the result is
                // null instead of an r_2.
                val context5 = d0.s_2.C(interactionData, S0.O_2.b) as Context
                val density = d0.s_2.C(interactionData, S0.q0_2.h) as o1.c_2
                val configuration = d0.s_2.C(interactionData, I0_2.a) as w.H0_2?
                var result: w.r_2? = null
                if (configuration != null) {
                    result = w.r_2(context5, density, configuration.a, configuration.b)
                }
                return result
            }
            20 -> {
                val receiver = obj as Z0.y_2
                receiver.c(Z0.u_2.c, Z0.h_2.c)
                return Unit
            }
            21 -> {
                val id = obj as Int
                return R0_2(id)
            }
            22, 23, 24 -> {
                val favorite = obj as Favorite
                // Cases 22 to 24 share one test: true only for a favorite whose groupId is null.
                return favorite.groupId == null
            }
            25 -> {
                val playerView = obj as PlayerView
                // Setting player to null detaches the current player from this PlayerView.
                playerView.player = null
                return Unit
            }
            26 -> {
                obj as t.q_2
                // Enter joins two d_2.p-based specs with a. Exit joins two more the same way, and
                // t.h_2.c pairs enter and exit into one result.
                val firstEnter = t.K_2.b(d_2.p(320, 140, null, 4), 2)
                val secondEnter = t.K_2.d(
                    d_2.p(420, 140, null, 4),
                    0.9f, 4
                )
                val enter = firstEnter.a(secondEnter)
                val firstExit = t.K_2.c(d_2.p(220, 0, null, 6), 2)
                val secondExit = t.K_2.e(d_2.p(320, 0, null, 6), 4)
                val exit = firstExit.a(secondExit)
                return t.h_2.c(enter, exit)
            }
            27 -> {
                val scope = obj as d0.n0_2
                val context6 = d0.s_2.C(scope, S0.O_2.b) as Context
                // Devices that report the Android TV leanback feature get y.e_2.b, and all others
                // get y.b_2.c.
                val hasTvFeature = context6.packageManager.hasSystemFeature("android.software.leanback")
                return if (hasTvFeature) y.e_2.b else y.b_2.c
            }
            28 -> {
                // Accepts every input, null included.
                obj as L0.J_2?
                return true
            }
            else -> {
                // False only for a non-null event whose a equals 2, so null gives true.
                val event = obj as L0.J_2?
                return !(event != null && event.a == 2)
            }
        }
    }
}
