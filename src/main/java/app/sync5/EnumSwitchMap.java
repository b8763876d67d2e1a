package app.sync5;

public abstract class EnumSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized to the enum's constant count. Slots never assigned stay 0, which
        // matches neither value stored here.
        int[] mapping = new int[ParentalControlMode.values().length];
        $EnumSwitchMapping$0 = mapping;
        // Each entry is skipped when the enum constant is missing at runtime.
        try {
            ParentalControlMode entry = ParentalControlMode.ChangeLevel;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ParentalControlMode entry = ParentalControlMode.ChangeLevel;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
