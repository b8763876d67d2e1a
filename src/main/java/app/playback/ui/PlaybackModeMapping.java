/*
 * Builds a table with one int slot per OverlayMode constant. Index 1 holds 1, index 2 holds 2,
 * index 0 holds 3, and any other slot stays 0.
 */
package app.playback.ui;

// Switch table over PlaybackMode ordinals.
public abstract class PlaybackModeMapping {
    public static final int[] $SwitchMap$app$playback$ui$PlaybackMode;

    static {
        // Needs at least three OverlayMode constants; the catch blocks handle only
        // NoSuchFieldError.
        int[] mapping = new int[OverlayMode.values().length];
        try {
            OverlayMode mode = OverlayMode.LIVE_DVR;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OverlayMode mode = OverlayMode.LIVE_DVR;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OverlayMode mode = OverlayMode.LIVE_DVR;
            mapping[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$playback$ui$PlaybackMode = mapping;
    }
}
