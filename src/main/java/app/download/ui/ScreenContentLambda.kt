/*
 * Holds thirty render branches in one class and picks one by kind each time e runs with a scope, a
 * composer and an Int of change bits. Most branches share one shape: cast the scope, gate on
 * composer.S, then either emit one text call whose string V_2.O looks up from a resource id, or
 * fall back to V. Kinds 0 to 4, 13 and 14 go through N1.a, while most of the rest use e0_2.b.
 * Kinds 15, 18, 19, 23, 24 and 25 depart from that shape in ways noted at each.
 */
package app.download.ui

import C.C0_2
import C.D_2
import C.z0_2
import a0.N1
import a0.x0_2
import app.style.TextStyles
import app.theme.AppColors
import app.ui.Logger2
import d4.e0_2
import d4.f0_2
import d4.g0_2
import app.playback2.V_2

/**
 * kind is read on every call to e and never changes, so one instance always renders the same
 * branch; 0 through 28 pick a case, and any other value, negatives included, falls to the else
 * branch.
 */
public class ScreenContentLambda(public val kind: Int) : a8.f_2<Any?, Any?, Any?, Any?> {

    /**
     * All three arguments arrive untyped and are cast at the top of the chosen branch, so a wrong
     * scope type, a composer of another class or a null change Int throws before anything is
     * emitted. Every path returns Unit.
     */
    override fun e(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                // The scope is cast only to check its type; this branch never reads it afterwards,
                // yet a scope of another type still throws here.
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                // S gets bit 0 of changed and whether the 0x11 bits are anything but 16: changed =
                // 16 gives S(0, false), changed = 17 gives S(1, true) and changed = 0 gives S(0,
                // true); only a true result reaches the text call.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The text comes from V_2.O with this resource id and the composer; every
                    // other content argument is null, zero or false, and 131070 is passed as the
                    // last Int.
                    N1.a(V_2.O(2131820811, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    // When S returns false the branch only calls V, so nothing new is emitted for
                    // this kind on this pass.
                    composer.V()
                }
                return Unit
            }
            // Kinds 1 to 3 repeat kind 0 with only the resource id changed.
            1 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    N1.a(V_2.O(2131820810, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            2 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    N1.a(V_2.O(2131820797, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            3 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    N1.a(V_2.O(2131820814, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            4 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Resource id 2131821810 is also used by kinds 10 and 12, but here it goes
                    // through N1.a rather than e0_2.b.
                    N1.a(V_2.O(2131821810, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            5 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // From here most branches use e0_2.b, which takes one more null before the
                    // composer than N1.a does, with the same 131070 tail.
                    e0_2.b(V_2.O(2131820991, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            6 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131820990, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            7 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131820963, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            8 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131820962, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            9 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131820966, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            10 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131821810, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            11 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131820913, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            12 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Kind 12 is identical to kind 10, same function, id and arguments; the two
                    // are separate copies, so editing one leaves the other unchanged.
                    e0_2.b(V_2.O(2131821810, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            13 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Unlike kinds 0 to 4, TextStyles.primaryColor fills the third slot instead of
                    // 0L, and the last Int becomes 131066, which is 131070 minus 4.
                    N1.a(V_2.O(2131820957, composer), null, TextStyles.primaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                } else {
                    composer.V()
                }
                return Unit
            }
            14 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Same as kind 13 except for the resource id and TextStyles.secondaryColor in
                    // the third slot.
                    N1.a(V_2.O(2131820956, composer), null, TextStyles.secondaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                } else {
                    composer.V()
                }
                return Unit
            }
            15 -> {
                // Kind 15 is the only branch casting the scope to D_2.
                scope as D_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                // The test is inverted: V runs when S is false, and when S is true the branch
                // emits nothing either, so this kind adds no content in any case.
                if (!composer.S(changed and 1, (changed and 0x11) != 16)) {
                    composer.V()
                }
                return Unit
            }
            16 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Kinds 16 and 17 are the same code with the same resource id 2131821320.
                    e0_2.b(V_2.O(2131821320, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            17 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131821320, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            18 -> {
                // Kinds 18 and 19 expect an E.c_2 scope.
                scope as E.c_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val text = V_2.O(2131821322, composer)
                    // composer.j(g0_2.a) is cast to f0_2 and its h field is taken; if j returns
                    // anything else the cast throws.
                    val style = (composer.j(g0_2.a) as f0_2).h
                    // Unlike the plain e0_2.b branches, AppColors.headerColor fills the third
                    // slot, the style goes in the slot just before the composer, and the last Int
                    // is 65530 instead of 131070.
                    e0_2.b(text, null, AppColors.headerColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
                } else {
                    composer.V()
                }
                return Unit
            }
            19 -> {
                scope as E.c_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Kind 19 differs from kind 18 only in this resource id.
                    val text = V_2.O(2131821327, composer)
                    val style = (composer.j(g0_2.a) as f0_2).h
                    e0_2.b(text, null, AppColors.headerColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
                } else {
                    composer.V()
                }
                return Unit
            }
            20 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131822447, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            21 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131820793, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            22 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131821330, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            23 -> {
                // Kinds 23 and 24 expect an F.i scope.
                scope as F.i
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Full-width box of height 320 holding the indicator
                    val modifier = C0_2.g(C0_2.e(r0.m_2.b, 1.0f), 320)
                    val measurePolicy = C.r_2.d(r0.c_2.q, false)
                    // The hash of composer.T and the map from composer.l() are read before f0 and
                    // written into the new node further down.
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    // r0.a_2.c combines the sized modifier with the composer; its result is stored
                    // last, under R0.g_2.d.
                    val materialized = r0.a_2.c(composer, modifier)
                    val factory = R0.g_2.b
                    // f0 and the p(true) at the end bracket this node; every setter and the inner
                    // x0_2.a call must stay between them.
                    composer.f0()
                    // Here S is read as a property, not called as in the test above: when true the
                    // node is made from factory through k, otherwise p0 is called instead.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    // The five writes run in this order: measure policy, local map, hash, the D
                    // call, then the materialized modifier, each keyed by a different R0.g_2
                    // member.
                    d0.s_2.H(R0.g_2.f, composer, measurePolicy)
                    d0.s_2.H(R0.g_2.e, composer, localMap)
                    d0.s_2.y(composer, compositeKeyHash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, materialized)
                    // x0_2.a runs inside the node, so its output becomes the node's content; it
                    // gets y0.q_2.c and the fixed values 0.0f, 0, 48 and 29.
                    x0_2.a(0.0f, 0, 48, 29, y0.q_2.c, 0L, composer, null)
                    // Closes the node f0 opened; keep it paired with f0 when adding or removing
                    // children.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }
            24 -> {
                scope as F.i
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Two resource strings are looked up and passed as the first and second
                    // arguments of Logger2.TitleWithSubtitle, with the rest left null or zero and
                    // 8188 as the last Int.
                    Logger2.TitleWithSubtitle(V_2.O(2131821347, composer), V_2.O(2131822492, composer), null, null, null, null, null, 0L, 0L, 0, 0, composer, 0, 0, 8188)
                } else {
                    composer.V()
                }
                return Unit
            }
            25 -> {
                // Kind 25 alone takes a C.v_2 scope.
                scope as C.v_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // color comes from passing a fixed Long to y0.w_2.d on every render rather
                    // than from AppColors or TextStyles.
                    val color = y0.w_2.d(4294955366L)
                    // Uses field n of the f0_2 value, where kinds 18 and 19 use h.
                    val style = (composer.j(g0_2.a) as f0_2).n
                    // The only branch with a literal string instead of a resource lookup and a
                    // non-null second argument, C.d_2.w(r0.m_2.b, 12, 8); it also passes 438 in
                    // the first Int slot after the composer and 65528 as the last.
                    e0_2.b("Standby active", C.d_2.w(r0.m_2.b, 12, 8), color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 438, 0, 65528)
                } else {
                    composer.V()
                }
                return Unit
            }
            26 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131821423, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            27 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131821421, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            28 -> {
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131821396, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
            else -> {
                // Kinds below 0 or above 28 all land here and show resource 2131821402 through
                // e0_2.b, so an unknown kind still renders text instead of failing.
                scope as z0_2
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    e0_2.b(V_2.O(2131821402, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return Unit
            }
        }
    }
}
