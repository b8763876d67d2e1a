/*
 * Holds one ScreenViewModel reference, set once by the constructor.
 */
package app.sync5;

public final class ScreenStateHolder {
    public final ScreenViewModel viewModel;

    public ScreenStateHolder(ScreenViewModel screenViewModel) {
        this.viewModel = screenViewModel;
    }
}
