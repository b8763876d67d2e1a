/*
 * Abstract base pairing a zero-arity FunctionReferenceImpl with Function0 returning Any?.
 */
package app.download

abstract class NoArgFunctionBase protected constructor() :
    kotlin.jvm.internal.FunctionReferenceImpl(0, null, null, null, 0),
    Function0<Any?> {
    companion object {
        const val ARITY = 0
    }
}
