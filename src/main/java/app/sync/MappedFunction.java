/*
 * Routes a Java Function call to one wrapped Kotlin function, casting that function to the type
 * fixed by kind.
 */
package app.sync;

import java.util.function.Function;

import app.mapping.ResultMapper;
import app.network.HttpClientFactory;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin single-argument function to java.util.function.Function;
 * kind selects which wrapped function is called.
 */
public final class MappedFunction implements Function {

    /**
     * 0 and 1 expect ContentKeyMapper; 2, 4, 5 and 6 expect StageMapper; 3 expects ResultMapper;
     * any other value expects HttpClientFactory, so 7 and -1 both reach HttpClientFactory.
     */
    public final int kind;
    public final Function1 function;

    public MappedFunction(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Nothing checks the type at construction, so a function of the wrong type for its kind
        // throws ClassCastException here, when apply runs.
        switch (kind) {
            case 0:
                return ((ContentKeyMapper) this.function).invoke(obj);
            case 1:
                return ((ContentKeyMapper) this.function).invoke(obj);
            case 2:
                return ((StageMapper) this.function).invoke(obj);
            case 3:
                return ((ResultMapper) this.function).invoke(obj);
            case 4:
                return ((StageMapper) this.function).invoke(obj);
            case 5:
                return ((StageMapper) this.function).invoke(obj);
            case 6:
                return ((StageMapper) this.function).invoke(obj);
            default:
                return ((HttpClientFactory) this.function).invoke(obj);
        }
    }
}
