/*
 * Turns one three-argument call into one of ten branches, chosen by switchId, and each branch ends
 * by calling the wrapped content lambda. Every branch casts p1 to its receiver type and p2 to
 * d0.r_2, reads p3 as an Int flag word, and then asks composer.S whether to run its body or call
 * composer.V instead. Branches 0 to 5 and the else branch pick a modifier from how c() compares
 * against fixed thresholds, while branch 8 passes its receiver straight through. Branches 6 and 7
 * emit a node, set its properties in a fixed order and call content inside it. The same value is
 * returned whatever branch runs.
 */
package app.player2

import C.C0_2
import C.z0_2
import theme.AppColors

/**
 * An instance serves one branch for its whole life, because switchId is fixed at construction and
 * read again on every call to e.
 */
class ComposableSwitchLambda(
    val content: l0.g_2,
    val switchId: Int,
) : a8.f_2 {
    /**
     * p1 must match the receiver type of the selected branch, p2 must be a d0.r_2 and p3 an Int,
     * or the cast throws ClassCastException.
     */
    override fun e(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (switchId) {
            8 -> with(p1 as z0_2) {
                val composer = p2 as d0.r_2
                var changed = p3 as Int
                // When the bits under mask 6 are clear, the flag word is filled in from
                // composer.f(this): 4 when it returns true and 2 otherwise. For example, changed 0
                // with f true gives 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(this)) 4 else 2
                }
                // The second argument is false only when the bits under mask 0x13 equal exactly
                // 18. With changed 4, 4 and 0x13 is 4, so true is passed, and bit 0 goes as the
                // first argument.
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // Masking with 0xe drops bit 0 and keeps bits 1 to 3, so the flag computed
                    // above reaches content. For example, changed 5 becomes 4.
                    content.e(this, composer, changed and 0xe)
                } else {
                    // Taken when S returns false, and content is not called on this path.
                    composer.V()
                }
            }
            7 -> with(p1 as C.v_2) {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                // Branch 7 has no receiver check and tests mask 0x11 against 16, so only bits 0
                // and 4 matter: changed 16 gives false and 17 gives true.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Pairs AppColors gradientStart, gradientMiddle and gradientEnd with 0.06,
                    // 0.34 and 0.28 in that order, and the array then goes to app.playback2.P_2.D
                    // below.
                    val colors = arrayOf(
                        y0.q_2(y0.q_2.b(0.06f, AppColors.gradientStart)),
                        y0.q_2(y0.q_2.b(0.34f, AppColors.gradientMiddle)),
                        y0.q_2(y0.q_2.b(0.28f, AppColors.gradientEnd)),
                    )
                    val m = C.d_2.v(w.v_2.e(r0.m_2.b, s2.i.u(app.playback2.P_2.D(colors), 0f, 0f, 14), null, 6), 14)
                    // C.A_2.a combines C.j_2.g(8) with r0.c_2.y into the policy that is set on the
                    // node below.
                    val measurePolicy = C.A_2.a(C.j_2.g(8), r0.c_2.y, composer, 6)
                    // keyHash, localMap and materialized are all read before f0(), so each
                    // reflects the composer as it was before the node is emitted.
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r0.a_2.c(composer, m)
                    val factory = R0.g_2.b
                    // Emit the column's layout node, reusing it when recomposing
                    composer.f0()
                    // The property S, not the S(...) method above, decides whether k creates the
                    // node from factory or p0 runs instead, and exactly one of the two runs.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    // The five setters run in a fixed order: measure policy, local map, key hash,
                    // the h entry, then the materialized modifier. Content is called only after
                    // all of them.
                    d0.s_2.H(R0.g_2.f, composer, measurePolicy)
                    d0.s_2.H(R0.g_2.e, composer, localMap)
                    d0.s_2.y(composer, keyHash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, materialized)
                    content.e(C.D_2.a, composer, 6)
                    // Runs after content, so anything content emits falls between f0() and
                    // p(true).
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            6 -> with(p1 as C.v_2) {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val m = C0_2.c
                    val measurePolicy = C.r_2.d(r0.c_2.q, false)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r0.a_2.c(composer, m)
                    val factory = R0.g_2.b
                    // Emit the box's layout node, reusing it when recomposing
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, measurePolicy)
                    d0.s_2.H(R0.g_2.e, composer, localMap)
                    d0.s_2.y(composer, keyHash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, materialized)
                    // Passes the flag 54 where branch 7 passes 6, with C.w_2.a as the receiver.
                    content.e(C.w_2.a, composer, 54)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            5 -> with(p1 as C.z) {
                val composer = p2 as d0.r_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(this)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // If o1.f_2.b(c(), 700) is negative the fraction is 0.9, else if the 1280
                    // comparison is negative it is 0.58, else 0.42. The 700 test wins before 1280
                    // is checked.
                    val m = if (o1.f_2.b(c(), 700) < 0) C0_2.e(r0.m_2.b, 0.9f)
                    else if (o1.f_2.b(c(), 1280) < 0) C0_2.e(r0.m_2.b, 0.58f)
                    else C0_2.e(r0.m_2.b, 0.42f)
                    // The flag 48 is a constant, so the changed value computed above is not
                    // forwarded to content here.
                    content.e(m, composer, 48)
                } else {
                    composer.V()
                }
            }
            4 -> with(p1 as C.z) {
                val composer = p2 as d0.r_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(this)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // Each case wraps a sized modifier in C0_2.i with 0f, a second value (600, 650
                    // or 600) and 1, then C.d_2.v with 16. The last case sizes with C0_2.p and 450
                    // instead of a fraction.
                    val m = if (o1.f_2.b(c(), 700) < 0) C.d_2.v(C0_2.i(C0_2.e(r0.m_2.b, 0.9f), 0f, 600, 1), 16)
                    else if (o1.f_2.b(c(), 1280) < 0) C.d_2.v(C0_2.i(C0_2.e(r0.m_2.b, 0.58f), 0f, 650, 1), 16)
                    else C.d_2.v(C0_2.i(C0_2.p(r0.m_2.b, 450), 0f, 600, 1), 16)
                    content.e(m, composer, 48)
                } else {
                    composer.V()
                }
            }
            3 -> with(p1 as C.z) {
                val composer = p2 as d0.r_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(this)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // The fractions are 0.9 and 0.54, and the last case uses C0_2.p with 360.
                    val m = if (o1.f_2.b(c(), 700) < 0) C0_2.e(r0.m_2.b, 0.9f)
                    else if (o1.f_2.b(c(), 1280) < 0) C0_2.e(r0.m_2.b, 0.54f)
                    else C0_2.p(r0.m_2.b, 360)
                    content.e(m, composer, 48)
                } else {
                    composer.V()
                }
            }
            2 -> with(p1 as C.z) {
                val composer = p2 as d0.r_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(this)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // The fractions are 0.9, 0.56 and 0.38.
                    val m = if (o1.f_2.b(c(), 700) < 0) C0_2.e(r0.m_2.b, 0.9f)
                    else if (o1.f_2.b(c(), 1280) < 0) C0_2.e(r0.m_2.b, 0.56f)
                    else C0_2.e(r0.m_2.b, 0.38f)
                    content.e(m, composer, 48)
                } else {
                    composer.V()
                }
            }
            1 -> with(p1 as C.z) {
                val composer = p2 as d0.r_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(this)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // These three fractions are the same as in branch 5: 0.9, 0.58 and 0.42.
                    val m = if (o1.f_2.b(c(), 700) < 0) C0_2.e(r0.m_2.b, 0.9f)
                    else if (o1.f_2.b(c(), 1280) < 0) C0_2.e(r0.m_2.b, 0.58f)
                    else C0_2.e(r0.m_2.b, 0.42f)
                    content.e(m, composer, 48)
                } else {
                    composer.V()
                }
            }
            0 -> with(p1 as C.z) {
                val composer = p2 as d0.r_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(this)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // The fractions are 0.92 and 0.58, and the last case uses C0_2.p with 400.
                    val m = if (o1.f_2.b(c(), 700) < 0) C0_2.e(r0.m_2.b, 0.92f)
                    else if (o1.f_2.b(c(), 1280) < 0) C0_2.e(r0.m_2.b, 0.58f)
                    else C0_2.p(r0.m_2.b, 400)
                    content.e(m, composer, 48)
                } else {
                    composer.V()
                }
            }
            else -> with(p1 as C.z) {
                val composer = p2 as d0.r_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(this)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // Uses 1000 rather than 1280 as the second threshold. For example, a value
                    // that fails the 700 test but passes the 1000 test gets 0.78.
                    val fraction = if (o1.f_2.b(c(), 700) < 0) 0.92f
                    else if (o1.f_2.b(c(), 1000) < 0) 0.78f
                    else 0.62f
                    val m = C0_2.e(r0.m_2.b, fraction)
                    content.e(m, composer, 48)
                } else {
                    composer.V()
                }
            }
        }
        // Returns L7.A_2.a whichever branch ran and whether or not content was called.
        return L7.A_2.a
    }
}
