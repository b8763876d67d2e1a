/*
 * Runs one of three captured jobs when run() is called, chosen by kind. The first measures text
 * inside a separate mutable snapshot under a trace section. The second runs a task and reports
 * either success or the thrown error to both a state holder and a completer. The third starts a
 * task and attaches a callback built from the captured flags. Each branch casts the untyped fields
 * to the types it needs.
 */
package app.channels

import android.os.Trace
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

// Several background tasks share this class: [kind] picks the one to run, the fields hold what it captured.
class DeferredTaskRunner(
    val owner: Any?,
    val action: Any?,
    val name: Serializable?,
    val target: Any?,
    val callback: Any?,
    val kind: Int,
) : Runnable {
    /**
     * Passes action and name into the primary constructor's order and fixes kind to 1.
     */
    constructor(
        owner: h4.A_2,
        name: String,
        action: a8.a_2,
        target: androidx.lifecycle.D_2,
        callback: t1.h_2,
    ) : this(owner, action, name, target, callback, 1)

    override fun run() {
        when (kind) {
            0 -> {
                val textStyle = owner as c1.O_2
                val layoutDirection = action as o1.m_2
                val text = name as String
                val density = target as o1.c_2
                val fontResolver = callback as g1.i
                Trace.beginSection("BackgroundTextMeasurement")
                try {
                    val current = p0.l.j()
                    // Only a current p0.b_2 can yield a mutable child; any other current snapshot
                    // throws here.
                    val mutableSnapshot = (current as? p0.b_2)?.C(null, null)
                        ?: throw IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot")
                    try {
                        val previous = mutableSnapshot.j()
                        try {
                            val resolvedStyle = c1.F_2.h(textStyle, layoutDirection)
                            k1.c_2(text, resolvedStyle, emptyList(), emptyList(), fontResolver, density).f()
                        } finally {
                            // Restores the previous snapshot even when the measurement throws.
                            p0.f_2.q(previous)
                        }
                    } catch (e: Throwable) {
                        // c() runs on both the failure path and the success path; on success,
                        // w().d() runs first.
                        mutableSnapshot.c()
                        throw e
                    }
                    mutableSnapshot.w().d()
                    mutableSnapshot.c()
                } finally {
                    Trace.endSection()
                }
            }
            1 -> {
                val label = name as String
                val work = action as a8.a_2
                val state = target as androidx.lifecycle.D_2
                val completer = callback as t1.h_2
                val tracing = com.google.android.gms.internal.auth.j_2.z()
                try {
                    // Begin and end are both gated on the same flag, which is read once, so the
                    // trace sections stay paired.
                    if (tracing) {
                        Trace.beginSection(com.google.android.gms.internal.auth.j_2.S(label))
                    }
                    try {
                        work.b()
                        val success = h4.A_2.b
                        state.g(success)
                        completer.a(success)
                    } catch (e: Throwable) {
                        state.g(h4.D_2(e))
                        completer.b(e)
                    }
                } finally {
                    if (tracing) {
                        Trace.endSection()
                    }
                }
            }
            else -> {
                val host = owner as C3.n_2
                (action as z3.g_2).run().a(
                    i4.h_2(host, name as AtomicBoolean, target as z3.h_2, callback as AtomicBoolean, 1),
                    k7.r_2.INSTANCE,
                )
            }
        }
    }
}
