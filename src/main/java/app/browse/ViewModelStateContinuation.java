/*
 * Holds fields used by MoviesViewModel.runStage. w saves its argument in result, sets the sign bit
 * of resultLabel, and calls runStage again with this object as the last argument.
 */
package app.browse;

public final class ViewModelStateContinuation extends R7.c_2 {
    public MovieCatalogParams stage;
    public Object result;
    public int resultLabel;
    public final MoviesViewModel viewModel;

    public ViewModelStateContinuation(MoviesViewModel moviesViewModel, R7.c_2 continuationImpl) {
        super(continuationImpl);
        this.viewModel = moviesViewModel;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.resultLabel |= Integer.MIN_VALUE;
        return MoviesViewModel.runStage(this.viewModel, null, null, this);
    }
}
