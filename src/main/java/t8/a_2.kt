/*
 * Registers a delay clause with a coroutine select. e reads the delay from the b_2 clause. A delay
 * of zero or less completes the select at once by storing Unit in q. Any other delay schedules a
 * u_2 block through l8.A_2.p for the select's context and keeps the returned handle in o.
 */
package t8

import kotlin.jvm.internal.j_2
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance
import s2.u_2

class a_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    j_2(arity, owner, name, signature, flags), a8.f_2 {

    override fun e(receiver: Any?, instance: Any?, argument: Any?): Any? {
        val clause = receiver as b_2
        val select = instance as SelectInstance<*>
        val delayMillis = clause.a
        // A non-positive delay completes the select right away.
        if (delayMillis <= 0L) {
            (select as SelectImplementation<*>).q = Unit
            return Unit
        }
        val block = u_2(8, select, clause)
        val implementation = select as SelectImplementation<*>
        val context = implementation.m
        implementation.o = l8.A_2.p(context).P(delayMillis, block, context)
        return Unit
    }

    companion object {
        /**
         * One shared instance. Arity 3 is the receiver plus the two register parameters.
         */
        @JvmField
        val m = a_2(
            3, b_2::class.java, "register",
            "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0
        )
    }
}
