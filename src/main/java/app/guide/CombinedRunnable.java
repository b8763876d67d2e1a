/*
 * Joins two no-argument actions into one Function0 that calls them in order.
 */
package app.guide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every kind runs first and then second, and returns Unit.INSTANCE. If first throws, second never runs.
 * Both actions must be non-null, because kind only selects between branches that behave the same.
 */
public final class CombinedRunnable implements Function0 {
    /**
     * Any int is accepted: 0 to 10 each have their own case and every other value falls to
     * default; nothing reads kind outside the switch.
     */
    public final int kind;
    /**
     * Its return value is discarded.
     */
    public final Function0 first;
    /**
     * Its return value is discarded too; invoke returns Unit.INSTANCE instead.
     */
    public final Function0 second;

    /**
     * The int comes last although it is stored first; swapping the two actions reverses the call
     * order.
     */
    public CombinedRunnable(Function0 function0, Function0 function02, int i) {
        this.kind = i;
        this.first = function0;
        this.second = function02;
    }

    @Override
    public final Object invoke() {
        // Every case, including default, makes the same two calls, so giving one kind different
        // behavior means editing only its case.
        switch (this.kind) {
            case 0:
                this.first.invoke();
                this.second.invoke();
                break;
            case 1:
                this.first.invoke();
                this.second.invoke();
                break;
            case 2:
                this.first.invoke();
                this.second.invoke();
                break;
            case 3:
                this.first.invoke();
                this.second.invoke();
                break;
            case 4:
                this.first.invoke();
                this.second.invoke();
                break;
            case 5:
                this.first.invoke();
                this.second.invoke();
                break;
            case 6:
                this.first.invoke();
                this.second.invoke();
                break;
            case 7:
                this.first.invoke();
                this.second.invoke();
                break;
            case 8:
                this.first.invoke();
                this.second.invoke();
                break;
            case 9:
                this.first.invoke();
                this.second.invoke();
                break;
            case 10:
                this.first.invoke();
                this.second.invoke();
                break;
            default:
                this.first.invoke();
                this.second.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
