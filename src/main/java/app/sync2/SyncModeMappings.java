/*
 * Builds two switch tables at class load by writing fixed array slots instead of calling
 * ordinal(), with each store in its own NoSuchFieldError handler.
 */
package app.sync2;

// Ordinal lookup tables for switches over SyncMode and FallbackMode.
public abstract class SyncModeMappings {
    public static final int[] $SwitchMap$app$sync2$SyncMode;
    public static final int[] $SwitchMap$app$sync2$FallbackMode;

    static {
        // SyncMode slots 0, 1 and 2 become cases 1, 2 and 3, so the enum needs at least three
        // constants for these stores to fit.
        int[] mapping = new int[SyncMode.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SyncMode mode = SyncMode.LIGHTWEIGHT;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SyncMode mode = SyncMode.LIGHTWEIGHT;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sync2$SyncMode = mapping;
        int[] fallbackMapping = new int[FallbackMode.values().length];
        try {
            fallbackMapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FallbackMode fallback = FallbackMode.NONE;
            fallbackMapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FallbackMode fallback = FallbackMode.NONE;
            fallbackMapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FallbackMode fallback = FallbackMode.NONE;
            fallbackMapping[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FallbackMode fallback = FallbackMode.NONE;
            // FallbackMode slots 1 to 4 keep their own numbers as cases, while slot 0 is given
            // case 5.
            fallbackMapping[0] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sync2$FallbackMode = fallbackMapping;
    }
}
