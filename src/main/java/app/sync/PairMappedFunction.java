/*
 * Routes a Java BiFunction call to one wrapped two-argument Kotlin function, cast by kind: 0 and 1
 * to AppDatabaseImpl, 2 to HealthStageOne, 3 to HealthStageTwo, and 4 or any other value to
 * CountLambda.
 */
package app.sync;

import java.util.function.BiFunction;

import app.count.CountLambda;
import app.health.HealthStageOne;
import app.health.HealthStageTwo;
import kotlin.jvm.functions.Function2;

public final class PairMappedFunction implements BiFunction {

    public final int kind;
    public final Function2 function;

    public PairMappedFunction(int i, Function2 function2) {
        this.kind = i;
        this.function = function2;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // If kind does not match the stored function's type, the cast throws ClassCastException,
        // but only when apply is called.
        switch (kind) {
            case 0:
                return ((AppDatabaseImpl) function).invoke(obj, obj2);
            case 1:
                return ((AppDatabaseImpl) function).invoke(obj, obj2);
            case 2:
                return ((HealthStageOne) function).invoke(obj, obj2);
            case 3:
                return ((HealthStageTwo) function).invoke(obj, obj2);
            case 4:
                return ((CountLambda) function).invoke(obj, obj2);
            default:
                return ((CountLambda) function).invoke(obj, obj2);
        }
    }
}
