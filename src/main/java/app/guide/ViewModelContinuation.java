/*
 * Keeps the suspended state of filterChannelsByCategory: w saves the resumed value, sets the sign
 * bit of state to mark a resumption, and calls filterChannelsByCategory again with itself.
 */
package app.guide;

public final class ViewModelContinuation extends R7.c_2 {
    public CategoryFilter filter;
    public Object value;
    public int state;
    public final LiveTvViewModel viewModel;

    public ViewModelContinuation(LiveTvViewModel viewModel, R7.c_2 cont) {
        super(cont);
        this.viewModel = viewModel;
    }

    @Override
    public final Object w(Object value) {
        this.value = value;
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.filterChannelsByCategory(null, this);
    }
}
