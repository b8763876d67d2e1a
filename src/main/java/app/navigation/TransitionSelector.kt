/*
 * Chooses between two transition functions for a navigation scope and returns the chosen
 * function's result, cast to Q_2 in mode 0 and to P_2 otherwise. The choice reads only navState.c
 * and suppressed, and it reads them at each call. The same scope can therefore get a different
 * transition once either flag changes. Mode 0 reads its destination through scope.b() and other
 * modes through scope.c().
 */
package app.navigation

import d0.Y
import t.P_2
import t.Q_2

/**
 * Picks the transition for a navigation change. While neither the navigator's
 * flag ([navState].c) nor [suppressed] is set, [idleTransition] supplies it;
 * otherwise [activeTransition] does. The destination's hierarchy is walked first.
 *
 * mode 0: destination taken from scope.b(), result is a [Q_2]
 * other modes: destination taken from scope.c(), result is a [P_2]
 */
class TransitionSelector(
    val navState: E3.i,
    val activeTransition: (Any?) -> Any?,
    val idleTransition: (Any?) -> Any?,
    val suppressed: Y<*>,
    val mode: Int,
) : (Any?) -> Any? {

    /**
     * The argument must be a t.q_2 whose entry's n is an E3.h_2. Any other type fails a cast with
     * ClassCastException before either transition function runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        val scope = arg as t.q_2<*>
        when (mode) {
            0 -> {
                val dest = (scope.b() as D3.k_2).n as E3.h_2
                val nav = D3.w_2.q
                val result: Q_2
                // Either flag being true selects activeTransition; for example, c false with
                // suppressed true still selects it. Both values are cast to Boolean, so a null
                // value throws.
                val shouldInvoke = (navState.c.value as Boolean) || (suppressed.value as Boolean)
                if (!shouldInvoke) {
                    for (node in D3.g_2.b(dest).iterator()) {
                        if (node is E3.h_2) {
                            node.javaClass
                            continue
                        } else {
                            if (node !is E3.f_2) {
                                continue
                            }
                            node.javaClass
                        }
                    }
                    // In mode 0 both functions must return Q_2, while other modes need P_2. One
                    // pair of functions therefore serves only the result type its mode casts to.
                    result = idleTransition.invoke(scope) as Q_2
                } else {
                    for (node in D3.g_2.b(dest).iterator()) {
                        if (node is E3.h_2) {
                            node.javaClass
                            continue
                        } else {
                            if (node !is E3.f_2) {
                                continue
                            }
                            node.javaClass
                        }
                    }
                    result = activeTransition.invoke(scope) as Q_2
                }
                return result
            }
            else -> {
                // same structure, but on scope.c()
                val dest = (scope.c() as D3.k_2).n as E3.h_2
                val nav = D3.w_2.q
                val result: P_2
                // The same rule as mode 0 applies, reading both flags again at this call.
                val shouldInvoke = (navState.c.value as Boolean) || (suppressed.value as Boolean)
                if (!shouldInvoke) {
                    for (node in D3.g_2.b(dest).iterator()) {
                        if (node is E3.h_2) {
                            node.javaClass
                            continue
                        } else {
                            if (node !is E3.f_2) {
                                continue
                            }
                            node.javaClass
                        }
                    }
                    result = idleTransition.invoke(scope) as P_2
                } else {
                    for (node in D3.g_2.b(dest).iterator()) {
                        if (node is E3.h_2) {
                            node.javaClass
                            continue
                        } else {
                            if (node !is E3.f_2) {
                                continue
                            }
                            node.javaClass
                        }
                    }
                    // If activeTransition returns something other than P_2 here, the cast throws
                    // instead of falling back to idleTransition.
                    result = activeTransition.invoke(scope) as P_2
                }
                return result
            }
        }
    }
}
